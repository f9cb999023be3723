package com.drarinex.data.db;

import com.drarinex.data.db.model.Alarm;
import com.drarinex.data.db.model.AlarmAlert;
import com.drarinex.data.db.model.AlarmPresenceSyncEvent;
import com.drarinex.data.db.model.Camera;
import com.drarinex.data.db.model.CameraAccount;
import com.drarinex.data.db.model.CameraAlarm;
import com.drarinex.data.db.model.CheckInEvent;
import com.drarinex.data.db.model.Country;
import com.drarinex.data.db.model.Device;
import com.drarinex.data.db.model.Event;
import com.drarinex.data.db.model.GeofenceModel;
import com.drarinex.data.db.model.Incident;
import com.drarinex.data.db.model.IncidentEvent;
import com.drarinex.data.db.model.LegacyLocation;
import com.drarinex.data.db.model.LegacyOrganization;
import com.drarinex.data.db.model.Profile;
import com.drarinex.data.db.model.PushPayload;
import com.drarinex.data.db.model.Schedule;
import com.drarinex.data.db.model.Snapshot;
import com.drarinex.data.db.model.TimelineDay;
import com.drarinex.data.db.model.TimelineDayAlarm;
import com.drarinex.data.db.model.TimelineDayIncident;
import com.drarinex.data.db.model.WinHub;
import com.drarinex.data.db.model.WinHubCamera;
import com.drarinex.data.db.nvr.Nvr;
import com.drarinex.data.db.nvr.NvrCamera;
import com.drarinex.drarinex.models.LocalSnooze;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The app's local database: the queries and writes the repositories, sync functions and screens
 * need, over the DAOs of {@link DBOpenHelper}. Values always go into the SQL as arguments. A
 * database error is not expected; it is rethrown unchecked.
 */
public class DBAdapter {

    private final DBOpenHelper dbHelper;

    public DBAdapter(DBOpenHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public DBOpenHelper getDBHelper() {
        return dbHelper;
    }

    private interface Work<T> {
        T run() throws SQLException;
    }

    private static <T> T db(Work<T> work) {
        try {
            return work.run();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs the callable in one database transaction: all its writes are committed together, or
     * rolled back if it throws.
     */
    public <T> T callInTransaction(Callable<T> callable) throws SQLException {
        return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), callable);
    }

    /**
     * Generic create-or-update of any stored entity, by its id.
     */
    @SuppressWarnings("unchecked")
    public <T> void createOrMutate(T data) {
        db(() -> ((Dao<T, ?>) dbHelper.getDao(data.getClass())).createOrUpdate(data));
    }

    /**
     * Removes everything of the signed-in user (on logout). Country data is not the user's and
     * stays.
     */
    public void clearUserData() {
        db(() -> {
            for (Class<?> clazz : new Class<?>[]{TimelineDayIncident.class, TimelineDayAlarm.class,
                    TimelineDay.class, AlarmAlert.class, IncidentEvent.class, Incident.class,
                    Schedule.class, GeofenceModel.class, CameraAlarm.class, CameraAccount.class,
                    Snapshot.class, Event.class, WinHubCamera.class, WinHub.class, NvrCamera.class,
                    Nvr.class, Camera.class, Alarm.class, AlarmPresenceSyncEvent.class,
                    CheckInEvent.class, Device.class, Profile.class, PushPayload.class,
                    LegacyLocation.class, LegacyOrganization.class}) {
                dbHelper.deleteAll(clazz);
            }
            return null;
        });
    }

    // Alarms

    public Alarm getAlarm(String alarmId) {
        return alarmId == null ? null : db(() -> dbHelper.getAlarmDao().queryForId(alarmId));
    }

    public List<Alarm> getAllAlarms() {
        return db(() -> dbHelper.getAlarmDao().queryBuilder()
                .orderBy(Alarm.COLUMN_SEQUENCE_NO, true).query());
    }

    public List<String> getAlarmIds() {
        List<String> ids = new ArrayList<>();
        for (Alarm alarm : getAllAlarms()) {
            ids.add(alarm.getId());
        }
        return ids;
    }

    public void upsertAlarm(Alarm alarm) {
        db(() -> dbHelper.getAlarmDao().createOrUpdate(alarm));
    }

    /**
     * Its camera links, geofences, schedules and incidents go with it (on delete cascade).
     */
    public void deleteAlarm(String alarmId) {
        db(() -> dbHelper.getAlarmDao().deleteById(alarmId));
    }

    /**
     * The alarm the camera belongs to, or null.
     */
    public Alarm getAlarmRelatedToCamera(String cameraId) {
        return db(() -> dbHelper.getAlarmDao().queryBuilder().where()
                .in(Alarm.COLUMN_ID, cameraAlarmsOf(CameraAlarm.COLUMN_CAMERA_ID, cameraId, CameraAlarm.COLUMN_ALARM_ID))
                .queryForFirst());
    }

    public List<Camera> getAlarmCameras(String alarmId) {
        return db(() -> dbHelper.getCameraDao().queryBuilder().where()
                .in(Camera.COLUMN_ID, cameraAlarmsOf(CameraAlarm.COLUMN_ALARM_ID, alarmId, CameraAlarm.COLUMN_CAMERA_ID))
                .query());
    }

    /**
     * True when a camera that may join an alarm is in none yet.
     */
    public boolean hasCamerasNotRelatedToAnyAlarm() {
        return db(() -> {
            QueryBuilder<CameraAlarm, Long> linked = dbHelper.getCameraAlarmDao().queryBuilder()
                    .selectColumns(CameraAlarm.COLUMN_CAMERA_ID);
            return dbHelper.getCameraDao().queryBuilder().where()
                    .eq(Camera.COLUMN_PERMISSION_ALARM, true).and()
                    .notIn(Camera.COLUMN_ID, linked).countOf() > 0;
        });
    }

    private QueryBuilder<CameraAlarm, Long> cameraAlarmsOf(String column, String value, String selected)
            throws SQLException {
        QueryBuilder<CameraAlarm, Long> builder = dbHelper.getCameraAlarmDao().queryBuilder()
                .selectColumns(selected);
        builder.where().eq(column, value);
        return builder;
    }

    public void upsertCameraAlarm(CameraAlarm cameraAlarm) {
        db(() -> dbHelper.getCameraAlarmDao().createOrUpdate(cameraAlarm));
    }

    public void deleteCameraAlarm(String cameraId, String alarmId) {
        db(() -> {
            DeleteBuilder<CameraAlarm, Long> delete = dbHelper.getCameraAlarmDao().deleteBuilder();
            delete.where().eq(CameraAlarm.COLUMN_CAMERA_ID, cameraId).and().eq(CameraAlarm.COLUMN_ALARM_ID, alarmId);
            return delete.delete();
        });
    }

    public void deleteCameraAlarmByAlarmId(String alarmId) {
        db(() -> {
            DeleteBuilder<CameraAlarm, Long> delete = dbHelper.getCameraAlarmDao().deleteBuilder();
            delete.where().eq(CameraAlarm.COLUMN_ALARM_ID, alarmId);
            return delete.delete();
        });
    }

    // Cameras

    public Camera getCamera(String cameraId) {
        return cameraId == null ? null : db(() -> dbHelper.getCameraDao().queryForId(cameraId));
    }

    public List<Camera> getCameras(List<String> cameraIds) {
        return db(() -> dbHelper.getCameraDao().queryBuilder().where().in(Camera.COLUMN_ID, cameraIds).query());
    }

    /**
     * The cameras the user may see, in the user's order.
     */
    public List<Camera> getAccessibleCameras() {
        return db(() -> dbHelper.getCameraDao().queryBuilder()
                .orderBy(Camera.COLUMN_SEQUENCE_NO, true)
                .where().eq(Camera.COLUMN_PERMISSION_READ, true).query());
    }

    /**
     * A camera whose wired or Wi-Fi MAC address is the given one.
     */
    public Camera getCameraByMac(String mac) {
        return mac == null ? null : db(() -> dbHelper.getCameraDao().queryBuilder().where()
                .eq(Camera.COLUMN_MAC_ADDRESS, mac).or().eq(Camera.COLUMN_WIFI_MAC_ADDRESS, mac)
                .queryForFirst());
    }

    public Camera getCameraByP2PUID(String p2pUid) {
        return cameraBy(Camera.COLUMN_P2P_UID, p2pUid);
    }

    public Camera getCameraByOnvifUrn(String onvifUrn) {
        return cameraBy(Camera.COLUMN_ONVIF_URN, onvifUrn);
    }

    private Camera cameraBy(String column, String value) {
        return value == null ? null
                : db(() -> dbHelper.getCameraDao().queryBuilder().where().eq(column, value).queryForFirst());
    }

    /**
     * In a transaction, as the repositories and sync functions save cameras and hubs: the database is
     * taken before the DAO's lock (createOrUpdate holds it), so two saves at once don't each wait on
     * the other's. One already open is joined (ORMLite never closes a nested one on Android).
     */
    private <T> T inTransaction(Work<T> work) {
        return db(() -> dbHelper.getWritableDatabase().inTransaction() ? work.run() : callInTransaction(work::run));
    }

    public void upsertCamera(Camera camera) {
        inTransaction(() -> dbHelper.getCameraDao().createOrUpdate(camera));
    }

    public void deleteCamera(String cameraId) {
        db(() -> dbHelper.getCameraDao().deleteById(cameraId));
    }

    public void deleteCamerasNotIn(List<String> cameraIds) {
        db(() -> {
            DeleteBuilder<Camera, String> delete = dbHelper.getCameraDao().deleteBuilder();
            delete.where().notIn(Camera.COLUMN_ID, cameraIds);
            return delete.delete();
        });
    }

    /**
     * Reloads the camera's fields from the database.
     */
    public void refresh(Camera camera) {
        db(() -> dbHelper.getCameraDao().refresh(camera));
    }

    /**
     * Ids of the cameras shared with the user.
     */
    public List<String> getSharedCameraIds() {
        List<String> ids = new ArrayList<>();
        for (Camera camera : db(() -> dbHelper.getCameraDao().queryBuilder().selectColumns(Camera.COLUMN_ID)
                .where().eq(Camera.COLUMN_SHARED, true).query())) {
            ids.add(camera.getId());
        }
        return ids;
    }

    /**
     * The cameras shared with the user.
     */
    public List<Camera> getSharedCameras() {
        return db(() -> dbHelper.getCameraDao().queryBuilder().where().eq(Camera.COLUMN_SHARED, true).query());
    }

    public List<CameraAccount> getAccountRelatedToCamera(String cameraId) {
        return db(() -> dbHelper.getCameraAccountDao().queryBuilder().where()
                .eq(CameraAccount.COLUMN_CAMERA_ID, cameraId).query());
    }

    public List<CameraAccount> getAccountRelatedToCameraExceptAccount(String cameraId, String email) {
        return db(() -> dbHelper.getCameraAccountDao().queryBuilder().where()
                .eq(CameraAccount.COLUMN_CAMERA_ID, cameraId).and().ne(CameraAccount.COLUMN_EMAIL, email).query());
    }

    // Events

    public Event getEvent(String eventId) {
        return db(() -> dbHelper.getEventDao().queryForId(eventId + "_id"));
    }

    public Event getLatestEvent(String cameraId) {
        return db(() -> dbHelper.getEventDao().queryBuilder().orderBy(Event.COLUMN_START_TIME, false)
                .where().eq(Event.COLUMN_CAMERA_ID, cameraId).queryForFirst());
    }

    public void upsertEvent(Event event) {
        db(() -> dbHelper.getEventDao().createOrUpdate(event));
    }

    public void deleteEvent(String eventId) {
        db(() -> dbHelper.getEventDao().deleteById(eventId + "_id"));
    }

    /**
     * Deletes every stored event of the cameras.
     */
    public void deleteEvents(List<String> cameraIds) {
        db(() -> {
            DeleteBuilder<Event, String> delete = dbHelper.getEventDao().deleteBuilder();
            delete.where().in(Event.COLUMN_CAMERA_ID, cameraIds);
            return delete.delete();
        });
    }

    public void upsertSnapshot(Snapshot snapshot) {
        db(() -> dbHelper.getSnapshotDao().createOrUpdate(snapshot));
    }

    // Geofences and schedules

    /**
     * The alarm's geofence (the first stored one), or null.
     */
    public GeofenceModel getMainGeofenceModelByAlarmId(String alarmId) {
        return db(() -> dbHelper.getGeofenceDao().queryBuilder().orderBy(GeofenceModel.COLUMN_ID, true)
                .where().eq(GeofenceModel.COLUMN_ALARM_ID, alarmId).queryForFirst());
    }

    public List<GeofenceModel> getGeofenceModelsByAlarmIds(List<String> alarmIds) {
        return db(() -> dbHelper.getGeofenceDao().queryBuilder().where()
                .in(GeofenceModel.COLUMN_ALARM_ID, alarmIds).query());
    }

    public List<GeofenceModel> getAllGeofenceModels() {
        return db(() -> dbHelper.getGeofenceDao().queryForAll());
    }

    /**
     * True when an alarm has its geofence switched on.
     */
    public boolean hasGeofenceAlarms() {
        return db(() -> dbHelper.getGeofenceDao().queryBuilder().where()
                .eq(GeofenceModel.COLUMN_ENABLED, true).countOf() > 0);
    }

    /**
     * Deletes the alarm's geofence rows (once its fence is removed from the geofencing client).
     */
    public void deleteGeofenceModels(String alarmId) {
        db(() -> {
            DeleteBuilder<GeofenceModel, Long> delete = dbHelper.getGeofenceDao().deleteBuilder();
            delete.where().eq(GeofenceModel.COLUMN_ALARM_ID, new SelectArg(alarmId));
            return delete.delete();
        });
    }

    public void upsertGeofenceModel(GeofenceModel geofenceModel) {
        db(() -> dbHelper.getGeofenceDao().createOrUpdate(geofenceModel));
    }

    public void upsertSchedule(Schedule schedule) {
        db(() -> dbHelper.getScheduleDao().createOrUpdate(schedule));
    }

    public void deleteSchedulesForAlarm(String alarmId) {
        db(() -> {
            DeleteBuilder<Schedule, Long> delete = dbHelper.getScheduleDao().deleteBuilder();
            delete.where().eq(Schedule.COLUMN_ALARM_ID, alarmId);
            return delete.delete();
        });
    }

    // Incidents and alerts

    public Incident getIncident(String incidentId) {
        return db(() -> dbHelper.getIncidentDao().queryForId(incidentId));
    }

    public void upsertIncident(Incident incident) {
        db(() -> dbHelper.getIncidentDao().createOrUpdate(incident));
    }

    public IncidentEvent getIncidentEvent(String incidentEventId) {
        return db(() -> dbHelper.getIncidentEventDao().queryForId(incidentEventId));
    }

    public void upsertIncidentEvent(IncidentEvent incidentEvent) {
        db(() -> dbHelper.getIncidentEventDao().createOrUpdate(incidentEvent));
    }

    public void upsertGcmAlert(AlarmAlert alarmAlert) {
        db(() -> dbHelper.getGcmDataDao().createOrUpdate(alarmAlert));
    }

    public void clearGcmAlertsByIncidentEventId(String incidentEventId) {
        db(() -> {
            DeleteBuilder<AlarmAlert, String> delete = dbHelper.getGcmDataDao().deleteBuilder();
            delete.where().eq(AlarmAlert.COLUMN_INCIDENT_EVENT_ID, incidentEventId);
            return delete.delete();
        });
    }

    // Timeline

    public List<TimelineDay> getAllTimelineDays() {
        return db(() -> dbHelper.getTimelineDayDao().queryForAll());
    }

    /**
     * The day that holds alerts not seen yet, or null.
     */
    public TimelineDay getNewAlertTimelineDay() {
        return db(() -> dbHelper.getTimelineDayDao().queryBuilder().where()
                .eq(TimelineDay.COLUMN_NEW_ALERTS, true).queryForFirst());
    }

    public void upsertTimelineDay(TimelineDay timelineDay) {
        db(() -> dbHelper.getTimelineDayDao().createOrUpdate(timelineDay));
    }

    public void deleteTimelineDay(TimelineDay timelineDay) {
        db(() -> dbHelper.getTimelineDayDao().delete(timelineDay));
    }

    public List<Incident> getIncidentsByTimelineDay(Date day) {
        return db(() -> {
            QueryBuilder<TimelineDayIncident, Long> links = dbHelper.getTimelineDayIncidentDao().queryBuilder()
                    .selectColumns(TimelineDayIncident.COLUMN_INCIDENT_ID);
            links.where().eq(TimelineDayIncident.COLUMN_TIMELINEDAY_ID, timelineDay(day));
            return dbHelper.getIncidentDao().queryBuilder().where().in(Incident.COLUMN_ID, links).query();
        });
    }

    /**
     * Puts the incident on the day.
     */
    public void createTimelineDayIncident(Date day, String incidentId) {
        Incident incident = new Incident();
        incident.setId(incidentId);
        TimelineDayIncident link = new TimelineDayIncident();
        link.setIncident(incident);
        link.setTimelineDay(timelineDay(day));
        db(() -> dbHelper.getTimelineDayIncidentDao().create(link));
    }

    public void deleteTimelineDayIncident(String incidentId) {
        db(() -> {
            DeleteBuilder<TimelineDayIncident, Long> delete = dbHelper.getTimelineDayIncidentDao().deleteBuilder();
            delete.where().eq(TimelineDayIncident.COLUMN_INCIDENT_ID, incidentId);
            return delete.delete();
        });
    }

    private static TimelineDay timelineDay(Date day) {
        TimelineDay timelineDay = new TimelineDay();
        timelineDay.setDay(day);
        return timelineDay;
    }

    // WinHubs

    public List<WinHub> readWinHubs() {
        return db(() -> dbHelper.getWinHubDao().queryForAll());
    }

    public WinHub readWinHub(String installationId) {
        return db(() -> dbHelper.getWinHubDao().queryForId(installationId));
    }

    public List<WinHub> readWinHubsWithAtleastOneCamera() {
        return db(() -> {
            QueryBuilder<WinHubCamera, Long> hubIds = dbHelper.getWinHubCameraDao().queryBuilder()
                    .selectColumns(WinHubCamera.COLUMN_WINHUB_ID);
            return dbHelper.getWinHubDao().queryBuilder().where().in(WinHub.COLUMN_INSTALLATION_ID, hubIds).query();
        });
    }

    public void deleteWinHub(String installationId) {
        db(() -> dbHelper.getWinHubDao().deleteById(installationId));
    }

    public void deleteWinHubCamerasByWinHubId(String installationId) {
        db(() -> {
            DeleteBuilder<WinHubCamera, Long> delete = dbHelper.getWinHubCameraDao().deleteBuilder();
            delete.where().eq(WinHubCamera.COLUMN_WINHUB_ID, installationId);
            return delete.delete();
        });
    }

    public List<WinHubCamera> readWinHubCamerasByWinHubId(String installationId) {
        return db(() -> dbHelper.getWinHubCameraDao().queryBuilder().where()
                .eq(WinHubCamera.COLUMN_WINHUB_ID, installationId).query());
    }

    /**
     * The camera's entries on every WinHub it is on.
     */
    public List<WinHubCamera> readWinHubsCamerasByCameraId(String cameraId) {
        return winHubCameras(cameraId, false, false);
    }

    public WinHubCamera readFirstWinHubCameraByCameraId(String cameraId) {
        return first(winHubCameras(cameraId, false, false));
    }

    public WinHubCamera readFirstWinHubCameraByCameraIdThatWinHubOnline(String cameraId) {
        return first(winHubCameras(cameraId, true, false));
    }

    public WinHubCamera readFirstWinHubCameraByCameraIdThatIsRecordingAndWinHubOnline(String cameraId) {
        return first(winHubCameras(cameraId, true, true));
    }

    public List<WinHubCamera> readWinHubCameraByCameraIdThatWinHubOnlineAndCameraRecording(String cameraId) {
        return winHubCameras(cameraId, true, true);
    }

    private List<WinHubCamera> winHubCameras(String cameraId, boolean hubOnline, boolean recording) {
        return db(() -> {
            QueryBuilder<WinHubCamera, Long> query = dbHelper.getWinHubCameraDao().queryBuilder();
            com.j256.ormlite.stmt.Where<WinHubCamera, Long> where = query.where().eq(WinHubCamera.COLUMN_CAMERA_ID, cameraId);
            if (recording) {
                where.and().eq(WinHubCamera.COLUMN_RECORDING, true);
            }
            if (hubOnline) {
                QueryBuilder<WinHub, String> onlineHubs = dbHelper.getWinHubDao().queryBuilder()
                        .selectColumns(WinHub.COLUMN_INSTALLATION_ID);
                onlineHubs.where().eq(WinHub.COLUMN_STATE_ONLINE, true);
                where.and().in(WinHubCamera.COLUMN_WINHUB_ID, onlineHubs);
            }
            return query.query();
        });
    }

    private static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    // Organisations

    public List<LegacyOrganization> readLegacyOrgs() {
        return db(() -> dbHelper.getLegacyOrganizationDao().queryForAll());
    }

    public List<LegacyLocation> readLegacyLocations() {
        return db(() -> dbHelper.getLegacyLocationDao().queryForAll());
    }

    // Account and device

    public Profile getProfileByEmail(String email) {
        return db(() -> dbHelper.getProfileDao().queryBuilder().where().eq(Profile.COLUMN_EMAIL, email).queryForFirst());
    }

    public void upsertProfile(Profile profile) {
        db(() -> dbHelper.getProfileDao().createOrUpdate(profile));
    }

    public List<Device> getDevices() {
        return db(() -> dbHelper.getDeviceDao().queryForAll());
    }

    public void upsertDevice(Device device) {
        db(() -> dbHelper.getDeviceDao().createOrUpdate(device));
    }

    public void deleteDevice(String deviceId) {
        db(() -> dbHelper.getDeviceDao().deleteById(deviceId));
    }

    public Country getCountry(String countryId) {
        return countryId == null ? null : db(() -> dbHelper.getCountryDao().queryForId(countryId));
    }

    // Push payloads (debug list)

    public void upsertPushPayload(PushPayload payload) {
        db(() -> dbHelper.getPushPayloadDao().createOrUpdate(payload));
    }

    public List<PushPayload> listPushPayloads() {
        return db(() -> dbHelper.getPushPayloadDao().queryBuilder().orderBy(PushPayload.COLUMN_TIME, false).query());
    }

    // Check-in and presence sync events

    public CheckInEvent getCheckInEvent(long id) {
        return db(() -> dbHelper.getCheckInEventDao().queryForId(id));
    }

    public List<CheckInEvent> getCheckInEvents() {
        return db(() -> dbHelper.getCheckInEventDao().queryBuilder()
                .orderBy(CheckInEvent.COLUMN_CREATED_AT, false).query());
    }

    public void upsertCheckInEvent(CheckInEvent event) {
        db(() -> dbHelper.getCheckInEventDao().createOrUpdate(event));
    }

    public void deleteAllCheckInEvent() {
        db(() -> {
            dbHelper.deleteAll(CheckInEvent.class);
            return null;
        });
    }

    public AlarmPresenceSyncEvent getAlarmPresenceSyncEvent(long id) {
        return db(() -> dbHelper.getAlarmPresenceSyncEventDao().queryForId(id));
    }

    public List<AlarmPresenceSyncEvent> getAlarmPresenceSyncEvents() {
        return db(() -> dbHelper.getAlarmPresenceSyncEventDao().queryBuilder()
                .orderBy(AlarmPresenceSyncEvent.COLUMN_CREATED_AT, false).query());
    }

    public void upsertAlarmPresenceSyncEvent(AlarmPresenceSyncEvent event) {
        db(() -> dbHelper.getAlarmPresenceSyncEventDao().createOrUpdate(event));
    }

    public void deleteAllAlarmPresenceSyncEvent() {
        db(() -> {
            dbHelper.deleteAll(AlarmPresenceSyncEvent.class);
            return null;
        });
    }

    // NVR hubs

    public Nvr getNvr(String nvrId) {
        return nvrId == null ? null : db(() -> dbHelper.getNvrDao().queryForId(nvrId));
    }

    public List<Nvr> getNvrs() {
        return db(() -> dbHelper.getNvrDao().queryForAll());
    }

    public Nvr getNvrByMac(String mac) {
        return db(() -> dbHelper.getNvrDao().queryBuilder().where().eq(Nvr.COLUMN_MAC_ADDRESS, mac).queryForFirst());
    }

    public void upsertNvr(Nvr nvr) {
        inTransaction(() -> dbHelper.getNvrDao().createOrUpdate(nvr));
    }

    public void deleteNvr(String nvrId) {
        db(() -> dbHelper.getNvrDao().deleteById(nvrId));
    }

    public NvrCamera getNvrCamera(String nvrId, String cameraId) {
        return db(() -> dbHelper.getNvrCameraDao().queryBuilder().where()
                .eq(NvrCamera.COLUMN_NVR_ID, nvrId).and().eq(NvrCamera.COLUMN_CAMERA_ID, cameraId).queryForFirst());
    }

    /**
     * The hub memberships of a camera.
     */
    public List<NvrCamera> getNvrCameras(String cameraId) {
        return db(() -> dbHelper.getNvrCameraDao().queryBuilder().where().eq(NvrCamera.COLUMN_CAMERA_ID, cameraId).query());
    }

    public List<NvrCamera> getNvrCamerasByNvrId(String nvrId) {
        return db(() -> dbHelper.getNvrCameraDao().queryBuilder().where().eq(NvrCamera.COLUMN_NVR_ID, nvrId).query());
    }

    /**
     * Stores the camera as a member of the hub.
     */
    public void addNvrCamera(String nvrId, NvrCamera camera) {
        camera.setNvr(getNvr(nvrId));
        inTransaction(() -> dbHelper.getNvrCameraDao().createOrUpdate(camera));
    }

    public void deleteNvrCamera(String nvrId, String cameraId) {
        db(() -> {
            DeleteBuilder<NvrCamera, String> delete = dbHelper.getNvrCameraDao().deleteBuilder();
            delete.where().eq(NvrCamera.COLUMN_NVR_ID, nvrId).and().eq(NvrCamera.COLUMN_CAMERA_ID, cameraId);
            return delete.delete();
        });
    }

    /**
     * The local snoozes of an alarm. The schema no longer creates their table (local_snooze);
     * without it there are none.
     */
    public List<LocalSnooze> getAllLocalSnoozes(String alarmId) {
        return db(() -> {
            Dao<LocalSnooze, Long> dao = dbHelper.getDao(LocalSnooze.class);
            return dao.isTableExists() ? dao.queryBuilder().where().eq(LocalSnooze.COLUMN_ALARM_ID, alarmId).query()
                    : new ArrayList<>();
        });
    }
}
