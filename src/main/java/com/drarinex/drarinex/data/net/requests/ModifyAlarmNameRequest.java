/*
 * Holds one public name string, which is null until assigned.
 */
package com.drarinex.drarinex.data.net.requests;

public class ModifyAlarmNameRequest {
    public String name;
}
