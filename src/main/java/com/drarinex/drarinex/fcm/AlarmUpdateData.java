package com.drarinex.drarinex.fcm;

import com.drarinex.drarinex.services.AnnotatedDeserializer.JsonRequired;

/**
 * "data" of a home-alarm-update push: what changed (CREATE, DELETE, MODIFY, ACCOUNTS_ADD, ...)
 * on which alarm.
 */
public class AlarmUpdateData {
    @JsonRequired
    public String type;
    @JsonRequired
    public String alarmId;
}
