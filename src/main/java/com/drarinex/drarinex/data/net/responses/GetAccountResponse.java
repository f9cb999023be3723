/*
 * Account read by Gson, holding identity, verification state, activation date, auth permissions,
 * subscription status, seat data and services. Seats come in two forms: one legacy available and
 * total pair, and a list of typed entries, each with its own counts. Primitive flags such as
 * verified read as false when absent.
 */
package com.drarinex.drarinex.data.net.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * Model class for the base account response returned by the API.
 */
public class GetAccountResponse {
    @SerializedName(value = "_id")
    public String id;
    public String email;
    public boolean newPasswordRequired;
    public boolean verified;
    public Date activationDate;
    public PermissionsResponse permissions;
    public SubscriptionResponse subscription;
    /**
     * Single legacy available and total pair, kept apart from the typed seats list below.
     */
    public LegacySeatResponse legacySeats;
    public List<SeatResponse> seats;
    public List<ServiceResponse> services;

    public class PermissionsResponse {
        /**
         * Each entry is an action paired with a resource type and resource id.
         */
        public List<AuthPersmissionResponse> auth;
    }

    public class AuthPersmissionResponse {
        public String action;
        public String resourceType;
        public String resourceId;
    }

    public class SubscriptionResponse {
        public String status;
    }

    public class SeatResponse {
        public String type;
        public int available;
        public int total;
    }

    public class LegacySeatResponse {
        public int available;
        public int total;
    }
}
