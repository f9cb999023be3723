/*
 * Replaces the locally stored alarms with a fetched alarm list and reports which alarm ids
 * changed. For each fetched alarm, sync upserts the alarm and then its geofence and address. It
 * rebuilds the contacts with their phones, the camera links, the latest snooze, the call params
 * and the schedules, each time deleting the old rows for that alarm first. After the loop it
 * deletes every stored alarm whose id was not fetched. The whole pass runs in one transaction, and
 * its result is the SyncAlarmListRes emitted by the Maybe that apply returns.
 */
package com.drarinex.drarinex.data.net.syncFunctions;

import android.content.Context;

import com.drarinex.drarinex.alarm.SyncAlarmListRes;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.net.APIResponse;
import com.drarinex.drarinex.data.net.responses.AlarmResponse;
import com.drarinex.drarinex.data.net.responses.CallParamsResponse;
import com.drarinex.drarinex.data.net.responses.CameraResponse;
import com.drarinex.drarinex.data.net.responses.ContactResponse;
import com.drarinex.drarinex.data.net.responses.ScheduleResponse;
import com.drarinex.drarinex.data.net.responses.SnoozeItem;
import com.drarinex.drarinex.models.Address;
import com.drarinex.drarinex.models.Alarm;
import com.drarinex.drarinex.models.CallParams;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.drarinex.models.CameraAlarm;
import com.drarinex.drarinex.models.Contact;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.models.GeofenceModel;
import com.drarinex.drarinex.models.Phone;
import com.drarinex.drarinex.models.Schedule;
import com.drarinex.drarinex.models.Snooze;
import com.drarinex.drarinex.models.dao.AccountDao;
import com.drarinex.drarinex.models.dao.AddressDao;
import com.drarinex.drarinex.models.dao.AlarmDao;
import com.drarinex.drarinex.models.dao.CallParamsDao;
import com.drarinex.drarinex.models.dao.CameraDao;
import com.drarinex.drarinex.models.dao.ContactDao;
import com.drarinex.drarinex.models.dao.GeofenceDao;
import com.drarinex.drarinex.models.dao.IncidentEventDao;
import com.drarinex.drarinex.models.dao.PhoneDao;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import timber.log.Timber;

/**
 * Each API response maps to a lazy Maybe, so the sync runs only on subscription.
 */
public class AlarmListSyncFunction
        implements Function<APIResponse<List<AlarmResponse>>, Maybe<SyncAlarmListRes>> {

    private final DBAdapter mDBAdapter;
    private final DrarinexPreferences preference;
    private final Context context;
    private CameraDao cameraDao;
    private AlarmDao alarmDao;
    private GeofenceDao geofenceDao;
    private AccountDao accountDao;
    private com.drarinex.drarinex.models.dao.AddressDao addressDao;
    private ContactDao contactDao;
    private PhoneDao phoneDao;
    private CallParamsDao callParamsDao;
    /**
     * Link table between cameras and alarms; its rows are deleted and recreated for each fetched
     * alarm.
     */
    private Dao<CameraAlarm, Long> cameraAlarmDao;
    private IncidentEventDao incidentEventDao;

    public AlarmListSyncFunction(DBAdapter dbAdapter, CountDownManager countDownManager,
                                 DrarinexPreferences preference, Context context) {
        this.mDBAdapter = dbAdapter;
        this.preference = preference;
        this.context = context;
        // Any SQLException from a DAO lookup is swallowed, leaving that DAO and those after it
        // null.
        try {
            cameraDao = dbAdapter.getDBHelper().getCameraDao();
            alarmDao = dbAdapter.getDBHelper().getAlarmDao();
            geofenceDao = dbAdapter.getDBHelper().getGeofenceDao();
            accountDao = dbAdapter.getDBHelper().getAccountDao();
            addressDao = dbAdapter.getDBHelper().getAddressDao();
            contactDao = dbAdapter.getDBHelper().getContactDao();
            phoneDao = dbAdapter.getDBHelper().getPhoneDao();
            callParamsDao = dbAdapter.getDBHelper().getCallParamsDao();
            cameraAlarmDao = dbAdapter.getDBHelper().getCameraAlarmDao();
            incidentEventDao = dbAdapter.getDBHelper().getIncidentEventDao();
        } catch (SQLException e) {
        }
    }

    @Override
    public Maybe<SyncAlarmListRes> apply(final APIResponse<List<AlarmResponse>> data)
            throws Exception {
        return Maybe.create(new MaybeOnSubscribe<SyncAlarmListRes>() {
            @Override
            public void subscribe(MaybeEmitter<SyncAlarmListRes> subscriber) throws Exception {
                // Exceptions from sync reach the subscriber as onError through Maybe.create.
                SyncAlarmListRes result = sync(data.getResponse(), subscriber);

                // A sync cancelled mid-loop returns null from the transaction and the subscriber
                // is disposed by then, so this check ends the Maybe without emitting.
                if (subscriber.isDisposed()) {
                    return;
                }

                subscriber.onSuccess(result);

            }
        });

    }

    public SyncAlarmListRes sync(final List<AlarmResponse> alarmDatas,
                                 final MaybeEmitter<? super SyncAlarmListRes> subscriber)
            throws Exception {
        // Ids are collected in four lists. Fetched holds every response id in order. Created holds
        // each alarm whose geofence is not disabled. Updated holds those whose geofence is new or
        // changed. Deleted holds those with a disabled geofence, plus the stored alarms missing
        // from the response.
        return mDBAdapter.callInTransaction(new Callable<SyncAlarmListRes>() {
            @Override
            public SyncAlarmListRes call() throws Exception {
                List<String> fetchedAlarmIds = new ArrayList<>();
                List<String> deletedAlarmIds = new ArrayList<>();
                List<String> updatedAlarmIds = new ArrayList<>();
                List<String> createdAlarmIds = new ArrayList<>();

                // Read before the loop writes anything, so it holds the ids stored before this
                // sync for the hasMore check at the end.
                List<String> allAlarmIds = mDBAdapter.getAlarmIds();

                if (null != alarmDatas) {
                    for (AlarmResponse alarmData : alarmDatas) {
                        // Returning null here ends the transaction normally, with no exception, so
                        // the rows written for earlier alarms in this loop are kept.
                        if (subscriber.isDisposed()) {
                            Timber.d("Cancelled");
                            return null;
                        }

                        fetchedAlarmIds.add(alarmData.getId());

                        Alarm alarm = alarmDao.parse(alarmData);
                        alarmDao.createOrUpdate(alarm);
                        GeofenceModel oldGeofence = mDBAdapter.getMainGeofenceModelByAlarmId(alarmData.getId());
                        GeofenceModel newGeofence = geofenceDao.parse(alarmData.getLocation());
                        newGeofence.setAlarm(alarm);

                        // geofence changed
                        if (newGeofence.getEnabled() != null && !newGeofence.getEnabled()) {
                            deletedAlarmIds.add(alarmData.getId());
                        } else if (!geofenceEqual(newGeofence, oldGeofence)) {
                            updatedAlarmIds.add(alarmData.getId());
                            createdAlarmIds.add(alarmData.getId());
                        } else {
                            createdAlarmIds.add(alarmData.getId());
                        }

                        if (oldGeofence != null) {
                            // Reusing the stored row's id makes the upsert replace the existing
                            // geofence instead of adding a second one for the alarm.
                            newGeofence.setId(oldGeofence.getId());
                        }
                        mDBAdapter.upsertGeofenceModel(newGeofence);
                        // disarmed schedules are only kept when the geofence is enabled.
                        boolean geofence_enabled = (newGeofence != null) && (newGeofence.getEnabled() != null) && newGeofence.getEnabled();


                        Address oldAddress = mDBAdapter.getAddressByAlarmId(alarmData.getId());
                        // With no address in the response the stored address is left as it is, not
                        // deleted.
                        if (alarmData.getAddress() != null) {
                            Address address = addressDao.parse(alarmData.getAddress());
                            address.setAlarm(alarm);
                            if (oldAddress != null) {
                                address.setId(oldAddress.getId());
                            }

                            if (address.getCountry() != null) {
                                // The country is stored before the address that refers to it.
                                mDBAdapter.upsertCountry(address.getCountry());
                            }

                            mDBAdapter.upsertAddress(address);
                        }

                        // parse cameras
                        DeleteBuilder deleteBuilder = cameraAlarmDao.deleteBuilder();
                        // All camera links for this alarm are removed here, and the camera loop
                        // below re-creates them from the response, so cameras dropped by the
                        // server lose their link.
                        deleteBuilder.where().eq("home_alarm_id", alarm.getId());
                        int numDeleted = deleteBuilder.delete();
                        Timber.d("camera Alarm deleted: " + numDeleted + " for Alarm: " + alarm.getId());

                        mDBAdapter.deleteAlarmContacts(alarmData.getId());
                        // Contacts are replaced as a set; each new contact is stored before its
                        // phone, which is then linked to it.
                        if (alarmData.getContacts() != null && alarmData.getContacts().size() > 0) {
                            for (ContactResponse contactData : alarmData.getContacts()) {
                                Contact contact = contactDao.parse(contactData);
                                contact.setAlarm(alarm);
                                mDBAdapter.upsertContact(contact);

                                if (contactData.phone != null) {
                                    Phone phone = phoneDao.parse(contactData.phone);
                                    phone.setContact(contact);
                                    mDBAdapter.upsertPhone(phone);
                                }
                            }
                        }

                        if (alarmData.getCameras() != null && alarmData.getCameras().size() > 0) {
                            for (CameraResponse cameraData : alarmData.getCameras()) {
                                // A camera not yet stored is created with only its id, so the link
                                // row always has a stored camera to point to.
                                Camera camera = mDBAdapter.getCamera(cameraData.id);
                                if (null == camera) {
                                    camera = new Camera();
                                    camera.setId(cameraData.id);
                                    mDBAdapter.upsertCamera(camera);
                                }

                                CameraAlarm cameraAlarm = new CameraAlarm();
                                cameraAlarm.setAlarm(alarm);
                                cameraAlarm.setCamera(camera);

                                cameraAlarmDao.create(cameraAlarm);
                            }
                        }

                        // Parse Snooze
                        mDBAdapter.deleteSnoozes(alarmData.getId());
                        if (alarmData.getSnooze() != null) {
                            SnoozeItem mostRecentSnoozeItem = null;
                            // Keeps the item with the largest timestamp, and the first one on a
                            // tie because the comparison is strict. For example, timestamps 100,
                            // 250 and 250 keep the first 250.
                            for (SnoozeItem snoozeItem : alarmData.getSnooze()) {
                                // Going to get the most recent Snooze item
                                if (null == mostRecentSnoozeItem
                                        || mostRecentSnoozeItem.getTimestamp().getTime() < snoozeItem.getTimestamp().getTime()) {
                                    mostRecentSnoozeItem = snoozeItem;
                                }
                            }

                            // Stays null only for an empty snooze list, in which case the alarm
                            // ends with no snooze after the delete above.
                            if (null != mostRecentSnoozeItem) {
                                Snooze snooze = parseSnooze(mostRecentSnoozeItem, alarmData.getId());
                                mDBAdapter.upsertSnooze(snooze);
                            }
                        }


                        // delete call params
                        mDBAdapter.deleteCallParams(alarmData.getId());
                        if (alarmData.getIrc() != null) {
                            // One CallParams row is made per map entry; the whole entry, key
                            // included, goes to parse.
                            Set<Map.Entry<String, CallParamsResponse>> callParamsSet = alarmData.getIrc().entrySet();
                            for (Map.Entry<String, CallParamsResponse> callParamsEntry : callParamsSet) {
                                CallParams callParams = callParamsDao.parse(callParamsEntry);
                                callParams.setAlarm(alarm);
                                mDBAdapter.upsertCallParams(callParams);
                            }
                        }

                        // delete schedules
                        mDBAdapter.deleteSchedulesForAlarm(alarmData.getId());
                        // create schedules
                        if (alarmData.getSchedule() != null && alarmData.getSchedule().schedule != null &&
                                alarm.getOverrideMode() != Alarm.OVERRIDE_MODE.GEOFENCE) {
                            String timezone = alarmData.getSchedule().timezone;
                            for (Map.Entry<String, ScheduleResponse.Periods> entry : alarmData.getSchedule().schedule.entrySet()) {
                                // Cancellation is checked per day here as well as per alarm;
                                // returning null commits what was written so far.
                                if (subscriber.isDisposed()) {
                                    Timber.d("Cancelled");
                                    return null;
                                }

                                String day = entry.getKey();
                                ScheduleResponse.Periods periods = entry.getValue();
                                // Entries with a null day or null periods are skipped without
                                // affecting the other days.
                                if (day == null || periods == null || periods.periods == null) {
                                    continue;
                                }

                                for (ScheduleResponse.PeriodItem p : periods.periods) {
                                    if (p == null || p.period == null) {
                                        continue;
                                    }
                                    Schedule schedule = new Schedule();
                                    schedule.setAlarm(alarm);
                                    schedule.setDay(day);
                                    schedule.setStartTime(p.period.start);
                                    schedule.setEndTime(p.period.end);
                                    // All periods share the single timezone from the schedule
                                    // response.
                                    schedule.setTimeZone(timezone);
                                    // Any state other than armed or disarmed is not stored. For
                                    // example, a disarmed period with geofence_enabled false is
                                    // dropped too.
                                    if ("armed".equals(p.state)) {
                                        schedule.setState(Schedule.STATE.ARMED);
                                        mDBAdapter.upsertSchedule(schedule);

                                    } else if ("disarmed".equals(p.state) && geofence_enabled) {
                                        // we don't need disarmed state unless geofence is enabled for this alarm.
                                        schedule.setState(Schedule.STATE.DISARMED);
                                        mDBAdapter.upsertSchedule(schedule);
                                    }
                                }
                            }
                        }
                    }
                }

                // true when some stored alarms were not among the fetched ones
                boolean more = allAlarmIds.retainAll(fetchedAlarmIds);

                // check deleted
                QueryBuilder queryBuilder = alarmDao.queryBuilder();
                // This query must run before the delete below, or the stale ids could no longer be
                // read for deletedAlarmIds.
                queryBuilder.where().notIn("id", fetchedAlarmIds);
                List<Alarm> deletedAlarms = queryBuilder.query();
                for (Alarm alarm : deletedAlarms) {
                    deletedAlarmIds.add(alarm.getId());
                }

                // deleted
                DeleteBuilder builder = alarmDao.deleteBuilder();
                // Removes every stored alarm whose id was not in this response, using the same
                // condition as the query above.
                builder.where().notIn("id", fetchedAlarmIds);
                builder.delete();

                Timber.d("after alarms count = " + alarmDao.countOf());

                SyncAlarmListRes synAlarmListRes = new SyncAlarmListRes();
                synAlarmListRes.deletedIds = deletedAlarmIds;
                synAlarmListRes.updatedIds = updatedAlarmIds;
                synAlarmListRes.createdIds = createdAlarmIds;
                synAlarmListRes.alarmIds = fetchedAlarmIds;
                // Carries the retainAll result computed above, not a paging flag from the
                // response.
                synAlarmListRes.hasMore = more;
                return synAlarmListRes;
            }
        });
    }

    /**
     * Start is the item's timestamp and end is its until value. The alarm is a stub carrying only
     * the id, enough for the snooze to reference it.
     */
    public static Snooze parseSnooze(SnoozeItem snoozeItem, String alarmId) {
        Snooze snooze = new Snooze();
        snooze.setStartTime(snoozeItem.getTimestamp());
        snooze.setEndTime(snoozeItem.getUntil());
        Alarm alarm = new Alarm();
        alarm.setId(alarmId); // no other alarm data is actually used here.
        snooze.setAlarm(alarm);

        return snooze;
    }

    /**
     * Decides whether a fetched geofence matches the stored one; any false here marks the alarm as
     * updated in sync.
     */
    public static boolean geofenceEqual(GeofenceModel first, GeofenceModel second) {
        // A missing geofence on either side counts as changed, which is how a first sync puts
        // every alarm into updated.
        if (first == null || second == null) {
            return false;
        }

        // Compares the Boolean objects by value.
        if (first.getEnabled() == null ? second.getEnabled() != null
                : !first.getEnabled().equals(second.getEnabled())) {
            return false;
        }

        // A null radius or coordinate on either side returns false, so two geofences that both
        // lack a radius still count as different.
        if (first.getRadius() == null || second.getRadius() == null) {
            return false;
        }

        if (first.getLatitude() == null || first.getLongitude() == null
                || second.getLatitude() == null || second.getLongitude() == null) {
            return false;
        }

        // Radii must compare exactly equal, while latitude and longitude only need to differ by
        // less than the fixed tolerance. For example, radius 100 versus 100 with identical
        // coordinates returns true, but radius 100 versus 101 returns false.
        if (first.getRadius().compareTo(second.getRadius()) == 0
                && Math.abs(first.getLatitude().doubleValue() - second.getLatitude().doubleValue()) < 0.00000001f
                && Math.abs(first.getLongitude().doubleValue() - second.getLongitude().doubleValue()) < 0.00000001f) {
            return true;
        }
        return false;
    }
}
