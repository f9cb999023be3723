/*
 * Builds unsaved Profile objects from two network account response shapes and clears the Profile
 * table on request. Both parse overloads copy the same identity fields, derive legacy seat counts
 * from whether a seat list is present, and map the subscription status string onto
 * SUBSCRIPTION_STATUS. They differ in access: GetAccountResponse is read through public fields
 * with a null check on seats, and AccountResponse through getters with an emptiness check. Neither
 * overload saves what it builds.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.responses.AccountResponse;
import com.drarinex.drarinex.data.net.responses.GetAccountResponse;
import com.drarinex.drarinex.models.Profile;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import timber.log.Timber;

import static com.drarinex.drarinex.models.Profile.SUBSCRIPTION_STATUS.ACTIVE;
import static com.drarinex.drarinex.models.Profile.SUBSCRIPTION_STATUS.CANCELLED;
import static com.drarinex.drarinex.models.Profile.SUBSCRIPTION_STATUS.OVERDUE;
import static com.drarinex.drarinex.models.Profile.SUBSCRIPTION_STATUS.OVERDUE_BLOCKED;
import static com.drarinex.drarinex.models.Profile.SUBSCRIPTION_STATUS.UNKNOWN;

public class ProfileDaoImpl extends BaseDaoImpl<Profile, String> implements ProfileDao {
    public ProfileDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Profile.class);
    }

    @Override
    public void deleteAll() {
        try {
            Timber.i("beforetotal profile count: " + countOf());
            TableUtils.clearTable(connectionSource, Profile.class);
            Timber.i("aftertotal profile count: " + countOf());
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public Profile parse(GetAccountResponse getProfileResponse) {
        Profile profile = new Profile();
        profile.setId(getProfileResponse.id);
        profile.setEmail(getProfileResponse.email);
        profile.setVerified(getProfileResponse.verified);
        profile.setActivationDate(getProfileResponse.activationDate);
        profile.setNewPasswordRequired(getProfileResponse.newPasswordRequired);

        // Legacy seat counts are only taken when no seat list is present
        if (getProfileResponse.seats == null) {
            if (getProfileResponse.legacySeats != null) {
                profile.setLegacyAvailableSeat(getProfileResponse.legacySeats.available);
                profile.setLegacyTotalSeat(getProfileResponse.legacySeats.total);
            } else {
                // With neither a seat list nor a legacy block, both counts become 0.
                profile.setLegacyTotalSeat(0);
                profile.setLegacyAvailableSeat(0);
            }
        } else {
            // When a seat list is present, both counts are set to -1, which keeps this case apart
            // from the (0, 0) result of a response with no seat data at all.
            profile.setLegacyTotalSeat(-1);
            profile.setLegacyAvailableSeat(-1);
        }

        // Parse subscription status
        if (getProfileResponse.subscription == null || getProfileResponse.subscription.status == null) {
            profile.setSubscriptionStatus(UNKNOWN);
        } else {
            // Matching uses String.equals, so it is exact and case-sensitive: "overdue_blocked"
            // gives OVERDUE_BLOCKED, while "Overdue" or any unlisted value falls to default and
            // gives UNKNOWN, the same as an explicit "unknown".
            switch (getProfileResponse.subscription.status) {
                case "active":
                    profile.setSubscriptionStatus(ACTIVE);
                    break;
                case "cancelled":
                    profile.setSubscriptionStatus(CANCELLED);
                    break;
                case "overdue_blocked":
                    profile.setSubscriptionStatus(OVERDUE_BLOCKED);
                    break;
                case "overdue":
                    profile.setSubscriptionStatus(OVERDUE);
                    break;
                case "unknown":
                default:
                    profile.setSubscriptionStatus(UNKNOWN);
                    break;
            }
        }


        return profile;
    }

    @Override
    public Profile parse(AccountResponse accountResponse) {
        Profile profile = new Profile();
        profile.setId(accountResponse.getId());
        profile.setEmail(accountResponse.getEmail());
        profile.setVerified(accountResponse.getVerified());
        profile.setActivationDate(accountResponse.getActivationDate());
        profile.setNewPasswordRequired(accountResponse.getNewPasswordRequired());

        // Legacy seat counts are only taken when the seat list is empty
        if (accountResponse.getSeats().isEmpty()) {
            if (accountResponse.getLegacySeats() != null) {
                profile.setLegacyAvailableSeat(accountResponse.getLegacySeats().getAvailable());
                profile.setLegacyTotalSeat(accountResponse.getLegacySeats().getTotal());
            } else {
                profile.setLegacyTotalSeat(0);
                profile.setLegacyAvailableSeat(0);
            }
        } else {
            // A non-empty seat list gives -1 for both counts, as in the other overload.
            profile.setLegacyTotalSeat(-1);
            profile.setLegacyAvailableSeat(-1);
        }

        // The null checks must come first, because switching on a null String throws
        // NullPointerException; a missing subscription or status maps to UNKNOWN instead.
        if(accountResponse.getSubscription() == null || accountResponse.getSubscription().getStatus() == null) {
            profile.setSubscriptionStatus(UNKNOWN);
        } else {
            switch (accountResponse.getSubscription().getStatus()) {
                case "active":
                    profile.setSubscriptionStatus(ACTIVE);
                    break;
                case "cancelled":
                    profile.setSubscriptionStatus(CANCELLED);
                    break;
                case "overdue_blocked":
                    profile.setSubscriptionStatus(OVERDUE_BLOCKED);
                    break;
                case "overdue":
                    profile.setSubscriptionStatus(OVERDUE);
                    break;
                case "unknown":
                default:
                    profile.setSubscriptionStatus(UNKNOWN);
                    break;
            }
        }
        return profile;
    }
}
