/*
 * Opens the app's SQLite database through OrmLite, hands out DAOs for the model classes, builds
 * the whole schema on first install and migrates older schemas version by version. Each getter
 * creates its DAO on first use and keeps it in a field until close() clears the fields, so the
 * next call asks OrmLite again. onCreate registers the custom data persisters and then creates all
 * 26 tables inside one transaction. onUpgrade runs its version blocks in ascending order, and on
 * the first SQLException it drops those same 26 tables and calls onCreate. onOpen turns on foreign
 * key enforcement for writable connections.
 */
package com.drarinex.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.drarinex.data.db.dao.AlarmDao;
import com.drarinex.data.db.dao.CameraDao;
import com.drarinex.data.db.dao.DeviceDao;
import com.drarinex.data.db.dao.EventDao;
import com.drarinex.data.db.dao.GeofenceDao;
import com.drarinex.data.db.dao.IncidentDao;
import com.drarinex.data.db.dao.IncidentEventDao;
import com.drarinex.data.db.dao.ProfileDao;
import com.drarinex.data.db.dao.ScheduleDao;
import com.drarinex.data.db.dao.TimelineDayDao;
import com.drarinex.data.db.dao.WinHubCameraDao;
import com.drarinex.data.db.dao.WinHubDao;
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
import com.drarinex.data.db.model.GeofenceEvent;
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
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataPersisterManager;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import timber.log.Timber;

/**
 * Android's SQLiteOpenHelper decides from the stored schema version whether onCreate or onUpgrade
 * runs before the first query; OrmLite's connectionSource and getDao come from the superclass.
 */
public class DBOpenHelper extends OrmLiteSqliteOpenHelper {

  public static final String DB_NAME = "Drarinex.db";
  /**
   * The schema version stored in the database file. It must stay equal to the highest "oldVersion
   * < N" threshold in onUpgrade (44 now): raising it without a matching block runs onUpgrade with
   * nothing to do, and adding a block without raising it never runs that block on existing
   * installs.
   */
  public static final int DB_VERSION = 44;

  /**
   * Lazily filled DAO cache. Each field is null until its getter runs and again after close().
   */
  private ProfileDao profileDao;
  private CameraDao cameraDao;
  private EventDao eventDao;
  private Dao<CameraAccount, Long> cameraAccountDao;
  private Dao<Snapshot, Long> snapshotDao;
  private AlarmDao alarmDao;
  private GeofenceDao geofenceDao;
  /**
   * Holds the DAO for AlarmAlert rows, filled by getGcmDataDao().
   */
  private Dao<AlarmAlert, String> gcmDataDao;
  private IncidentDao incidentDao;
  private IncidentEventDao incidentEventDao;
  private DeviceDao deviceDao;
  private Dao<Country, String> countryDao;
  private ScheduleDao scheduleDao;
  private Dao<Nvr, String> nvrDao;
  private Dao<NvrCamera, String> nvrCameraDao;
  private TimelineDayDao timelineDayDao;
  private Dao<TimelineDayIncident, Long> timelineDayIncidentDao;
  private Dao<TimelineDayAlarm, Long> timelineDayAlarmDao;
  private Dao<PushPayload, Long> pushPayloadDao;
  private WinHubDao winHubDao;
  private Dao<AlarmPresenceSyncEvent, Long> alarmPresenceSyncEventDao;
  private Dao<CameraAlarm, Long> cameraAlarmDao;
  private Dao<CheckInEvent, Long> checkInEventDao;
  private WinHubCameraDao winHubCameraDao;
  private Dao<LegacyOrganization, String> legacyOrganizationDao;
  private Dao<LegacyLocation, String> legacyLocationDao;

  public DBOpenHelper(Context context) {
    // The null argument leaves SQLite's default cursor factory in place.
    super(context, DB_NAME, null, DB_VERSION);
  }

  @Override
  public void close() {
    // The helper's connections are closed first. The DAO fields are then nulled, so the next
    // getter call goes back to getDao instead of returning a DAO cached before the close.
    super.close();
    cameraDao = null;
    profileDao = null;
    eventDao = null;
    cameraAccountDao = null;
    snapshotDao = null;
    alarmDao = null;
    geofenceDao = null;
    gcmDataDao = null;
    incidentDao = null;
    incidentEventDao = null;
    deviceDao = null;
    countryDao = null;
    scheduleDao = null;
    nvrDao = null;
    nvrCameraDao = null;
    timelineDayDao = null;
    timelineDayIncidentDao = null;
    timelineDayAlarmDao = null;
    pushPayloadDao = null;
    winHubDao = null;
    winHubCameraDao = null;
    legacyOrganizationDao = null;
    legacyLocationDao = null;
    alarmPresenceSyncEventDao = null;
    cameraAlarmDao = null;
    checkInEventDao = null;
  }

  /**
   * Empties the table mapped to clazz and keeps its schema, using the helper's own connection
   * source. Any class without a table throws SQLException.
   */
  public <T> void deleteAll(Class<T> clazz) throws SQLException {
    TableUtils.clearTable(connectionSource, clazz);
  }

  /**
   * The assignment inside the ternary stores the DAO and returns it on the first call. Later calls
   * return the field. getDao's result is cast to AlarmDao, so Alarm's table mapping has to name
   * that DAO class, or the cast fails at runtime. No object cache is set here, so OrmLite's
   * default applies.
   */
  public AlarmDao getAlarmDao() throws SQLException {
    return alarmDao == null ?
        alarmDao = getDao(Alarm.class) :
        alarmDao;
  }

  /**
   * The object cache is switched on only when the DAO is first created. Because the field keeps
   * the DAO, later calls return it without touching the cache setting. With the cache on, OrmLite
   * hands back the same in-memory instance for repeated reads of one id.
   */
  public Dao<AlarmPresenceSyncEvent, Long> getAlarmPresenceSyncEventDao() throws SQLException {
    if (alarmPresenceSyncEventDao == null) {
      alarmPresenceSyncEventDao = getDao(AlarmPresenceSyncEvent.class);
      alarmPresenceSyncEventDao.setObjectCache(true);
    }
    return alarmPresenceSyncEventDao;
  }

  public Dao<CameraAccount, Long> getCameraAccountDao() throws SQLException {
    if (cameraAccountDao == null) {
      cameraAccountDao = getDao(CameraAccount.class);
      cameraAccountDao.setObjectCache(true);
    }
    return cameraAccountDao;
  }

  public Dao<CameraAlarm, Long> getCameraAlarmDao() throws SQLException {
    if (cameraAlarmDao == null) {
      cameraAlarmDao = getDao(CameraAlarm.class);
      cameraAlarmDao.setObjectCache(true);
    }
    return cameraAlarmDao;
  }

  /**
   * Same lazy pattern as getAlarmDao, with the result cast to CameraDao.
   */
  public CameraDao getCameraDao() throws SQLException {
    return cameraDao == null?
        cameraDao = getDao(Camera.class) :
        cameraDao;
  }

  public Dao<CheckInEvent, Long> getCheckInEventDao() throws SQLException {
    if (checkInEventDao == null) {
      checkInEventDao = getDao(CheckInEvent.class);
      checkInEventDao.setObjectCache(true);
    }
    return checkInEventDao;
  }

  public Dao<Country, String> getCountryDao() throws SQLException {
    if (countryDao == null) {
      countryDao = getDao(Country.class);
      countryDao.setObjectCache(true);
    }
    return countryDao;
  }

  public DeviceDao getDeviceDao() throws SQLException {
    if (deviceDao == null) {
      deviceDao = getDao(Device.class);
      deviceDao.setObjectCache(true);
    }
    return deviceDao;
  }

  public EventDao getEventDao() throws SQLException {
    return eventDao == null ?
        eventDao = getDao(Event.class) :
        eventDao;
  }

  /**
   * Returns the AlarmAlert DAO, whose ids are Strings, with OrmLite's object cache on.
   */
  public Dao<AlarmAlert, String> getGcmDataDao() throws SQLException {
    if (gcmDataDao == null) {
      gcmDataDao = getDao(AlarmAlert.class);
      gcmDataDao.setObjectCache(true);
    }
    return gcmDataDao;
  }

  public GeofenceDao getGeofenceDao() throws SQLException {
    if (geofenceDao == null) {
      geofenceDao = getDao(GeofenceModel.class);
      geofenceDao.setObjectCache(true);
    }
    return geofenceDao;
  }

  public IncidentDao getIncidentDao() throws SQLException {
    return incidentDao == null ?
        incidentDao = getDao(Incident.class) :
        incidentDao;
  }

  public IncidentEventDao getIncidentEventDao() throws SQLException {
    if (incidentEventDao == null) {
      incidentEventDao = getDao(IncidentEvent.class);
      incidentEventDao.setObjectCache(true);
    }
    return incidentEventDao;
  }

  /**
   * The object cache is set off explicitly here, so each query builds fresh LegacyLocation
   * objects.
   */
  public Dao<LegacyLocation, String> getLegacyLocationDao() throws SQLException {
    if (legacyLocationDao == null) {
      legacyLocationDao = getDao(LegacyLocation.class);
      legacyLocationDao.setObjectCache(false);
    }
    return legacyLocationDao;
  }

  public Dao<LegacyOrganization, String> getLegacyOrganizationDao() throws SQLException {
    if (legacyOrganizationDao == null) {
      legacyOrganizationDao = getDao(LegacyOrganization.class);
      legacyOrganizationDao.setObjectCache(false);
    }
    return legacyOrganizationDao;
  }

  /**
   * No cache call is made, so this DAO keeps OrmLite's default object cache setting. getNvrDao,
   * getPushPayloadDao and the WinHub getters follow the same pattern.
   */
  public Dao<NvrCamera, String> getNvrCameraDao() throws SQLException {
    if (nvrCameraDao == null) {
      nvrCameraDao = getDao(NvrCamera.class);
    }
    return nvrCameraDao;
  }

  public Dao<Nvr, String> getNvrDao() throws SQLException {
    if (nvrDao == null) {
      nvrDao = getDao(Nvr.class);
    }
    return nvrDao;
  }

  public ProfileDao getProfileDao() throws SQLException {
    if (profileDao == null) {
      profileDao = getDao(Profile.class);
      profileDao.setObjectCache(true);
    }
    return profileDao;
  }

  public Dao<PushPayload, Long>  getPushPayloadDao() throws SQLException {
    if (pushPayloadDao == null) {
      pushPayloadDao = getDao(PushPayload.class);
    }
    return pushPayloadDao;
  }

  public ScheduleDao getScheduleDao() throws SQLException {
    if (scheduleDao == null) {
      scheduleDao = getDao(Schedule.class);
      scheduleDao.setObjectCache(true);
    }
    return scheduleDao;
  }

  /**
   * Lazy like getAlarmDao, with no object cache call.
   */
  public Dao<Snapshot, Long> getSnapshotDao() throws SQLException {
    return snapshotDao == null ?
        snapshotDao = getDao(Snapshot.class) :
        snapshotDao;
  }

  /**
   * The three timeline DAOs all turn the object cache off when they are created.
   */
  public Dao<TimelineDayAlarm, Long> getTimelineDayAlarmDao() throws SQLException {
    if (timelineDayAlarmDao == null) {
      timelineDayAlarmDao = getDao(TimelineDayAlarm.class);
      timelineDayAlarmDao.setObjectCache(false);
    }
    return timelineDayAlarmDao;
  }

  public TimelineDayDao getTimelineDayDao() throws SQLException {
    if (timelineDayDao == null) {
      timelineDayDao = getDao(TimelineDay.class);
      timelineDayDao.setObjectCache(false);
    }
    return timelineDayDao;
  }

  public Dao<TimelineDayIncident, Long> getTimelineDayIncidentDao() throws SQLException {
    if (timelineDayIncidentDao == null) {
      timelineDayIncidentDao = getDao(TimelineDayIncident.class);
      timelineDayIncidentDao.setObjectCache(false);
    }
    return timelineDayIncidentDao;
  }

  public WinHubCameraDao getWinHubCameraDao() throws SQLException {
    if (winHubCameraDao == null) {
      winHubCameraDao = getDao(WinHubCamera.class);
    }
    return winHubCameraDao;
  }

  public WinHubDao getWinHubDao() throws SQLException {
    if (winHubDao == null) {
      winHubDao = getDao(WinHub.class);
    }
    return winHubDao;
  }

  @Override
  public void onCreate(SQLiteDatabase database, ConnectionSource cs) {
    try {
      Timber.i("onCreate");
      // All table creations share one transaction, so a failure part way leaves none of the new
      // tables behind.
      database.beginTransaction();

      // The persisters are registered globally with OrmLite before any createTable call, so model
      // fields that use these custom types can be mapped when the table SQL is built.
      DataPersisterManager.registerDataPersisters(CameraProductAllInfoPersister.getSingleton());
      DataPersisterManager.registerDataPersisters(IncidentCameraListPersister.getSingleton());
      DataPersisterManager.registerDataPersisters(SeatsListPersister.getSingleton());

      // Every model table is created here from its current annotations. A model added to the app
      // needs a line here, a drop line in onUpgrade's fallback, and an upgrade block.
      TableUtils.createTable(cs, Profile.class);
      TableUtils.createTable(cs, Camera.class);
      TableUtils.createTable(cs, CameraAccount.class);
      TableUtils.createTable(cs, Event.class);
      TableUtils.createTable(cs, Snapshot.class);
      TableUtils.createTable(cs, Alarm.class);
      TableUtils.createTable(cs, GeofenceModel.class);
      TableUtils.createTable(cs, CameraAlarm.class);
      TableUtils.createTable(cs, Incident.class);
      TableUtils.createTable(cs, IncidentEvent.class);
      TableUtils.createTable(cs, AlarmAlert.class);
      TableUtils.createTable(cs, Device.class);
      TableUtils.createTable(cs, Country.class);
      TableUtils.createTable(cs, Schedule.class);
      TableUtils.createTable(cs, TimelineDay.class);
      TableUtils.createTable(cs, TimelineDayIncident.class);
      TableUtils.createTable(cs, TimelineDayAlarm.class);
      TableUtils.createTable(cs, PushPayload.class);
      TableUtils.createTable(cs, WinHub.class);
      TableUtils.createTable(cs, AlarmPresenceSyncEvent.class);
      TableUtils.createTable(cs, CheckInEvent.class);
      TableUtils.createTable(cs, WinHubCamera.class);
      TableUtils.createTable(cs, LegacyOrganization.class);
      TableUtils.createTable(cs, LegacyLocation.class);
      TableUtils.createTable(cs, Nvr.class);
      TableUtils.createTable(cs, NvrCamera.class);

      // This is reached only if every createTable succeeded. It marks the transaction to be
      // committed by endTransaction.
      database.setTransactionSuccessful();
    } catch (SQLException e) {
      // The error is printed and rethrown, so opening the database fails. Android records no new
      // version, and the next open runs the create again.
      e.printStackTrace();
      throw new RuntimeException(e);
    } finally {
      // This runs on both paths. It commits when the transaction was marked successful, and
      // otherwise rolls back the partly created schema before the RuntimeException leaves.
      database.endTransaction();
    }
  }

  @Override
  public void onOpen(SQLiteDatabase db) {
    super.onOpen(db);
    if (!db.isReadOnly()) {
      // Enable foreign key constraints
      db.execSQL("PRAGMA foreign_keys=ON;");
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase database, ConnectionSource cs, int oldVersion, int newVersion) {
    // Holds the SQLException that stopped the migration. The try ends at the first failing
    // statement, so the remaining blocks are skipped and the fallback below rebuilds everything.
    SQLException lastError = null;

    try {
      if (oldVersion < 3) {
        // The DAOs in these blocks only serve as a way to run raw SQL on the shared connection.
        // The table named in the SQL decides what changes. Calling a getter here also caches its
        // DAO with its object cache setting.
        getCameraAccountDao().executeRaw("ALTER TABLE `AccountCamera` ADD COLUMN read INTEGER;");
        getCameraAccountDao().executeRaw("ALTER TABLE `AccountCamera` ADD COLUMN write INTEGER;");
        getCameraAccountDao().executeRaw("ALTER TABLE `AccountCamera` ADD COLUMN share INTEGER;");
        // delete is a SQL keyword, so the column name is quoted with backticks.
        getCameraAccountDao().executeRaw("ALTER TABLE `AccountCamera` ADD COLUMN `delete` INTEGER;");
      }

      if (oldVersion < 4) {
        getCameraDao().executeRaw("ALTER TABLE `Camera` ADD COLUMN owner TEXT;");
      }

      if (oldVersion < 5) {
        getCameraDao().executeRaw("ALTER TABLE `Camera` ADD COLUMN manufacturer TEXT;");
        getCameraDao().executeRaw("ALTER TABLE `Camera` ADD COLUMN model TEXT;");
        getCameraDao().executeRaw("ALTER TABLE `Camera` ADD COLUMN cc BOOLEAN;");
        getCameraDao().executeRaw("ALTER TABLE `Camera` ADD COLUMN local_ip TEXT;");
        getCameraDao().executeRaw("ALTER TABLE `Camera` ADD COLUMN local_port TEXT;");
        getCameraDao().executeRaw("ALTER TABLE `Camera` ADD COLUMN stream_url TEXT;");
        getCameraDao().executeRaw("ALTER TABLE `Camera` ADD COLUMN camera_user TEXT;");
        getCameraDao().executeRaw("ALTER TABLE `Camera` ADD COLUMN camera_pass TEXT;");
        getCameraDao().executeRaw("ALTER TABLE `Camera` ADD COLUMN motion_enabled BOOLEAN;");

        getEventDao().executeRaw("ALTER TABLE `Event` ADD COLUMN is_motion BOOLEAN;");
        getEventDao().executeRaw("ALTER TABLE `Event` ADD COLUMN has_faces BOOLEAN;");
        getEventDao().executeRaw("ALTER TABLE `Event` ADD COLUMN num_snapshots INTEGER;");
        getEventDao().executeRaw("ALTER TABLE `Event` ADD COLUMN thumbnail_key TEXT;");
      }

      if (oldVersion < 6) {
        // These tables did not exist before version 6, so they are created from their current
        // model definitions.
        TableUtils.createTable(cs, Alarm.class);
        TableUtils.createTable(cs, GeofenceModel.class);
        TableUtils.createTable(cs, CameraAlarm.class);
        TableUtils.createTable(cs, AlarmAlert.class);
      }

      if (oldVersion < 7) {
        // The true flag makes OrmLite ignore a failed drop. The table is then recreated empty, so
        // stored geofences are lost.
        TableUtils.dropTable(cs, GeofenceModel.class, true);
        TableUtils.createTable(cs, GeofenceModel.class);
        TableUtils.createTable(cs, Device.class);
        getCameraDao().executeRaw("ALTER TABLE `Camera` ADD COLUMN disabled BOOLEAN;");

        // DROP COLUMN needs SQLite 3.35 or later. Where the device's SQLite rejects it, the
        // SQLException sends the upgrade to the rebuild path below.
        getAlarmDao().executeRaw("ALTER TABLE `homeAlarm` DROP COLUMN geofence_id;");
      }

      if (oldVersion < 8) {
        getCameraDao().executeRaw("ALTER TABLE `Camera` ADD COLUMN p2p_uid TEXT;");
      }

      if (oldVersion < 10) {
        TableUtils.createTable(cs, Country.class);
      }

      if (oldVersion < 11) {
        // These DROP TABLE statements have no IF EXISTS, so a missing table throws and triggers
        // the full rebuild.
        getAlarmDao().executeRaw("DROP TABLE `alertRead`");
        getAlarmDao().executeRaw("DROP TABLE `AlarmAlertRelationship`");
        getAlarmDao().executeRaw("DROP TABLE `alertEventContext`");
        getAlarmDao().executeRaw("DROP TABLE `haalert`");
        getAlarmDao().executeRaw("DROP TABLE `gcmData`");
        TableUtils.createTable(cs, AlarmAlert.class);
        TableUtils.createTable(cs, Incident.class);
        TableUtils.createTable(cs, IncidentEvent.class);
      }

      if (oldVersion < 12) {
        getAlarmDao().executeRaw("ALTER TABLE `homeAlarm` ADD COLUMN sensitivity INTEGER;");
      }

      if (oldVersion < 13) {
        getAlarmDao().executeRaw("ALTER TABLE `homeAlarm` ADD COLUMN name TEXT;");
        getCameraDao().executeRaw("ALTER TABLE `Camera` ADD COLUMN wifi_mac_address TEXT;");
        getCameraDao().executeRaw("ALTER TABLE `Camera` ADD COLUMN remote_address TEXT;");
        getCameraDao().executeRaw("ALTER TABLE `Camera` ADD COLUMN remote_port TEXT;");
        getCameraDao().executeRaw("ALTER TABLE `incident_event` ADD COLUMN timezone TEXT;");
      }

      if (oldVersion < 14) {
        TableUtils.dropTable(cs, GeofenceModel.class, true);
        TableUtils.createTable(cs, GeofenceModel.class);
        getAlarmDao().executeRaw("ALTER TABLE `homeAlarm` ADD COLUMN alarm_type TEXT;");
      }

      if (oldVersion < 15) {
        TableUtils.createTable(cs, Profile.class);
        // The result is discarded. The call only creates and caches the Profile DAO with its
        // object cache on.
        getProfileDao();
      }

      if (oldVersion < 16) {
        getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN is_pir BOOLEAN;");
        getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN ii_enabled BOOLEAN;");
        getAlarmDao().executeRaw("ALTER TABLE `homeAlarm` ADD COLUMN schedule_enabled BOOLEAN;");
        TableUtils.createTable(cs, Schedule.class);
      }

      if (oldVersion < 17) {
        getAlarmDao().executeRaw("ALTER TABLE `homeAlarm` ADD COLUMN override_mode TEXT;");
      }

      if (oldVersion < 18) {
        // The alarm DAO is used to alter the camera table. This works because raw SQL runs on the
        // shared connection regardless of the DAO's own table.
        getAlarmDao().executeRaw("ALTER TABLE `camera` ADD COLUMN camera_pass_timestamp TEXT;");
      }

      if (oldVersion < 19) {
        // Upgrades do not pass through onCreate, so the persister for product_all_info is
        // registered here before the column is added.
        DataPersisterManager.registerDataPersisters(CameraProductAllInfoPersister.getSingleton());
        getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN product_all_info TEXT;");
      }

      if (oldVersion < 20) {
        getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN sequence_no INTEGER;");
      }

      if (oldVersion < 21) {
        TableUtils.createTable(cs, Nvr.class);
        TableUtils.createTable(cs, NvrCamera.class);
        getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN permission_delete BOOLEAN;");
        getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN permission_read BOOLEAN;");
        getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN permission_update BOOLEAN;");
        getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN permission_liveview BOOLEAN;");
        getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN permission_share BOOLEAN;");
        getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN permission_alarm BOOLEAN;");
        // DEFAULT 1 gives existing camera rows a true permission_record. The other new permission
        // columns stay NULL for those rows.
        getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN permission_record BOOLEAN DEFAULT 1;");

        getProfileDao().executeRaw("ALTER TABLE `profile` ADD COLUMN new_password_required BOOLEAN;");
        getProfileDao().executeRaw("ALTER TABLE `profile` ADD COLUMN verified BOOLEAN;");
        getProfileDao().executeRaw("ALTER TABLE `profile` ADD COLUMN activation_date INTEGER;");
        getProfileDao().executeRaw("ALTER TABLE `profile` ADD COLUMN subscription_status TEXT;");
        getProfileDao().executeRaw("ALTER TABLE `profile` ADD COLUMN legacy_available_seat INTEGER;");
        getProfileDao().executeRaw("ALTER TABLE `profile` ADD COLUMN legacy_total_seat INTEGER;");
      }

      if (oldVersion < 22) {
        TableUtils.createTable(cs, TimelineDay.class);
        TableUtils.createTable(cs, TimelineDayIncident.class);
        TableUtils.createTable(cs, TimelineDayAlarm.class);
        getIncidentDao().executeRaw("ALTER TABLE `incident` ADD COLUMN camera_list TEXT;");
      }

      if (oldVersion < 23) {
        getIncidentDao().executeRaw("ALTER TABLE `incident` ADD COLUMN latest_event_time INTEGER;");
        getAlarmDao().executeRaw("ALTER TABLE `homeAlarm` ADD COLUMN account_list TEXT;");
      }

      if (oldVersion < 24) {
        // DEFAULT 0 marks all incidents already stored as not new.
        getIncidentDao().executeRaw("ALTER TABLE `incident` ADD COLUMN new_incident BOOLEAN DEFAULT 0;");
      }

      if (oldVersion < 25) {
        getEventDao().executeRaw("ALTER TABLE `event` ADD COLUMN standimg_key TEXT;");
        getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN standimg_key TEXT;");
      }

      if (oldVersion < 26) {
        // The NVR tables may already exist from the "< 21" block, so they are only created here
        // when missing.
        TableUtils.createTableIfNotExists(cs, Nvr.class);
        TableUtils.createTableIfNotExists(cs, NvrCamera.class);
        // PushPayload first appears at this version, so a plain create is used.
        TableUtils.createTable(cs, PushPayload.class);
      }

      if (oldVersion < 28) {
        // The NVR tables are rebuilt from the current model, and any NVR rows are discarded. A
        // device below 21 therefore creates them in "< 21", keeps them in "< 26" and rebuilds them
        // here.
        TableUtils.dropTable(cs, Nvr.class, true);
        TableUtils.dropTable(cs, NvrCamera.class, true);
        TableUtils.createTable(cs, Nvr.class);
        TableUtils.createTable(cs, NvrCamera.class);
      }

      if (oldVersion < 29) {
        getAlarmDao().executeRaw("ALTER TABLE `homeAlarm` ADD COLUMN schedule_timezone TEXT;");
      }

      if (oldVersion < 30) {
        TableUtils.createTable(cs, WinHub.class);
      }

      if (oldVersion < 31) {
        getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN owner_id TEXT;");
      }

      if (oldVersion < 32) {
        getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN onvif_urn TEXT;");
        getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN onvif_name TEXT;");
        getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN onvif_hardware TEXT;");
      }

      if (oldVersion < 34) {
        // GeofenceEvent is only dropped here. No current path creates its table.
        TableUtils.dropTable(cs, GeofenceEvent.class, true);
        TableUtils.createTable(cs, AlarmPresenceSyncEvent.class);
        TableUtils.createTable(cs, CheckInEvent.class);
      }

      // Installs below 34 get these columns from the current model in the previous block.
      if (oldVersion == 34) {
        // A device at version 35 does not enter this block either, so its checkInEvent table is
        // expected to have these columns already.
        getCheckInEventDao().executeRaw("ALTER TABLE `checkInEvent` ADD COLUMN distance TEXT;");
        getCheckInEventDao().executeRaw("ALTER TABLE `checkInEvent` ADD COLUMN geofence_latitude TEXT;");
        getCheckInEventDao().executeRaw("ALTER TABLE `checkInEvent` ADD COLUMN geofence_longitude TEXT;");
        getCheckInEventDao().executeRaw("ALTER TABLE `checkInEvent` ADD COLUMN geofence_radius TEXT;");
        // in is a SQL keyword, so the column name is quoted with backticks.
        getCheckInEventDao().executeRaw("ALTER TABLE `checkInEvent` ADD COLUMN `in` TEXT;");
      }

      if (oldVersion < 36) {
        TableUtils.createTable(cs, WinHubCamera.class);
      }

      if (oldVersion < 37) {
        // WinHub and WinHubCamera are dropped and recreated from the current model, so their
        // stored rows are lost. A device below 36 creates WinHubCamera just before this and then
        // rebuilds it here.
        TableUtils.dropTable(cs, WinHub.class, true);
        TableUtils.dropTable(cs, WinHubCamera.class, true);
        TableUtils.createTable(cs, WinHub.class);
        TableUtils.createTable(cs, WinHubCamera.class);
      }

      if (oldVersion < 38) {
        getAlarmDao().executeRaw("ALTER TABLE `homeAlarm` ADD COLUMN sequence_no INTEGER;");
      }

      if (oldVersion < 39) {
        // CameraAccount is rebuilt from the current model, and all camera-account rows are
        // discarded.
        TableUtils.dropTable(cs, CameraAccount.class, true);
        TableUtils.createTable(cs, CameraAccount.class);
      }

      if (oldVersion < 40) {
        // Dropping and re-adding the column changes its declared type to LONG. Every existing row
        // gets NULL for it.
        getCameraDao().executeRaw("ALTER TABLE `camera` DROP COLUMN camera_pass_timestamp;");
        getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN camera_pass_timestamp LONG;");
      }

      if (oldVersion < 41) {
        // Drop removed tables
        getCameraDao().executeRaw("DROP TABLE `ftp`");
        getCameraDao().executeRaw("DROP TABLE `location`");
        getCameraDao().executeRaw("DROP TABLE `availableSeat`");
        getCameraDao().executeRaw("DROP TABLE `address`");
        getCameraDao().executeRaw("DROP TABLE `authPermission`");
        getCameraDao().executeRaw("DROP TABLE `phone`");
        getCameraDao().executeRaw("DROP TABLE `cammyservice`");
        getCameraDao().executeRaw("DROP TABLE `subscripiton`");
        getCameraDao().executeRaw("DROP TABLE `callparams`");
        getCameraDao().executeRaw("DROP TABLE `seat`");
        getCameraDao().executeRaw("DROP TABLE `accountcamera`");
        getCameraDao().executeRaw("DROP TABLE `contact`");
        getCameraDao().executeRaw("DROP TABLE `local_snooze`");
        getCameraDao().executeRaw("DROP TABLE `snooze`");
        getCameraDao().executeRaw("DROP TABLE `cameraalarm`");
        getCameraDao().executeRaw("DROP TABLE `timelinedayalarm`");
        getCameraDao().executeRaw("DROP TABLE `timelinedayincident`");

        // Recreate tables
        TableUtils.dropTable(cs, WinHubCamera.class, true);
        TableUtils.dropTable(cs, Snapshot.class, true);
        TableUtils.dropTable(cs, TimelineDay.class, true);

        TableUtils.createTable(cs, WinHubCamera.class);
        TableUtils.createTable(cs, CameraAccount.class);
        TableUtils.createTable(cs, CameraAlarm.class);
        TableUtils.createTable(cs, TimelineDay.class);
        TableUtils.createTable(cs, TimelineDayAlarm.class);
        TableUtils.createTable(cs, TimelineDayIncident.class);
        TableUtils.createTable(cs, Snapshot.class);

        // Alter column (Camera)
        getCameraDao().executeRaw("ALTER TABLE `camera` DROP COLUMN ftp_id;");
        getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN ftp_host TEXT;");
        getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN ftp_username TEXT;");
        getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN ftp_password TEXT;");
        getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN ftp_port TEXT;");
        getCameraDao().executeRaw("ALTER TABLE `camera` DROP COLUMN location_id;");
        // SqlType is an enum, so concatenation inserts its constant name. This line sends "ALTER
        // TABLE `camera` ADD COLUMN location_lat DOUBLE;".
        getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN location_lat " + SqlType.DOUBLE + ";");
        getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN location_long " + SqlType.DOUBLE + ";");
        getCameraDao().executeRaw("ALTER TABLE `camera` DROP COLUMN seats_list;");
        getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN subscription " + SqlType.BOOLEAN + ";");

        // Alter column (Profile)
        getProfileDao().executeRaw("ALTER TABLE `profile` ADD COLUMN camera_total_seat " + SqlType.INTEGER + ";");
        getProfileDao().executeRaw("ALTER TABLE `profile` ADD COLUMN camera_available_seat " + SqlType.INTEGER + ";");

        // Alter column (Device)
        getDeviceDao().executeRaw("ALTER TABLE `device` ADD COLUMN token TEXT;");
        // Dropping and re-adding build resets it to NULL for every stored device.
        getDeviceDao().executeRaw("ALTER TABLE `device` DROP COLUMN build;");
        getDeviceDao().executeRaw("ALTER TABLE `device` ADD COLUMN build TEXT;");

        // Alter column (Alarm)
        getAlarmDao().executeRaw("ALTER TABLE `homeAlarm` DROP COLUMN override_mode;");
        getAlarmDao().executeRaw("ALTER TABLE `homeAlarm` ADD COLUMN override_mode TEXT;");
        getAlarmDao().executeRaw("ALTER TABLE `homeAlarm` ADD COLUMN call_owner_delay " + SqlType.INTEGER + ";");
        getAlarmDao().executeRaw("ALTER TABLE `homeAlarm` ADD COLUMN call_owner_enabled " + SqlType.BOOLEAN + ";");
        getAlarmDao().executeRaw("ALTER TABLE `homeAlarm` ADD COLUMN contact_list " + SqlType.STRING + ";");
        getAlarmDao().executeRaw("ALTER TABLE `homeAlarm` ADD COLUMN snooze_start_time " + SqlType.INTEGER + ";");
        getAlarmDao().executeRaw("ALTER TABLE `homeAlarm` ADD COLUMN snooze_end_time " + SqlType.INTEGER + ";");
        getAlarmDao().executeRaw("ALTER TABLE `homeAlarm` DROP COLUMN mode;");

        // Alter column (WinHub)
        getWinHubDao().executeRaw("ALTER TABLE `WinHub` DROP COLUMN COLUMN_STATE;");
        getWinHubDao().executeRaw("ALTER TABLE `WinHub` ADD COLUMN COLUMN_STATE_ONLINE " + SqlType.BOOLEAN + ";");
        getWinHubDao().executeRaw("ALTER TABLE `WinHub` ADD COLUMN COLUMN_SNAPSHOT_UPLOAD " + SqlType.BOOLEAN + ";");

        // Alter column (Profile)
        getProfileDao().executeRaw("ALTER TABLE `profile` DROP COLUMN first_name;");

        // Alter column (IncidentEvent)
        getIncidentEventDao().executeRaw("ALTER TABLE `incident_event` DROP COLUMN event_id;");
        // SQLite accepts a column without a declared type. event_id comes back empty for every
        // existing row.
        getIncidentEventDao().executeRaw("ALTER TABLE `incident_event` ADD COLUMN event_id;");

        // Alter column (WinHubCamera)
        getWinHubCameraDao().executeRaw("ALTER TABLE `winhub_camera` DROP COLUMN id;");

        // Alter column (Geofence)
        getGeofenceDao().executeRaw("ALTER TABLE `geofence` DROP COLUMN type;");
      }

      if (oldVersion < 42) {
        TableUtils.createTable(cs, LegacyOrganization.class);
        TableUtils.createTable(cs, LegacyLocation.class);
      }

      if (oldVersion < 43) {
        // Incident, IncidentEvent and Event are all dropped before any of them is recreated, so
        // cached incidents and events start empty.
        TableUtils.dropTable(cs, Incident.class, true);
        TableUtils.dropTable(cs, IncidentEvent.class, true);

        TableUtils.dropTable(cs, Event.class, true);
        TableUtils.createTable(cs, Incident.class);
        TableUtils.createTable(cs, IncidentEvent.class);

        TableUtils.createTable(cs, Event.class);
      }

      if (oldVersion < 44) {
        // This runs after "< 43", so a device below 43 rebuilds Event twice. Both paths leave an
        // empty Event table built from the current model.
        TableUtils.dropTable(cs, Event.class, true);
        TableUtils.createTable(cs, Event.class);
      }
    } catch (SQLException e) {
      // Only SQLException is caught here. A RuntimeException from any step leaves onUpgrade
      // without the rebuild.
      lastError = e;
    }

    // Any failed migration step drops every table and recreates the schema
    if (lastError != null) {
      try {
        // Every drop passes true, so a table that is already missing does not stop the rest of the
        // drops.
        TableUtils.dropTable(cs, Profile.class, true);
        TableUtils.dropTable(cs, Camera.class, true);
        TableUtils.dropTable(cs, CameraAccount.class, true);
        TableUtils.dropTable(cs, Event.class, true);
        TableUtils.dropTable(cs, Snapshot.class, true);
        TableUtils.dropTable(cs, Alarm.class, true);
        TableUtils.dropTable(cs, GeofenceModel.class, true);
        TableUtils.dropTable(cs, CameraAlarm.class, true);
        TableUtils.dropTable(cs, AlarmAlert.class, true);
        TableUtils.dropTable(cs, Device.class, true);
        TableUtils.dropTable(cs, Country.class, true);
        TableUtils.dropTable(cs, Incident.class, true);
        TableUtils.dropTable(cs, IncidentEvent.class, true);
        TableUtils.dropTable(cs, Schedule.class, true);
        TableUtils.dropTable(cs, TimelineDay.class, true);
        TableUtils.dropTable(cs, TimelineDayIncident.class, true);
        TableUtils.dropTable(cs, TimelineDayAlarm.class, true);
        TableUtils.dropTable(cs, PushPayload.class, true);
        TableUtils.dropTable(cs, WinHub.class, true);
        TableUtils.dropTable(cs, Nvr.class, true);
        TableUtils.dropTable(cs, NvrCamera.class, true);
        TableUtils.dropTable(cs, AlarmPresenceSyncEvent.class, true);
        TableUtils.dropTable(cs, CheckInEvent.class, true);
        TableUtils.dropTable(cs, WinHubCamera.class, true);
        TableUtils.dropTable(cs, LegacyOrganization.class, true);
        TableUtils.dropTable(cs, LegacyLocation.class, true);
      } catch (SQLException e) {
        // The log and the thrown exception carry the migration error in lastError. The drop
        // failure in e is not reported.
        Timber.e(lastError, "Can't update database");

        throw new RuntimeException(lastError);
      }

      // onCreate registers the persisters and recreates the full schema in its own transaction.
      // The return skips the success log below.
      onCreate(database, cs);
      return;
    }
    // This is logged only when every migration step ran without an SQLException.
    Timber.i("onUpgrade");
  }
}
