/*
 * A contact record with first and last name and a nested PhoneResponse.
 */
package com.drarinex.data.net.cammyapi.responses;

import com.google.gson.annotations.SerializedName;

public class ContactResponse
{
    @SerializedName("_id") public String id;
    public String firstName;
    public String lastName;
    public PhoneResponse phone;
}
