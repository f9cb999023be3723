/*
 * Extends the ORMLite DAO for alarms, keyed by string, with parsing from a network response,
 * building a create request and clearing the table.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.requests.CreateAlarmRequest;
import com.drarinex.drarinex.data.net.responses.AlarmResponse;
import com.drarinex.drarinex.models.Alarm;
import com.drarinex.data.db.DBAdapter;
import com.j256.ormlite.dao.Dao;

public interface AlarmDao extends Dao<Alarm, String> {
    Alarm parse(AlarmResponse alarmResponse);

    /**
     * The adapter is needed because the request also carries the alarm's geofence and cameras,
     * which are read from other tables.
     */
    CreateAlarmRequest reverseParse(Alarm alarm, DBAdapter dbAdapter);

    void deleteAll();
}
