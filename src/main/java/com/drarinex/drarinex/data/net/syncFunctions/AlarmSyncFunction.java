/*
 * Writes one alarm from an API response into the local database through
 * mDBAdapter.callInTransaction. The result is a SyncAlarmRes whose flags say whether the alarm's
 * geofence is disabled, changed or unchanged. apply wraps sync in a Maybe, so no work starts until
 * subscription. sync saves the alarm row first and then upserts its geofence and address, each
 * reusing the stored row's id. It then replaces the alarm's camera links, contacts with phones,
 * latest snooze, call params and schedules by deleting the old rows before inserting new ones. The
 * DAO fields are filled once in the constructor and shared by every call.
 */
package com.drarinex.drarinex.data.net.syncFunctions;

import com.drarinex.drarinex.alarm.SyncAlarmRes;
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

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import timber.log.Timber;

/**
 * Implements the RxJava Function interface, so it can map each APIResponse to a Maybe that does
 * the database work when subscribed.
 */
public class AlarmSyncFunction implements Function<APIResponse<AlarmResponse>, Maybe<SyncAlarmRes>>
{

    private final DBAdapter mDBAdapter;
    private CameraDao cameraDao;
    private AlarmDao alarmDao;
    private GeofenceDao geofenceDao;
    private AccountDao accountDao;
    private IncidentEventDao incidentEventDao;
    private AddressDao addressDao;
    private ContactDao contactDao;
    private PhoneDao phoneDao;
    private CallParamsDao callParamsDao;
    /**
     * Plain ORMLite DAO for the rows that link an alarm to a camera, keyed by a Long id.
     */
    private Dao<CameraAlarm, Long> cameraAlarmDao;

    public AlarmSyncFunction(DBAdapter DBAdapter)
    {
        mDBAdapter = DBAdapter;
        // A SQLException from any getter is swallowed, and the DAO that threw and every one after
        // it stays null.
        try
        {
            cameraDao = mDBAdapter.getDBHelper().getCameraDao();
            alarmDao = mDBAdapter.getDBHelper().getAlarmDao();
            geofenceDao = mDBAdapter.getDBHelper().getGeofenceDao();
            accountDao = mDBAdapter.getDBHelper().getAccountDao();
            incidentEventDao = mDBAdapter.getDBHelper().getIncidentEventDao();
            addressDao = mDBAdapter.getDBHelper().getAddressDao();
            contactDao = mDBAdapter.getDBHelper().getContactDao();
            phoneDao = mDBAdapter.getDBHelper().getPhoneDao();
            callParamsDao = mDBAdapter.getDBHelper().getCallParamsDao();
            cameraAlarmDao = mDBAdapter.getDBHelper().getCameraAlarmDao();
        }
        catch (SQLException ignored)
        {
        }
    }


    @Override
    public Maybe<SyncAlarmRes> apply(final APIResponse<AlarmResponse> data)
            throws Exception
    {
        return Maybe.create(new MaybeOnSubscribe<SyncAlarmRes>()
        {

            @Override
            public void subscribe(MaybeEmitter<SyncAlarmRes> emitter) throws Exception
            {
                SyncAlarmRes syncAlarmRes = sync(data.getResponse(), emitter);
                // If the subscriber is gone, nothing is emitted. sync returns null only from the
                // cancellation branch in the schedule loop, and the subscriber is disposed then,
                // so in practice a non-null result goes to onSuccess.
                if (emitter.isDisposed()) return;
                if (syncAlarmRes != null) emitter.onSuccess(syncAlarmRes);
                else emitter.onComplete();
            }
        });

    }

    /**
     * With a null alarmData nothing is written and a SyncAlarmRes with default field values is
     * returned. Otherwise every write below goes through the one callInTransaction call.
     */
    public SyncAlarmRes sync(final AlarmResponse alarmData, final MaybeEmitter subscriber)
            throws Exception
    {
        return mDBAdapter.callInTransaction(new Callable<SyncAlarmRes>()
        {

            @Override
            public SyncAlarmRes call() throws Exception
            {

                SyncAlarmRes syncAlarmRes = new SyncAlarmRes();

                if (alarmData != null)
                {
                    // The alarm row is saved before anything else so that the geofence, address,
                    // contact, camera-link, call-param and schedule rows can reference it.
                    Alarm alarm = alarmDao.parse(alarmData);
                    alarmDao.createOrUpdate(alarm);

                    // update geofence
                    GeofenceModel currentGeofence = mDBAdapter.
                            getMainGeofenceModelByAlarmId(alarmData.getId());
                    GeofenceModel geofenceModel = geofenceDao.parse(alarmData.getLocation());
                    geofenceModel.setAlarm(alarm);
                    // Flags: an enabled value of false gives isDeleted false and isArmed true.
                    // Otherwise, if the parsed geofence differs from the stored one, it gives
                    // isDeleted true and isArmed false. Otherwise both are false. The comparison
                    // runs before the stored id is copied onto the new model.
                    if (geofenceModel.getEnabled() != null && !geofenceModel.getEnabled())
                    {
                        syncAlarmRes.isDeleted = false;
                        syncAlarmRes.isArmed = true;
                    }
                    else if (!AlarmListSyncFunction.geofenceEqual(geofenceModel, currentGeofence))
                    {
                        syncAlarmRes.isDeleted = true;
                        syncAlarmRes.isArmed = false;
                    }
                    else
                    {
                        syncAlarmRes.isDeleted = false;
                        syncAlarmRes.isArmed = false;
                    }
                    // Reusing the stored row's id makes the upsert overwrite the existing geofence
                    // instead of adding a second one for the alarm.
                    if (currentGeofence != null)
                    {
                        geofenceModel.setId(currentGeofence.getId());
                    }
                    mDBAdapter.upsertGeofenceModel(geofenceModel);

                    // A null enabled value counts as disabled. This flag decides later whether
                    // disarmed schedule periods are stored.
                    boolean alarmEnabled = geofenceModel.getEnabled() != null && geofenceModel.getEnabled();

                    // update address
                    Address currentAddress = mDBAdapter.getAddressByAlarmId(alarmData.getId());
                    Address address = addressDao.parse(alarmData.getAddress());
                    address.setAlarm(alarm);
                    // Same id reuse as the geofence, so the alarm keeps a single address row.
                    if (currentAddress != null)
                    {
                        address.setId(currentAddress.getId());
                    }
                    // The country is upserted before the address that refers to it.
                    if (address.getCountry() != null)
                    {
                        mDBAdapter.upsertCountry(address.getCountry());
                    }
                    mDBAdapter.upsertAddress(address);

                    // update camera alarm
                    DeleteBuilder<CameraAlarm, Long> deleteBuilder = cameraAlarmDao.deleteBuilder();
                    // The column name string must match CameraAlarm's column for the alarm. All of
                    // this alarm's camera links are removed here and rebuilt from the response
                    // below.
                    deleteBuilder.where().eq("home_alarm_id", alarm.getId());
                    long result = deleteBuilder.delete();
                    Timber.d("ormlite camera Alarm deleted: " + result + " for Alarm: " + alarm
                            .getId());

                    //update contacts
                    mDBAdapter.deleteAlarmContacts(alarmData.getId());
                    if (alarmData.getContacts() != null && alarmData.getContacts().size() > 0)
                    {
                        for (ContactResponse contactResponse : alarmData.getContacts())
                        {
                            Contact contact = contactDao.parse(contactResponse);
                            contact.setAlarm(alarm);
                            mDBAdapter.upsertContact(contact);

                            // update phones
                            if (contactResponse.phone != null)
                            {
                                Phone phone = phoneDao.parse(contactResponse.phone);
                                phone.setContact(contact);
                                mDBAdapter.upsertPhone(phone);
                            }
                        }
                    }

                    //update camera alarm
                    List<String> cameraIds = new ArrayList<>();
                    if (alarmData.getCameras() != null && alarmData.getCameras().size() > 0)
                    {
                        for (CameraResponse cameraResponse : alarmData.getCameras())
                        {
                            // A camera not yet stored gets a row with only its id set, so the link
                            // row has a camera to reference.
                            Camera camera = mDBAdapter.getCamera(cameraResponse.id);
                            cameraIds.add(cameraResponse.id);
                            if (camera == null)
                            {
                                camera = new Camera();
                                camera.setId(cameraResponse.id);
                                mDBAdapter.upsertCamera(camera);
                            }
                            CameraAlarm cameraAlarm = new CameraAlarm();
                            cameraAlarm.setAlarm(alarm);
                            cameraAlarm.setCamera(camera);
                            // create rather than createOrUpdate, because the links were deleted
                            // above. A camera id repeated in the response gives two link rows.
                            cameraAlarmDao.create(cameraAlarm);
                        }
                    }

                    //snooze
                    mDBAdapter.deleteSnoozes(alarmData.getId());
                    if (alarmData.getSnooze() != null)
                    {
                        // Only the newest snooze is stored. For example, timestamps 100, 300, 200
                        // keep the 300 item. On a tie the earlier item stays, because the
                        // comparison is strict. A null timestamp throws.
                        SnoozeItem latestSnooze = null;
                        for (SnoozeItem snoozeItem : alarmData.getSnooze())
                        {
                            if (latestSnooze == null ||
                                    (latestSnooze.getTimestamp().getTime() <
                                            snoozeItem.getTimestamp().getTime())) {
                                latestSnooze = snoozeItem;
                            }
                        }
                        if (latestSnooze != null) {
                            Snooze parsedSnooze = AlarmListSyncFunction.parseSnooze(latestSnooze,
                                    alarmData.getId());
                            mDBAdapter.upsertSnooze(parsedSnooze);
                        }
                    }

                    // delete old call param
                    mDBAdapter.deleteCallParams(alarmData.getId());

                    if (alarmData.getIrc() != null)
                    {
                        for (Map.Entry<String, CallParamsResponse> entry : alarmData.getIrc()
                                .entrySet())
                        {
                            CallParams callParams = callParamsDao.parse(entry);
                            callParams.setAlarm(alarm);
                            mDBAdapter.upsertCallParams(callParams);
                        }
                    }

                    /** update schedule **/
                    mDBAdapter.deleteSchedulesForAlarm(alarmData.getId());
                    // Old schedules are always deleted, so an alarm in GEOFENCE override mode, or
                    // one with no schedule data, ends with no schedule rows.
                    if (alarmData.getSchedule() != null && alarmData.getSchedule().schedule != null && alarm.getOverrideMode() != Alarm.OVERRIDE_MODE.GEOFENCE
                            )
                    {
                        String timezone = alarmData.getSchedule().timezone;
                        for (Map.Entry<String, ScheduleResponse.Periods> entry : alarmData.getSchedule().schedule.entrySet())
                        {
                            // Cancellation is checked once per day entry. Returning null here ends
                            // sync with null, and apply then emits nothing.
                            if (subscriber.isDisposed())
                            {
                                Timber.d("Cancelled");
                                return null;
                            }
                            String day = entry.getKey();
                            ScheduleResponse.Periods schedule = entry.getValue();
                            // Days with a null key, null value or null period list are skipped,
                            // not treated as errors.
                            if (day == null || schedule == null || schedule.periods == null)
                            {
                                continue;
                            }
                            for (ScheduleResponse.PeriodItem item : schedule.periods)
                            {
                                if (item == null || item.period == null) continue;
                                Schedule scheduleM = new Schedule();
                                scheduleM.setAlarm(alarm);
                                scheduleM.setDay(day);
                                scheduleM.setStartTime(item.period.start);
                                scheduleM.setEndTime(item.period.end);
                                scheduleM.setTimeZone(timezone);

                                // An "armed" period is always stored. A "disarmed" period is
                                // stored only when the geofence is enabled. Any other state,
                                // including null, is dropped. For example, with enabled false a
                                // day holding one armed and one disarmed period gets a single
                                // ARMED row.
                                if ("armed".equals(item.state))
                                {
                                    scheduleM.setState(Schedule.STATE.ARMED);
                                    mDBAdapter.upsertSchedule(scheduleM);
                                }
                                else if ("disarmed".equals(item.state) && alarmEnabled)
                                {
                                    scheduleM.setState(Schedule.STATE.DISARMED);
                                    mDBAdapter.upsertSchedule(scheduleM);
                                }
                            }
                        }
                    }
                    // alarmId is set only after every step has finished, so a cancelled run never
                    // reaches it.
                    syncAlarmRes.alarmId = alarm.getId();
                }

                return syncAlarmRes;
            }
        });
    }
}
