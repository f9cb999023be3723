/*
 * Holds one past-due flag; false when the key is absent.
 */
package com.drarinex.drarinex.data.net.responses;

public class IsPastDueResponse {
    public boolean isPastDue;
}
