/*
 * Stores a fetched account response in the local database and emits the stored profile's id. When
 * the Maybe returned by apply is subscribed, sync runs one transaction. It clears services,
 * subscriptions and devices, upserts the profile, and then replaces that profile's services, seats
 * and auth permissions from the response. Each item loop checks the subscriber first and throws on
 * disposal, so a cancelled sync rolls back. apply then drops that failure instead of reporting it.
 */
package com.drarinex.drarinex.data.net.syncFunctions;

import com.drarinex.drarinex.data.net.APIResponse;
import com.drarinex.drarinex.data.net.responses.GetAccountResponse;
import com.drarinex.drarinex.data.net.responses.ServiceResponse;
import com.drarinex.drarinex.models.AuthPermission;
import com.drarinex.drarinex.models.DrarinexService;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.models.Profile;
import com.drarinex.drarinex.models.Seat;
import com.drarinex.drarinex.models.dao.AuthPermissionDao;
import com.drarinex.drarinex.models.dao.DrarinexSubscriptionDao;
import com.drarinex.drarinex.models.dao.DeviceDao;
import com.drarinex.drarinex.models.dao.ProfileDao;
import com.drarinex.drarinex.models.dao.SeatDao;
import com.drarinex.drarinex.models.dao.ServiceDao;
import com.j256.ormlite.stmt.DeleteBuilder;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

import timber.log.Timber;

/**
 * Acts as an RxJava Function, so each account response maps to a lazy Maybe; nothing is written
 * until that Maybe is subscribed.
 */
public class AccountInfoSyncFunction implements Function<APIResponse<GetAccountResponse>, Maybe<String>> {
    /**
     * Supplies the transaction and the upsert/delete helpers, and the DB helper from which each
     * DAO field below is fetched once in the constructor.
     */
    private DBAdapter mDBAdapter;
    private ProfileDao profileDao;
    private ServiceDao serviceDao;
    private SeatDao seatDao;
    private DeviceDao deviceDao;
    private DrarinexSubscriptionDao drarinexSubscriptionDao;
    private AuthPermissionDao authPermissionDao;

    public AccountInfoSyncFunction(DBAdapter mDBAdapter) {
        this.mDBAdapter = mDBAdapter;
        try {
            seatDao = mDBAdapter.getDBHelper().getSeatDao();
            authPermissionDao = mDBAdapter.getDBHelper().getAuthPermissionDao();
            serviceDao = mDBAdapter.getDBHelper().getServicesDao();
            deviceDao = mDBAdapter.getDBHelper().getDeviceDao();
            profileDao = mDBAdapter.getDBHelper().getProfileDao();
            drarinexSubscriptionDao = mDBAdapter.getDBHelper().getDrarinexSubscriptionDao();
        } catch (SQLException e) {
            // On failure the trace is printed and the constructor returns normally; the DAO that
            // threw and those assigned after it stay null.
            e.printStackTrace();
        }

    }

    @Override
    public Maybe<String> apply(final APIResponse<GetAccountResponse> data) throws Exception {
        // An exception thrown from subscribe reaches the subscriber as onError through
        // Maybe.create.
        return Maybe.create(new MaybeOnSubscribe<String>() {
            @Override
            public void subscribe(MaybeEmitter<String> subscriber) throws Exception {
                GetAccountResponse accountInfo = data.getResponse();
                String profileId;
                try {
                    profileId = sync(accountInfo, subscriber);
                } catch (Exception e) {
                    // Covers the CancellationException thrown by sync after disposal, and any
                    // other failure that happens after the subscriber went away.
                    if (subscriber.isDisposed()) {
                        return;
                    }
                    // A failure while still subscribed propagates, so the subscriber gets onError
                    // rather than an empty result.
                    throw e;
                }

                // After disposal nobody is listening, so nothing is emitted. A sync cancelled
                // partway is rolled back and ends above without emitting.
                if (subscriber.isDisposed()) {
                    return;
                }

                subscriber.onSuccess(profileId);

            }
        });
    }

    /**
     * Runs every delete and insert in one transaction, so readers never see services or seats half
     * replaced. A cancelled loop throws, so the transaction rolls back and none of its work is kept.
     */
    public String sync(final GetAccountResponse accountData,
                       final MaybeEmitter<? super String> subscriber) throws Exception {
        return mDBAdapter.callInTransaction(new Callable<String>() {
            @Override
            public String call() throws Exception {
                Timber.i("before total services count: " + serviceDao.countOf());
                // These three deletes run before the null check, so even a null response leaves
                // services, subscriptions and devices empty.
                DeleteBuilder builder = serviceDao.deleteBuilder();
                builder.where().isNotNull("id");
                builder.delete();
                drarinexSubscriptionDao.deleteAll();
                deviceDao.deleteAll();

                // Stays null when accountData is null, in which case only the deletes above are
                // kept.
                String profileId = null;
                if (accountData != null) {
                    Profile profile = profileDao.parse(accountData);
                    // The profile is stored before its seats and permissions, which are linked to
                    // this same instance below.
                    mDBAdapter.upsertProfile(profile);
                    profileId = profile.getId();

                    mDBAdapter.deleteAllDrarinexServices();
                    if (accountData.services != null) {
                        for (ServiceResponse serviceData : accountData.services) {
                            // The check runs before every service, so cancellation takes effect
                            // within one item and the whole transaction is undone.
                            if (subscriber.isDisposed()) {
                                Timber.i("Cancelled");
                                throw new CancellationException("Cancelled");
                            }

                            // Services without an id are skipped instead of being parsed and
                            // stored.
                            if (serviceData.getId() == null) {
                                continue;
                            }

                            DrarinexService drarinexService = serviceDao.parse(serviceData);
                            serviceDao.createOrUpdate(drarinexService);
                        }
                    }

                    // Seats are scoped to this profile: its old seats are removed and the
                    // response's seats replace them.
                    mDBAdapter.deleteSeats(profile.getId());
                    if (accountData.seats != null) {
                        for (GetAccountResponse.SeatResponse seatData : accountData.seats) {
                            if (subscriber.isDisposed()) {
                                Timber.i("Cancelled");
                                throw new CancellationException("Cancelled");
                            }

                            Seat seat = seatDao.parse(seatData);
                            // A seat that parse turns into null is dropped, and the remaining
                            // seats are still stored.
                            if (seat == null) {
                                continue;
                            }
                            seat.setProfile(profile);
                            mDBAdapter.upsertSeat(seat);
                        }
                    }

                    // Permissions are handled like seats, cleared for this profile first. Both
                    // permissions and permissions.auth must be non-null for any to be added.
                    mDBAdapter.deleteAuthPermissions(profile.getId());
                    if (accountData.permissions != null &&
                            accountData.permissions.auth != null) {
                        for (GetAccountResponse.AuthPersmissionResponse authPermissionData
                                : accountData.permissions.auth) {
                            if (subscriber.isDisposed()) {
                                Timber.i("Cancelled");
                                throw new CancellationException("Cancelled");
                            }

                            AuthPermission authPermission = authPermissionDao.parse(authPermissionData);
                            // Unlike seats, the parse result is used without a null check.
                            authPermission.setProfile(profile);
                            mDBAdapter.upsertAuthPermission(authPermission);
                        }
                    }
                }
                // Paired with the count logged at the start, so the log shows how many services
                // the sync replaced.
                Timber.i("after total services count: " + serviceDao.countOf());
                return profileId;
            }
        });
    }
}
