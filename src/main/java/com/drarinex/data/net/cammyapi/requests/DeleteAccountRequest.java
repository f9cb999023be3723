/*
 * Names the account to delete by a single email field.
 */
package com.drarinex.data.net.cammyapi.requests;

public class DeleteAccountRequest {

    public String email;
}
