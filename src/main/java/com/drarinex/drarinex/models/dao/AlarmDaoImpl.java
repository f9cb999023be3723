/*
 * Converts alarm network responses into Alarm entities and builds create requests from stored
 * alarms. Parsing maps response strings to enums with defaults, and copies accounts into an
 * AlarmAccountList. Reverse parsing rebuilds the accounts from that list, then asks the DBAdapter
 * for the alarm's main geofence and its cameras and converts them with their own DAOs. Nothing in
 * this class saves the parsed alarm.
 */
package com.drarinex.drarinex.models.dao;

import android.text.TextUtils;

import com.drarinex.drarinex.data.net.requests.CreateAlarmRequest;
import com.drarinex.drarinex.data.net.requests.NotificationsRequest;
import com.drarinex.drarinex.data.net.responses.AccountEmailResponse;
import com.drarinex.drarinex.data.net.responses.AlarmResponse;
import com.drarinex.drarinex.models.Alarm;
import com.drarinex.drarinex.models.AlarmAccountList;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.models.GeofenceModel;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class AlarmDaoImpl extends BaseDaoImpl<Alarm, String> implements AlarmDao {

    public AlarmDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Alarm.class);
    }

    @Override
    public void deleteAll() {
        try {
            Timber.i("beforetotal camera count: " + countOf());
            TableUtils.clearTable(connectionSource, Alarm.class);
            Timber.i("after  total camera count: " + countOf());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Alarm parse(AlarmResponse alarmResponse) {
        Alarm alarm = new Alarm();

        alarm.setId(alarmResponse.getId());
        alarm.setName(alarmResponse.getName());
        alarm.setArmed(alarmResponse.getArmed());
        alarm.setCreator(alarmResponse.getCreator());
        alarm.setOwner(alarmResponse.getOwner());
        alarm.setDateCreated(alarmResponse.getDateCreated());
        alarm.setScheduleEnabled(alarmResponse.getScheduleEnabled());

        if (alarmResponse.getAlarmType() != null) {
            // Any non-null type other than "intruder", in any case, is treated as a visitor alarm.
            // A null type leaves the alarm type unset.
            if (TextUtils.equals(alarmResponse.getAlarmType().toUpperCase(Locale.ROOT), "INTRUDER")) {
                alarm.setAlarmType(Alarm.ALARM_TYPE.INTRUDER_ALARM);
            } else {
                alarm.setAlarmType(Alarm.ALARM_TYPE.VISITOR_ALARM);
            }
        }

        // The override mode is matched case-insensitively, so "geofence" maps to GEOFENCE. A
        // missing schedule, a missing mode or an unknown value all map to NONE, so the override
        // mode is never left null.
        if (alarmResponse.getSchedule() != null && alarmResponse.getSchedule().overrideMode != null) {
            if (TextUtils.equals(alarmResponse.getSchedule().overrideMode.toUpperCase(), "ARMED")) {
                alarm.setOverrideMode(Alarm.OVERRIDE_MODE.ARMED);
            } else if (TextUtils.equals(alarmResponse.getSchedule().overrideMode.toUpperCase(), "DISARMED")) {
                alarm.setOverrideMode(Alarm.OVERRIDE_MODE.DISARMED);
            } else if (TextUtils.equals(alarmResponse.getSchedule().overrideMode.toUpperCase(), "GEOFENCE")) {
                alarm.setOverrideMode(Alarm.OVERRIDE_MODE.GEOFENCE);
            } else {
                alarm.setOverrideMode(Alarm.OVERRIDE_MODE.NONE);
            }
        } else {
            alarm.setOverrideMode(Alarm.OVERRIDE_MODE.NONE);
        }


        // Unknown privacy strings fall back to ALARM_OFF. A null privacy leaves the field unset.
        if (alarmResponse.getPrivacy() != null) {
            if (TextUtils.equals(alarmResponse.getPrivacy().toUpperCase(), "ALL_ON")) {
                alarm.setPrivacy(Alarm.PRIVACY_TYPE.ALL_ON);
            } else if (TextUtils.equals(alarmResponse.getPrivacy().toUpperCase(), "ALL_OFF")) {
                alarm.setPrivacy(Alarm.PRIVACY_TYPE.ALL_OFF);
            } else {
                alarm.setPrivacy(Alarm.PRIVACY_TYPE.ALARM_OFF);
            }
        }

        // Each response account becomes one AlarmAccount keyed by email. Without notifications,
        // both flags are set to false and the sound name is not set, which keeps the reverse parse
        // able to send a notifications block.
        if (alarmResponse.getAccounts() != null) {
            AlarmAccountList accountList = new AlarmAccountList();
            for (AccountEmailResponse accountFromResponse : alarmResponse.getAccounts()) {
                AlarmAccountList.AlarmAccount account = new AlarmAccountList.AlarmAccount(accountFromResponse.getEmail());

                if (accountFromResponse.getNotifications() != null) {
                    account.notificationEmail = accountFromResponse.getNotifications().email;
                    account.notificationPush = accountFromResponse.getNotifications().push;
                    account.soundName = accountFromResponse.getNotifications().soundName;
                } else {
                    account.notificationPush = false;
                    account.notificationEmail = false;
                }

                account.in = accountFromResponse.getIn();

                accountList.add(account);
            }

            alarm.setAccountList(accountList);
        }

        // The integer sensitivity is mapped by SENSITIVITY.fromInteger. How a null or out-of-range
        // value maps depends on that method.
        alarm.setSensitivity(Alarm.SENSITIVITY.fromInteger(alarmResponse.getSensitivity()));

        // The timezone is copied only when present, so an existing value is not replaced by null.
        if (alarmResponse.getSchedule() != null && alarmResponse.getSchedule().timezone != null) {
            alarm.setScheduleTimezone(alarmResponse.getSchedule().timezone);
        }

        return alarm;
    }

    @Override
    public CreateAlarmRequest reverseParse(Alarm alarm, DBAdapter dbAdapter) {
        CreateAlarmRequest createAlarmRequest = new CreateAlarmRequest();

        // A null alarm yields a request with all fields at their defaults.
        if (alarm == null) {
            return createAlarmRequest;
        }

        createAlarmRequest.name = alarm.getName();

        // Any type other than INTRUDER_ALARM, including null, is sent as "visitor".
        if (alarm.getAlarmType() == Alarm.ALARM_TYPE.INTRUDER_ALARM) {
            createAlarmRequest.alarmType = "intruder";
        } else {
            createAlarmRequest.alarmType = "visitor";
        }

        // Every request is sent with the schedule enabled, whatever the alarm's own flag holds.
        createAlarmRequest.scheduleEnabled = true;

        if (alarm.getAccountList() != null) {
            createAlarmRequest.accounts = new ArrayList<>();

            for (AlarmAccountList.AlarmAccount accountFromDb : alarm.getAccountList()) {
                CreateAlarmRequest.AccountRequest accountRequest = new CreateAlarmRequest.AccountRequest();

                accountRequest.email = accountFromDb.email;
                accountRequest.in = accountFromDb.in;


                // Notifications are sent only when both flags are non-null. Accounts parsed
                // without notifications hold false for both, so they still send a block.
                if (accountFromDb.notificationEmail != null && accountFromDb.notificationPush != null) {
                    accountRequest.notifications = new NotificationsRequest(accountFromDb.notificationEmail,
                            accountFromDb.notificationPush,
                            accountFromDb.soundName);
                }

                createAlarmRequest.accounts.add(accountRequest);
            }

        }

        // The geofence and camera lookups are tried separately. If one fails, its field stays
        // unset and is printed, and the other is still filled in.
        try {
            GeofenceModel geofenceModel = dbAdapter.getMainGeofenceModelByAlarmId(alarm.getId());
            createAlarmRequest.location = dbAdapter.getDBHelper().getGeofenceDao().reverseParse(geofenceModel);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            // The alarm's cameras are read from the database and converted by the camera DAO into
            // the request's camera list.
            List<Camera> cameras = dbAdapter.getAlarmCameras(alarm.getId());
            createAlarmRequest.cameras = dbAdapter.getDBHelper().getCameraDao().reverseListParse(cameras);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return createAlarmRequest;
    }

}
