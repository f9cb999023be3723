/*
 * Contact first and last name plus a nested phone holder.
 */
package com.drarinex.data.net.cammyapi.requests;

public class AddContactRequest {

    public String firstName;
    public String lastName;
    public PhoneRequest phone;
}
