/*
 * Gson-mapped account record: an id, an email, two status flags, an activation date, and nested
 * permission, seat, service and subscription data. The nested types are inner, non-static classes,
 * so each instance belongs to an enclosing GetAccountResponse.
 */
package com.drarinex.data.net.cammyapi.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class GetAccountResponse
{
    /**
     * Filled from the JSON key "_id".
     */
    @SerializedName("_id") public String id;
    public String email;
    /**
     * Primitive booleans cannot be null, so a value that is never set reads as false.
     */
    public boolean newPasswordRequired;
    public boolean verified;
    public Date activationDate;
    public PermissionsResponse permissions;
    /**
     * legacySeats is a single total/available pair, while seats is a list split by type.
     */
    public LegacySeatResponse legacySeats;
    public List<SeatResponse>                 seats;
    public List<ServiceResponse>              services;
    public SubscriptionResponse subscription;

    public class PermissionsResponse
    {
        /**
         * Each entry ties an action to a resource id and a resource type.
         */
        public List<AuthPersmissionResponse> auth;
    }

    public class AuthPersmissionResponse
    {
        public String action;
        public String resourceId;
        public String resourceType;
    }

    public class SubscriptionResponse
    {
        public String status;
    }

    public class SeatResponse
    {
        public String type;
        public int total;
        public int available;
    }

    public class LegacySeatResponse
    {
        public int total;
        public int available;
    }
}
