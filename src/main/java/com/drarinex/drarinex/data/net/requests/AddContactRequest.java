/*
 * Contact first and last name plus a nested phone number and extension.
 */
package com.drarinex.drarinex.data.net.requests;

public class AddContactRequest {
    public String firstName;
    public String lastName;
    public PhoneRequest phone;
}
