/*
 * Contact with first and last name and a phone; the id is read from "_id".
 */
package com.drarinex.drarinex.data.net.responses;

import com.google.gson.annotations.SerializedName;

public class ContactResponse {
    @SerializedName(value = "_id")
    public String id;
    public PhoneResponse phone;
    public String firstName;
    public String lastName;
}
