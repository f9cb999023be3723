/*
 * Owns the app's SQLite database through ORMLite. It builds every table on first install, migrates
 * older schemas step by step, and hands out a lazily created DAO for each model. Android's open
 * helper calls onCreate when no database file exists and onUpgrade when the stored version is
 * below DB_VERSION; onOpen runs after either, on every open. onUpgrade applies, in ascending
 * order, each version block whose threshold is above the stored version. On any SQL failure it
 * drops the tables and falls back to onCreate, which discards local data. The getters fill a
 * private field on first call and reuse it until close() clears most of those fields.
 */
package com.drarinex.drarinex.models;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.drarinex.drarinex.models.dao.AccountDao;
import com.drarinex.drarinex.models.dao.AddressDao;
import com.drarinex.drarinex.models.dao.AlarmDao;
import com.drarinex.drarinex.models.dao.AuthPermissionDao;
import com.drarinex.drarinex.models.dao.AvailabelSeatDao;
import com.drarinex.drarinex.models.dao.CallParamsDao;
import com.drarinex.drarinex.models.dao.CameraDao;
import com.drarinex.drarinex.models.dao.DrarinexSubscriptionDao;
import com.drarinex.drarinex.models.dao.ContactDao;
import com.drarinex.drarinex.models.dao.DeviceDao;
import com.drarinex.drarinex.models.dao.EventDao;
import com.drarinex.drarinex.models.dao.FtpDao;
import com.drarinex.drarinex.models.dao.GeofenceDao;
import com.drarinex.drarinex.models.dao.IncidentDao;
import com.drarinex.drarinex.models.dao.IncidentEventDao;
import com.drarinex.drarinex.models.dao.LocationDao;
import com.drarinex.drarinex.models.dao.PhoneDao;
import com.drarinex.drarinex.models.dao.ProfileDao;
import com.drarinex.drarinex.models.dao.ScheduleDao;
import com.drarinex.drarinex.models.dao.SeatDao;
import com.drarinex.drarinex.models.dao.ServiceDao;
import com.drarinex.drarinex.models.dao.TimelineDayDao;
import com.drarinex.drarinex.models.dao.WinHubDao;
import com.drarinex.drarinex.models.nvr.Nvr;
import com.drarinex.drarinex.models.nvr.NvrCamera;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataPersisterManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import timber.log.Timber;

/**
 * Extends ORMLite's Android helper. The inherited connectionSource is what onCreate, onUpgrade and
 * deleteAll pass to TableUtils.
 */
public class DBOpenHelper extends OrmLiteSqliteOpenHelper {

    /**
     * File name of the database in the app's private databases directory. A different name makes
     * the helper open a different file, and create it empty if it is missing.
     */
    public static final String DB_NAME = "Drarinex.db";
    /**
     * Schema version stored in the database file. When a file holds a lower number, the platform
     * calls onUpgrade with that number as oldVersion; a file at 30 yields onUpgrade(db, cs, 30,
     * 35). Raising this value needs a matching block in onUpgrade. onCreate must build the same
     * final schema on its own, because fresh installs never pass through onUpgrade.
     */
    public static final int DB_VERSION = 35;

    /**
     * Each DAO field below starts null and is filled by its getter on first use; that same
     * instance is returned on every later call.
     */
    private CameraDao cameraDao;
    private AccountDao accountDao;
    private ProfileDao profileDao;
    private FtpDao ftpDao;
    private LocationDao locationDao;
    private EventDao eventDao;
    private Dao<AccountCamera, Long> accountCameraDao;
    private Dao<Snapshot, Long> snapshotDao;
    private AlarmDao alarmDao;
    private GeofenceDao geofenceDao;
    private Dao<CameraAlarm, Long> cameraAlarmDao;
    private ServiceDao serviceDao;
    /**
     * DAO for AlarmAlert rows keyed by a String id, handed out by getGcmDataDao.
     */
    private Dao<AlarmAlert, String> gcmDataDao;
    private IncidentEventDao incidentEventDao;
    private IncidentDao incidentDao;
    private DrarinexSubscriptionDao drarinexSubscriptionDao;
    private Dao<Snooze, Long> snoozeDao;
    private Dao<LocalSnooze, Long> localSnoozeDao;
    private DeviceDao deviceDao;
    private AddressDao addressDao;
    private ContactDao contactDao;
    private PhoneDao phoneDao;
    private Dao<Country, String> countryDao;
    private CallParamsDao callParamsDao;
    private AvailabelSeatDao availabelSeatDao;
    private ScheduleDao scheduleDao;
    /**
     * Nvr and NvrCamera DAOs are keyed by String ids, unlike most other models here, which use
     * Long keys.
     */
    private Dao<Nvr, String> nvrDao;
    private Dao<NvrCamera, String> nvrCameraDao;
    private SeatDao seatDao;
    private AuthPermissionDao authPermissionDao;
    private TimelineDayDao timelineDayDao;
    private Dao<TimelineDayIncident, Long> timelineDayIncidentDao;
    private Dao<TimelineDayAlarm, Long> timelineDayAlarmDao;
    private Dao<PushPayload, Long> pushPayloadDao;
    private WinHubDao winHubDao;
    private Dao<AlarmPresenceSyncEvent, Long> alarmPresenceSyncEventDao;
    private Dao<CheckInEvent, Long> checkInEventDao;


    /**
     * A null cursor factory selects the platform's default cursor. Building the helper does not
     * open the file; that happens on the first request for a database or DAO.
     */
    public DBOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Runs only when the database file has no schema yet. It registers the custom field persisters
     * and creates one table per model class inside a single transaction. Any SQLException becomes
     * a RuntimeException, so the open that triggered creation fails.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            Timber.i("onCreate");

            // The platform already wraps onCreate in its own transaction, so this one is nested.
            // Ending it without the success mark makes the outer transaction roll back as well,
            // and the version number is then not stored.
            database.beginTransaction();

            // Registration is global in DataPersisterManager and must come before createTable.
            // Otherwise ORMLite cannot map the model fields whose types these persisters handle,
            // and table creation for those models fails.
            DataPersisterManager.registerDataPersisters(CameraProductAllInfoPersister.getSingleton());
            DataPersisterManager.registerDataPersisters(IncidentCameraListPersister.getSingleton());
            DataPersisterManager.registerDataPersisters(SeatsListPersister.getSingleton());

            // createTable throws if the table already exists, which sends control to the catch
            // below. The set of classes here has to match the drop list in onUpgrade's fallback
            // and the final schema that the upgrade blocks produce.
            TableUtils.createTable(connectionSource, Account.class);
            TableUtils.createTable(connectionSource, Profile.class);
            TableUtils.createTable(connectionSource, Camera.class);
            TableUtils.createTable(connectionSource, AccountCamera.class);
            TableUtils.createTable(connectionSource, Ftp.class);
            TableUtils.createTable(connectionSource, Location.class);
            TableUtils.createTable(connectionSource, Event.class);
            TableUtils.createTable(connectionSource, Snapshot.class);
            TableUtils.createTable(connectionSource, Alarm.class);
            TableUtils.createTable(connectionSource, GeofenceModel.class);
            TableUtils.createTable(connectionSource, CameraAlarm.class);
            TableUtils.createTable(connectionSource, DrarinexService.class);
            TableUtils.createTable(connectionSource, Incident.class);
            TableUtils.createTable(connectionSource, IncidentEvent.class);
            TableUtils.createTable(connectionSource, AlarmAlert.class);
            TableUtils.createTable(connectionSource, DrarinexSubscription.class);
            TableUtils.createTable(connectionSource, Snooze.class);
            TableUtils.createTable(connectionSource, Device.class);
            TableUtils.createTable(connectionSource, Address.class);
            TableUtils.createTable(connectionSource, Contact.class);
            TableUtils.createTable(connectionSource, Phone.class);
            TableUtils.createTable(connectionSource, Country.class);
            TableUtils.createTable(connectionSource, CallParams.class);
            TableUtils.createTable(connectionSource, AvailableSeat.class);
            TableUtils.createTable(connectionSource, Schedule.class);
            TableUtils.createTable(connectionSource, LocalSnooze.class);
            TableUtils.createTable(connectionSource, Seat.class);
            TableUtils.createTable(connectionSource, AuthPermission.class);
            TableUtils.createTable(connectionSource, TimelineDay.class);
            TableUtils.createTable(connectionSource, TimelineDayIncident.class);
            TableUtils.createTable(connectionSource, TimelineDayAlarm.class);
            TableUtils.createTable(connectionSource, PushPayload.class);
            TableUtils.createTable(connectionSource, WinHub.class);
            TableUtils.createTable(connectionSource, AlarmPresenceSyncEvent.class);
            TableUtils.createTable(connectionSource, CheckInEvent.class);
            TableUtils.createTable(connectionSource, Nvr.class);
            TableUtils.createTable(connectionSource, NvrCamera.class);

            // Marks the nested transaction as successful only after every createTable has
            // returned.
            database.setTransactionSuccessful();

        } catch (SQLException e) {
            // A failure is reported and rethrown, so opening the database fails. endTransaction
            // then runs without the success mark and undoes the partial schema.
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Migrates from oldVersion to the current schema. Each block is guarded by a threshold and
     * runs only when oldVersion is below it, except the one block that tests for exactly 34. No
     * block skips later ones, so the steps accumulate. Any SQLException jumps straight to the
     * rebuild in the catch, leaving the remaining blocks unrun.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {

            // Blocks run in order from the lowest threshold up. An install at version 20 skips
            // every block through < 20, then runs < 21, < 22 and so on up to < 34; the == 34 block
            // does not run for it.
            if (oldVersion < 3) {

                // `delete`, and `in` further down, are backquoted because they are SQL keywords.
                // Without the quotes the statement fails to parse and the upgrade falls into the
                // full rebuild.
                getAccountCameraDao().executeRaw("ALTER TABLE `AccountCamera` ADD COLUMN read INTEGER;");
                getAccountCameraDao().executeRaw("ALTER TABLE `AccountCamera` ADD COLUMN write INTEGER;");
                getAccountCameraDao().executeRaw("ALTER TABLE `AccountCamera` ADD COLUMN share INTEGER;");
                getAccountCameraDao().executeRaw("ALTER TABLE `AccountCamera` ADD COLUMN `delete` INTEGER;");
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

                // createTable builds each table from the current model class, so the new table
                // already has every column that model has today, not only those it had at version
                // 6.
                TableUtils.createTable(connectionSource, Alarm.class);
                TableUtils.createTable(connectionSource, GeofenceModel.class);
                TableUtils.createTable(connectionSource, AccountAlarm.class);
                TableUtils.createTable(connectionSource, CameraAlarm.class);
                TableUtils.createTable(connectionSource, DrarinexService.class);
                TableUtils.createTable(connectionSource, AlarmAlert.class);
                TableUtils.createTable(connectionSource, DrarinexSubscription.class);

                getAccountDao().executeRaw("ALTER TABLE `Account` ADD COLUMN `in` BOOLEAN;");
                getAccountDao().executeRaw("ALTER TABLE `Account` ADD COLUMN notification_email BOOLEAN;");
                getAccountDao().executeRaw("ALTER TABLE `Account` ADD COLUMN notification_push BOOLEAN;");
            }

            if (oldVersion < 7) {

                TableUtils.createTable(connectionSource, Snooze.class);
                // With ignoreErrors set to true, dropTable does not throw if the table is missing.
                // Dropping and recreating discards all stored geofence rows and gives the table
                // the model's current columns.
                TableUtils.dropTable(connectionSource, GeofenceModel.class, true);
                TableUtils.createTable(connectionSource, GeofenceModel.class);
                TableUtils.createTable(connectionSource, Device.class);

                getCameraDao().executeRaw("ALTER TABLE `Camera` ADD COLUMN disabled BOOLEAN;");
                // The inner try keeps a failing DROP COLUMN from reaching the outer catch, which
                // would otherwise wipe the whole database.
                try {
                    getAlarmDao().executeRaw("ALTER TABLE `homeAlarm` DROP COLUMN geofence_id;");
                } catch (SQLException e) {
                    // Older SQLite builds cannot drop a column; the unused column is kept.
                    e.printStackTrace();
                }

            }

            if (oldVersion < 8) {

                getCameraDao().executeRaw("ALTER TABLE `Camera` ADD COLUMN p2p_uid TEXT;");
            }

            if (oldVersion < 9) {

                TableUtils.createTable(connectionSource, Address.class);
                TableUtils.createTable(connectionSource, Contact.class);
                TableUtils.createTable(connectionSource, Phone.class);
            }

            if (oldVersion < 10) {

                TableUtils.createTable(connectionSource, Country.class);
                // The existing Address rows get NULL in country_id, because no default is given.
                getAddressDao().executeRaw("ALTER TABLE `Address` ADD COLUMN country_id TEXT;");

                TableUtils.createTable(connectionSource, CallParams.class);
            }

            if (oldVersion < 11) {

                // These raw DROP TABLE statements have no IF EXISTS. A missing table throws, and
                // control goes to the full rebuild.
                getAlarmDao().executeRaw("DROP TABLE `alertRead`");
                getAlarmDao().executeRaw("DROP TABLE `AlarmAlertRelationship`");
                getAlarmDao().executeRaw("DROP TABLE `alertEventContext`");
                getAlarmDao().executeRaw("DROP TABLE `haalert`");
                getAlarmDao().executeRaw("DROP TABLE `gcmData`");

                // AlarmAlert is created again here after a table of the same name was created in
                // the < 6 block. Any install below 6 reaches this line only if one of these drops
                // removed that table; otherwise createTable throws.
                TableUtils.createTable(connectionSource, AlarmAlert.class);
                TableUtils.createTable(connectionSource, Incident.class);
                TableUtils.createTable(connectionSource, IncidentEvent.class);
            }

            if (oldVersion < 12) {

                getAlarmDao().executeRaw("ALTER TABLE `homeAlarm` ADD COLUMN sensitivity INTEGER;");
            }

            if (oldVersion < 13) {

                getAlarmDao().executeRaw("ALTER TABLE `homeAlarm` ADD COLUMN name TEXT;");
                getCameraDao().executeRaw("ALTER TABLE `Camera` ADD COLUMN wifi_mac_address TEXT;");
                getCameraDao().executeRaw("ALTER TABLE `Camera` ADD COLUMN remote_address TEXT;");
                getCameraDao().executeRaw("ALTER TABLE `Camera` ADD COLUMN remote_port TEXT;");
                // executeRaw runs its SQL on the shared connection whatever DAO is used to call
                // it. This Camera DAO call alters incident_event, and the same holds for other
                // calls where the DAO and the table differ.
                getCameraDao().executeRaw("ALTER TABLE `incident_event` ADD COLUMN timezone TEXT;");

            }

            if (oldVersion < 14) {

                TableUtils.dropTable(connectionSource, GeofenceModel.class, true);
                TableUtils.createTable(connectionSource, GeofenceModel.class);

                getAlarmDao().executeRaw("ALTER TABLE `homeAlarm` ADD COLUMN alarm_type TEXT;");
                // SQLite compares table names without regard to case, so `account` here and
                // `Account` above name the same table.
                getAccountDao().executeRaw("ALTER TABLE `account` ADD COLUMN alarm_sound TEXT;");
            }

            if (oldVersion < 15) {

                TableUtils.createTable(connectionSource, Profile.class);
                TableUtils.createTable(connectionSource, AvailableSeat.class);

                // Makes no schema change; it only creates and caches the Profile DAO, right after
                // that table is created.
                getProfileDao();
            }

            if (oldVersion < 16) {

                getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN is_pir BOOLEAN;");
                getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN ii_enabled BOOLEAN;");

                getAlarmDao().executeRaw("ALTER TABLE `homeAlarm` ADD COLUMN schedule_enabled BOOLEAN;");

                TableUtils.createTable(connectionSource, Schedule.class);
            }

            if (oldVersion < 17) {

                getAlarmDao().executeRaw("ALTER TABLE `homeAlarm` ADD COLUMN override_mode TEXT;");

                TableUtils.createTable(connectionSource, LocalSnooze.class);
            }

            if(oldVersion < 18) {

                // The Alarm DAO is used here, but the statement alters the camera table.
                getAlarmDao().executeRaw("ALTER TABLE `camera` ADD COLUMN camera_pass_timestamp TEXT;");
            }

            if(oldVersion < 19) {

                // Registers the same persister that onCreate registers, so the Camera model's
                // product_all_info field can be mapped during this run. The ALTER itself is raw
                // SQL and needs no persister.
                DataPersisterManager.registerDataPersisters(CameraProductAllInfoPersister.getSingleton());
                getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN product_all_info TEXT;");
            }

            if(oldVersion < 20) {

                getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN sequence_no INTEGER;");
            }

            if(oldVersion < 21) {

                TableUtils.createTable(connectionSource, Nvr.class);
                TableUtils.createTable(connectionSource, NvrCamera.class);
                TableUtils.createTable(connectionSource, Seat.class);
                TableUtils.createTable(connectionSource, AuthPermission.class);

                getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN seats_list TEXT;");
                getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN permission_delete BOOLEAN;");
                getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN permission_read BOOLEAN;");
                getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN permission_update BOOLEAN;");
                getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN permission_liveview BOOLEAN;");
                getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN permission_share BOOLEAN;");
                getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN permission_alarm BOOLEAN;");
                // Because of DEFAULT 1, existing camera rows read as having record permission. The
                // other permission columns added here have no default and start as NULL.
                getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN permission_record BOOLEAN DEFAULT 1;");

                getServicesDao().executeRaw("ALTER TABLE `cammyservice` ADD COLUMN type TEXT;");

                getProfileDao().executeRaw("ALTER TABLE `profile` ADD COLUMN new_password_required BOOLEAN;");
                getProfileDao().executeRaw("ALTER TABLE `profile` ADD COLUMN verified BOOLEAN;");
                getProfileDao().executeRaw("ALTER TABLE `profile` ADD COLUMN activation_date INTEGER;");
                getProfileDao().executeRaw("ALTER TABLE `profile` ADD COLUMN subscription_status TEXT;");
                getProfileDao().executeRaw("ALTER TABLE `profile` ADD COLUMN legacy_available_seat INTEGER;");
                getProfileDao().executeRaw("ALTER TABLE `profile` ADD COLUMN legacy_total_seat INTEGER;");
            }

            if(oldVersion < 22) {

                TableUtils.createTable(connectionSource, TimelineDay.class);
                TableUtils.createTable(connectionSource, TimelineDayIncident.class);
                TableUtils.createTable(connectionSource, TimelineDayAlarm.class);

                getIncidentDao().executeRaw("ALTER TABLE `incident` ADD COLUMN camera_list TEXT;");
            }

            if(oldVersion < 23) {

                getIncidentDao().executeRaw("ALTER TABLE `incident` ADD COLUMN latest_event_time INTEGER;");
                getAlarmDao().executeRaw("ALTER TABLE `homeAlarm` ADD COLUMN account_list TEXT;");
                // Fresh installs never create AccountAlarm, since onCreate leaves it out. Dropping
                // it here brings upgraded installs to the same set of tables.
                TableUtils.dropTable(connectionSource, AccountAlarm.class, true);
            }

            if(oldVersion < 24) {

                // DEFAULT 0 leaves every existing incident marked as not new.
                getIncidentDao().executeRaw("ALTER TABLE `incident` ADD COLUMN new_incident BOOLEAN DEFAULT 0;");
            }

            if(oldVersion < 25) {

                getEventDao().executeRaw("ALTER TABLE `event` ADD COLUMN standimg_key TEXT;");
                getCameraDao().executeRaw("ALTER TABLE `camera` ADD COLUMN standimg_key TEXT;");
            }

            if(oldVersion < 26) {

                // createTableIfNotExists does not throw when the < 21 block above has already
                // created these tables in the same run. Plain createTable would throw there.
                TableUtils.createTableIfNotExists(connectionSource, Nvr.class);
                TableUtils.createTableIfNotExists(connectionSource, NvrCamera.class);
                TableUtils.createTable(connectionSource, PushPayload.class);
            }

            if(oldVersion < 28) {

                // Drops and rebuilds both NVR tables from the current models, so their stored rows
                // are discarded. This runs for every install below 28, including those whose
                // tables were made moments ago by the < 21 or < 26 blocks.
                TableUtils.dropTable(connectionSource, Nvr.class, true);
                TableUtils.dropTable(connectionSource, NvrCamera.class, true);

                TableUtils.createTable(connectionSource, Nvr.class);
                TableUtils.createTable(connectionSource, NvrCamera.class);
            }

            if(oldVersion < 29) {

                getAlarmDao().executeRaw("ALTER TABLE `homeAlarm` ADD COLUMN schedule_timezone TEXT;");
            }

            if (oldVersion < 30) {

                TableUtils.createTable(connectionSource, WinHub.class);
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

                // Removes the GeofenceEvent table, if present, and adds tables for the two models
                // that onCreate also creates at the end of its list.
                TableUtils.dropTable(connectionSource, GeofenceEvent.class, true);
                TableUtils.createTable(connectionSource, AlarmPresenceSyncEvent.class);
                TableUtils.createTable(connectionSource, CheckInEvent.class);
            }

            // An exact match, not a threshold, so this runs only for files stored at 34. An
            // install at 33 gets the checkInEvent table from the block above and skips these
            // ALTERs.
            if (oldVersion == 34) {

                // Installs below 34 get these columns from the current model in the previous block.
                // On installs already at 34, the table exists from an earlier run without them.
                getCheckInEventDao().executeRaw("ALTER TABLE `checkInEvent` ADD COLUMN distance TEXT;");
                getCheckInEventDao().executeRaw("ALTER TABLE `checkInEvent` ADD COLUMN geofence_latitude TEXT;");
                getCheckInEventDao().executeRaw("ALTER TABLE `checkInEvent` ADD COLUMN geofence_longitude TEXT;");
                getCheckInEventDao().executeRaw("ALTER TABLE `checkInEvent` ADD COLUMN geofence_radius TEXT;");
                getCheckInEventDao().executeRaw("ALTER TABLE `checkInEvent` ADD COLUMN `in` TEXT;");
            }

            // Reached only when every block above ran without throwing.
            Timber.i("onUpgrade");

        } catch (SQLException sqlException) {

            // Any SQLException from the migration lands here, for example an ALTER that adds a
            // column the table already has. The fallback wipes the schema and rebuilds it from
            // scratch, losing all locally stored rows.
            try {

                // ignoreErrors is true on every drop, so a table missing at this install's version
                // does not abort the wipe. The list covers all classes that onCreate creates, plus
                // AccountAlarm from older schemas.
                TableUtils.dropTable(connectionSource, Account.class, true);
                TableUtils.dropTable(connectionSource, Profile.class, true);
                TableUtils.dropTable(connectionSource, Camera.class, true);
                TableUtils.dropTable(connectionSource, AccountCamera.class, true);
                TableUtils.dropTable(connectionSource, Ftp.class, true);
                TableUtils.dropTable(connectionSource, Location.class, true);
                TableUtils.dropTable(connectionSource, Event.class, true);
                TableUtils.dropTable(connectionSource, Snapshot.class, true);
                TableUtils.dropTable(connectionSource, Alarm.class, true);
                TableUtils.dropTable(connectionSource, GeofenceModel.class, true);
                TableUtils.dropTable(connectionSource, AccountAlarm.class, true);
                TableUtils.dropTable(connectionSource, CameraAlarm.class, true);
                TableUtils.dropTable(connectionSource, DrarinexService.class, true);
                TableUtils.dropTable(connectionSource, AlarmAlert.class, true);
                TableUtils.dropTable(connectionSource, DrarinexSubscription.class, true);
                TableUtils.dropTable(connectionSource, Snooze.class, true);
                TableUtils.dropTable(connectionSource, Device.class, true);
                TableUtils.dropTable(connectionSource, Address.class, true);
                TableUtils.dropTable(connectionSource, Contact.class, true);
                TableUtils.dropTable(connectionSource, Phone.class, true);
                TableUtils.dropTable(connectionSource, Country.class, true);
                TableUtils.dropTable(connectionSource, CallParams.class, true);
                TableUtils.dropTable(connectionSource, Incident.class, true);
                TableUtils.dropTable(connectionSource, IncidentEvent.class, true);
                TableUtils.dropTable(connectionSource, AvailableSeat.class, true);
                TableUtils.dropTable(connectionSource, Schedule.class, true);
                TableUtils.dropTable(connectionSource, LocalSnooze.class, true);
                TableUtils.dropTable(connectionSource, Seat.class, true);
                TableUtils.dropTable(connectionSource, AuthPermission.class, true);
                TableUtils.dropTable(connectionSource, TimelineDay.class, true);
                TableUtils.dropTable(connectionSource, TimelineDayIncident.class, true);
                TableUtils.dropTable(connectionSource, TimelineDayAlarm.class, true);
                TableUtils.dropTable(connectionSource, PushPayload.class, true);
                TableUtils.dropTable(connectionSource, WinHub.class, true);
                TableUtils.dropTable(connectionSource, Nvr.class, true);
                TableUtils.dropTable(connectionSource, NvrCamera.class, true);
                TableUtils.dropTable(connectionSource, AlarmPresenceSyncEvent.class, true);
                TableUtils.dropTable(connectionSource, CheckInEvent.class, true);

                // Rebuilds the current schema using the same path as a fresh install. onCreate
                // opens its transaction nested inside the one the platform opened for this
                // upgrade.
                onCreate(db, connectionSource);

            } catch (SQLException e) {
                // This reports and rethrows the original migration failure, not the rebuild
                // failure in e. The RuntimeException makes the database open that triggered the
                // upgrade fail.
                Timber.e(sqlException, "Can't update database");
                throw new RuntimeException(sqlException);
            }
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // Runs on every open, after any onCreate or onUpgrade, so this setting also applies to a
        // newly created or migrated database.
        super.onOpen(db);

        // SQLite keeps foreign key enforcement off for each new connection, so it has to be
        // switched on at every open. Read-only opens skip it, and on those connections foreign key
        // constraints are not enforced.
        if (!db.isReadOnly()) {
            // Enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    /**
     * Despite the parameter name, this takes a model class and not a DAO. clearTable deletes every
     * row of that class's table but keeps the table and its schema.
     */
    public <T> void deleteAll(Class<T> dao) throws SQLException {
        TableUtils.clearTable(connectionSource, dao);
    }

    /**
     * This and the getters below call the helper's generic getDao and assign the result to the
     * field's declared type. That assignment throws ClassCastException if the model is not set up
     * with a DAO of that type. The first call may throw SQLException; once the field is filled, no
     * exception is raised.
     */
    public AvailabelSeatDao getAvailableSeatDao() throws SQLException{
        if(availabelSeatDao == null){
            availabelSeatDao = getDao(AvailableSeat.class);
        }
        return availabelSeatDao;
    }

    public CameraDao getCameraDao() throws SQLException {
        if (cameraDao == null) {
            cameraDao = getDao(Camera.class);
        }
        return cameraDao;
    }

    public EventDao getEventDao() throws SQLException {
        if (eventDao == null) {
            eventDao = getDao(Event.class);
        }
        return eventDao;
    }

    /**
     * The explicit cast has the same effect as the implicit one the other getters rely on through
     * getDao's generic return type.
     */
    public FtpDao getFtpDao() throws SQLException {
        if (ftpDao == null) {
            ftpDao = (FtpDao) getDao(Ftp.class);
            // With the object cache on, ORMLite keeps loaded objects by id, and reads of the same
            // row through this DAO return the same Java instance. Changes to such an instance are
            // therefore seen by every holder of it, even before they are written to the table.
            ftpDao.setObjectCache(true);
        }
        return ftpDao;
    }

    public LocationDao getLocationDao() throws SQLException {
        if (locationDao == null) {
            locationDao = getDao(Location.class);
            locationDao.setObjectCache(true);
        }
        return locationDao;
    }

    public AccountDao getAccountDao() throws SQLException {
        if (accountDao == null) {
            accountDao = getDao(Account.class);
            accountDao.setObjectCache(true);
        }
        return accountDao;
    }

    public ProfileDao getProfileDao() throws SQLException {
        if (profileDao == null) {
            profileDao = getDao(Profile.class);
            profileDao.setObjectCache(true);
        }
        return profileDao;
    }

    /**
     * The same DAO serves the raw ALTER statements in onUpgrade, so it can be created during a
     * migration, before the rest of the app uses it.
     */
    public Dao<AccountCamera, Long> getAccountCameraDao() throws SQLException {
        if(accountCameraDao == null) {
            accountCameraDao = getDao(AccountCamera.class);
            accountCameraDao.setObjectCache(true);
        }
        return accountCameraDao;
    }

    public Dao<Snapshot, Long> getSnapshotDao() throws SQLException {
        if (snapshotDao == null) {
            snapshotDao = getDao(Snapshot.class);
        }
        return snapshotDao;
    }

    public AlarmDao getAlarmDao() throws  SQLException {
        if (alarmDao == null) {
            alarmDao = getDao(Alarm.class);
        }
        return alarmDao;
    }

    public GeofenceDao getGeofenceDao() throws SQLException {
        if (geofenceDao == null) {
            geofenceDao = getDao(GeofenceModel.class);
            geofenceDao.setObjectCache(true);
        }
        return geofenceDao;
    }

    public Dao<TimelineDayAlarm, Long> getTimelineDayAlarmDao() throws SQLException {
        if (timelineDayAlarmDao == null) {
            timelineDayAlarmDao = getDao(TimelineDayAlarm.class);
            // The cache is turned off explicitly, so each query on this DAO builds new
            // TimelineDayAlarm objects instead of reusing ones loaded earlier.
            timelineDayAlarmDao.setObjectCache(false);
        }
        return timelineDayAlarmDao;
    }

    public Dao<TimelineDayIncident, Long> getTimelineDayIncidentDao() throws SQLException {
        if (timelineDayIncidentDao == null) {
            timelineDayIncidentDao = getDao(TimelineDayIncident.class);
            timelineDayIncidentDao.setObjectCache(false);
        }
        return timelineDayIncidentDao;
    }

    public Dao<CameraAlarm, Long> getCameraAlarmDao() throws SQLException {
        if (cameraAlarmDao == null) {
            cameraAlarmDao = getDao(CameraAlarm.class);
            cameraAlarmDao.setObjectCache(true);
        }
        return cameraAlarmDao;
    }

    public ServiceDao getServicesDao() throws SQLException {
        if (serviceDao == null) {
            serviceDao = getDao(DrarinexService.class);
            serviceDao.setObjectCache(true);
        }
        return serviceDao;
    }

    public SeatDao getSeatDao() throws SQLException {
        if (seatDao == null) {
            seatDao = getDao(Seat.class);
            seatDao.setObjectCache(true);
        }
        return seatDao;
    }

    public AuthPermissionDao getAuthPermissionDao() throws SQLException {
        if (authPermissionDao == null) {
            authPermissionDao = getDao(AuthPermission.class);
            authPermissionDao.setObjectCache(true);
        }
        return authPermissionDao;
    }

    public IncidentDao getIncidentDao() throws SQLException {
        if (incidentDao == null) {
            incidentDao = getDao(Incident.class);
            incidentDao.setObjectCache(true);
        }
        return incidentDao;
    }

    public IncidentEventDao getIncidentEventDao() throws  SQLException {
        if (incidentEventDao == null) {
            incidentEventDao = getDao(IncidentEvent.class);
            incidentEventDao.setObjectCache(true);
        }
        return incidentEventDao;
    }

    /**
     * The field name differs from the model, but this returns the AlarmAlert DAO keyed by String,
     * with its object cache on.
     */
    public Dao<AlarmAlert, String> getGcmDataDao() throws SQLException {
        if (gcmDataDao == null) {
            gcmDataDao = getDao(AlarmAlert.class);
            gcmDataDao.setObjectCache(true);
        }
        return gcmDataDao;
    }

    public Dao<AlarmPresenceSyncEvent, Long> getAlarmPresenceSyncEventDao() throws SQLException {
        if (alarmPresenceSyncEventDao == null) {
            alarmPresenceSyncEventDao = getDao(AlarmPresenceSyncEvent.class);
            alarmPresenceSyncEventDao.setObjectCache(true);
        }
        return alarmPresenceSyncEventDao;
    }

    public Dao<CheckInEvent, Long> getCheckInEventDao() throws SQLException {
        if (checkInEventDao == null) {
            checkInEventDao = getDao(CheckInEvent.class);
            checkInEventDao.setObjectCache(true);
        }
        return checkInEventDao;
    }

    public DrarinexSubscriptionDao getDrarinexSubscriptionDao() throws SQLException {
        if (drarinexSubscriptionDao == null) {
            drarinexSubscriptionDao = getDao(DrarinexSubscription.class);
            drarinexSubscriptionDao.setObjectCache(true);
        }
        return drarinexSubscriptionDao;
    }

    public Dao<Snooze, Long> getSnoozeDao() throws SQLException {
        if (snoozeDao == null) {
            snoozeDao = getDao(Snooze.class);
            snoozeDao.setObjectCache(true);
        }
        return snoozeDao;
    }

    public Dao<LocalSnooze, Long> getLocalSnoozeDao() throws SQLException {
        if (localSnoozeDao == null){
            localSnoozeDao = getDao(LocalSnooze.class);
            localSnoozeDao.setObjectCache(true);
        }
        return localSnoozeDao;
    }

    public DeviceDao getDeviceDao() throws SQLException {
        if (deviceDao == null) {
            deviceDao = getDao(Device.class);
            deviceDao.setObjectCache(true);
        }
        return deviceDao;
    }

    public AddressDao getAddressDao() throws SQLException {
        if (addressDao == null) {
            addressDao = getDao(Address.class);
            addressDao.setObjectCache(true);
        }
        return addressDao;
    }

    public ContactDao getContactDao() throws SQLException {
        if (contactDao == null) {
            contactDao = getDao(Contact.class);
            contactDao.setObjectCache(true);
        }
        return contactDao;
    }

    public PhoneDao getPhoneDao() throws SQLException {
        if (phoneDao == null) {
            phoneDao = getDao(Phone.class);
            phoneDao.setObjectCache(true);
        }
        return phoneDao;
    }

    public Dao<Country, String> getCountryDao() throws SQLException {
        if (countryDao == null) {
            countryDao = getDao(Country.class);
            countryDao.setObjectCache(true);
        }
        return countryDao;
    }

    public CallParamsDao getCallParamsDao() throws SQLException {
        if (callParamsDao == null) {
            callParamsDao = getDao(CallParams.class);
            callParamsDao.setObjectCache(true);
        }
        return callParamsDao;
    }

    public ScheduleDao getScheduleDao() throws SQLException{
        if (scheduleDao == null) {
            scheduleDao = getDao(Schedule.class);
            scheduleDao.setObjectCache(true);
        }
        return scheduleDao;
    }

    /**
     * No object cache is set for the Nvr, NvrCamera, PushPayload, WinHub, Snapshot, Camera, Event,
     * Alarm and AvailableSeat DAOs, so ORMLite's own default applies to them.
     */
    public Dao<Nvr, String> getNvrDao() throws SQLException {
        if (nvrDao == null) {
            nvrDao = getDao(Nvr.class);
        }
        return nvrDao;
    }

    public Dao<NvrCamera, String> getNvrCameraDao() throws SQLException {
        if (nvrCameraDao == null) {
            nvrCameraDao = getDao(NvrCamera.class);
        }
        return nvrCameraDao;
    }

    public TimelineDayDao getTimelineDayDao() throws SQLException {
        if (timelineDayDao == null) {
            timelineDayDao = getDao(TimelineDay.class);
            timelineDayDao.setObjectCache(false);
        }

        return timelineDayDao;
    }

    /**
     * The PushPayload table exists on fresh installs and after the < 26 upgrade block, so this DAO
     * can be used on either path.
     */
    public Dao<PushPayload, Long> getPushPayloadDao() throws SQLException {
        if (pushPayloadDao == null) {
            pushPayloadDao = getDao(PushPayload.class);
        }
        return pushPayloadDao;
    }

    /**
     * Unlike the other getters, this one has a space before the closing parenthesis of the cast,
     * but the cast is the same kind used in getFtpDao.
     */
    public WinHubDao getWinHubDao() throws SQLException {
        if (winHubDao == null) {
            winHubDao = (WinHubDao ) getDao(WinHub.class);
        }

        return winHubDao;
    }

    /**
     * Closes the connection through the parent helper first, then nulls the cached DAO fields. A
     * later getter call for any cleared field then builds a new DAO instead of returning one tied
     * to the closed connection.
     */
    @Override
    public void close() {
        super.close();

        // Each line resets one cached DAO; the matching getter creates it again on its next call.
        cameraDao = null;
        accountDao = null;
        profileDao = null;
        ftpDao = null;
        locationDao = null;
        eventDao = null;
        accountCameraDao = null;
        snapshotDao = null;
        alarmDao = null;
        geofenceDao = null;
        gcmDataDao = null;
        incidentDao = null;
        incidentEventDao = null;
        drarinexSubscriptionDao = null;
        snoozeDao = null;
        deviceDao = null;
        addressDao = null;
        contactDao = null;
        phoneDao = null;
        countryDao = null;
        callParamsDao = null;
        availabelSeatDao = null;
        scheduleDao = null;
        localSnoozeDao = null;
        nvrDao = null;
        nvrCameraDao = null;
        seatDao = null;
        authPermissionDao = null;
        serviceDao = null;
        timelineDayDao = null;
        timelineDayIncidentDao = null;
        timelineDayAlarmDao = null;
        pushPayloadDao = null;
        winHubDao = null;
    }
}
