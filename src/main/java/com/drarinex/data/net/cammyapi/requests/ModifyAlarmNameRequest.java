/*
 * Single name field, null until the caller sets it.
 */
package com.drarinex.data.net.cammyapi.requests;

public class ModifyAlarmNameRequest {

    public String name;
}
