package com.drarinex.drarinex.data.net.requests;

/**
 * Identifies the account by email only.
 */
public class DeleteAccountRequest {
    public String email;
}
