/*
 * A flag and an integer delay, which default to false and zero when unset.
 */
package com.drarinex.drarinex.data.net.requests;

public class CallOwnerRequest {
    public boolean enabled;
    public int delay;
}
