/*
 * Turns one camera record from the server into a stored Camera and emits its id as a Maybe. apply
 * wraps sync, which runs inside one adapter callInTransaction call. sync builds a Camera with
 * parse, carries over locally kept fields from any stored copy, attaches the optional ftp and
 * location, upserts all three together, and then stores the latest event if one came with it.
 * parse only maps fields and derives ownership and permissions from the saved username; it touches
 * no database. A null response body gives an empty Maybe instead of an error.
 */
package com.drarinex.drarinex.data.net.syncFunctions;

import android.text.TextUtils;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.net.APIResponse;
import com.drarinex.drarinex.data.net.responses.CameraResponse;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.models.Event;
import com.drarinex.drarinex.models.Ftp;
import com.drarinex.drarinex.models.Location;
import com.drarinex.drarinex.models.SeatsList;
import com.drarinex.drarinex.models.dao.AccountDao;
import com.drarinex.drarinex.models.dao.CameraDao;
import com.drarinex.drarinex.models.dao.EventDao;
import com.drarinex.drarinex.models.dao.FtpDao;
import com.drarinex.drarinex.models.dao.LocationDao;
import com.j256.ormlite.dao.Dao;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.util.Locale;
import java.util.concurrent.Callable;

import timber.log.Timber;

public class CameraSyncFunction implements Function<APIResponse<CameraResponse>, Maybe<String>> {
    private DBAdapter mDBAdapter;
    private DrarinexPreferences mPreferences;

    public CameraSyncFunction(DBAdapter dbAdapter, DrarinexPreferences preferences) {
        mDBAdapter = dbAdapter;
        mPreferences = preferences;
    }

    @Override
    public Maybe<String> apply(final APIResponse<CameraResponse> data) throws Exception {
        return Maybe.create(new MaybeOnSubscribe<String>() {
            @Override
            public void subscribe(MaybeEmitter<String> emitter) throws Exception {
                // sync runs synchronously inside subscribe, so all database work happens on the
                // subscribing scheduler. Disposal is checked only afterwards, so a disposed
                // subscriber still gets the rows written but receives no signal.
                Camera camera = sync(mDBAdapter, mPreferences, data.getResponse());

                if (emitter.isDisposed()) {
                    return;
                }

                // camera is null only when the response body was null, and that case completes
                // empty instead of emitting an id.
                if (camera != null) {
                    emitter.onSuccess(camera.getId());
                } else {
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Builds an unsaved Camera from the response and the saved username alone. Locally held fields
     * such as sequence number, credentials and image keys are left unset here; sync restores them.
     */
    public static Camera parse(CameraResponse cameraData, DrarinexPreferences preferences) {
        Camera camera = new Camera();

        camera.setId(cameraData.id);
        camera.setMacAddress(cameraData.macAddress);
        camera.setWifiMacAddress(cameraData.wifiMacAddress);
        camera.setName(cameraData.name);
        camera.setTimezone(cameraData.timezone);
        camera.setDateCreated(cameraData.dateCreated);
        camera.setOwner(cameraData.owner);
        camera.setOwnerId(cameraData.ownerId);
        camera.setManufacturer(cameraData.manufacturer);
        camera.setModel(cameraData.model);
        camera.setCc(cameraData.cc);
        camera.setLocalIp(cameraData.localIp);
        camera.setLocalPort(cameraData.localPort);
        camera.setMotionEnabled(cameraData.motionEnabled);
        camera.setIsPir(cameraData.isPir);
        camera.setIiEnabled(cameraData.iiEnabled);
        camera.setOnvifUrn(cameraData.onvifUrn);
        camera.setOnvifName(cameraData.onvifName);
        camera.setOnvifHardware(cameraData.onvifHardware);
        // Cleared first so that a response without seats ends with a null list, not an empty one.
        camera.setSeatsList(null);
        if (cameraData.seats != null) {
            SeatsList tmpSeatsList = new SeatsList();
            for (String seat : cameraData.seats) {
                // Upper-casing with Locale.ROOT lets a lowercase name match its enum constant on
                // any device locale. A name with no matching constant makes Enum.valueOf throw
                // IllegalArgumentException, which aborts the parse.
                tmpSeatsList.add(SeatsList.SEAT_TYPE.valueOf(seat.toUpperCase(Locale.ROOT)));
            }
            camera.setSeatsList(tmpSeatsList);
        }

        // TextUtils.equals is null-safe and treats two nulls as equal, so an ownerless camera
        // counts as owned when no username is saved. Any other mismatch marks the camera shared.
        if (TextUtils.equals(camera.getOwner(), preferences.getUsername())) {
            camera.setIsOwner(true);
            camera.setIsShared(false);
        } else {
            camera.setIsOwner(false);
            camera.setIsShared(true);
        }

        // Server permissions win when present. Without them, owners get every permission and
        // shared users get only read, live view and record.
        if (cameraData.permissions != null) {
            camera.setPermissionDelete(cameraData.permissions.delete);
            camera.setPermissionRead(cameraData.permissions.read);
            camera.setPermissionUpdate(cameraData.permissions.update);
            camera.setPermissionLiveview(cameraData.permissions.liveView);
            camera.setPermissionShare(cameraData.permissions.share);
            camera.setPermissionAlarm(cameraData.permissions.alarm);
            camera.setPermissionRecord(cameraData.permissions.record);
        } else if (camera.isOwner()) {
            camera.setPermissionRead(true);
            camera.setPermissionUpdate(true);
            camera.setPermissionDelete(true);
            camera.setPermissionLiveview(true);
            camera.setPermissionAlarm(true);
            camera.setPermissionShare(true);
            camera.setPermissionRecord(true);
        } else {
            camera.setPermissionRead(true);
            camera.setPermissionUpdate(false);
            camera.setPermissionDelete(false);
            camera.setPermissionLiveview(true);
            camera.setPermissionAlarm(false);
            camera.setPermissionShare(false);
            camera.setPermissionRecord(true);
        }

        // When meta is present, its wifi_mac_address entry replaces the top-level value set above.
        if (cameraData.meta != null) {
            camera.setP2pUid(cameraData.meta.get("p2p_uid"));
            camera.setWifiMacAddress(cameraData.meta.get("wifi_mac_address"));
            camera.setRemoteAddress(cameraData.meta.get("remote_address"));
            camera.setRemotePort(cameraData.meta.get("remote_port"));
        }

        // When the server omits the flag, the Camera keeps its default.
        if (cameraData.disabled != null) camera.setDisabled(cameraData.disabled);

        return camera;
    }

    /**
     * Camera Sync. Helper function. Accepts camera response data and stores
     * camera data into DB.
     * This function handles only one camera, not a list of cameras.
     * It also syncs optional related data: location, ftp and the latest event.
     *
     * @param dbAdapter    reference to the DB adapter
     * @param preferences
     * @param cameraData   reference to camera data
     * @throws SQLException if can't store data
     */
    public static Camera sync(final DBAdapter dbAdapter, final DrarinexPreferences preferences,
                              final CameraResponse cameraData) throws SQLException {

        // The camera returned by the callable is passed straight back to the caller, or null when
        // no data came.
        Camera camera = dbAdapter.callInTransaction(new Callable<Camera>() {
            @Override
            public Camera call() throws Exception {
                CameraDao cameraDao = dbAdapter.getDBHelper().getCameraDao();
                FtpDao ftpDao = dbAdapter.getDBHelper().getFtpDao();
                LocationDao locationDao = dbAdapter.getDBHelper().getLocationDao();
                AccountDao accountDao = dbAdapter.getDBHelper().getAccountDao();
                Dao accountCameraDao = dbAdapter.getDBHelper().getAccountCameraDao();
                EventDao eventDao = dbAdapter.getDBHelper().getEventDao();
                Dao snapshotDao = dbAdapter.getDBHelper().getSnapshotDao();

                // Per-table row counts are logged before the sync for diagnostics, at the cost of
                // one count query per table.
                Timber.i("total camera count: " + cameraDao.countOf());
                Timber.i("total ftp count: " + ftpDao.countOf());
                Timber.i("total location count: " + locationDao.countOf());
                Timber.i("total account-camera count: " + accountCameraDao.countOf());
                Timber.i("total account count: " + accountDao.countOf());
                Timber.i("total event count: " + eventDao.countOf());
                Timber.i("total snapshot count: " + snapshotDao.countOf());

                Ftp ftp = null;
                Camera camera = null;
                if (cameraData != null) {
                    camera = parse(cameraData, preferences);
                    // parse produced a fresh object, so values the server does not send are copied
                    // from the stored row; without this the upsert would blank them.
                    Camera oldCamera = dbAdapter.getCamera(cameraData.id);
                    if (oldCamera != null) {
                        camera.setSequenceNo(oldCamera.getSequenceNo());
                        camera.setCameraProductAllInfo(oldCamera.getCameraProductAllInfo());
                        camera.setCameraUser(oldCamera.getCameraUser());
                        // The password is copied together with its timestamp so the pair stays
                        // consistent.
                        camera.setCameraPass(oldCamera.getCameraPass(), oldCamera.getCameraPassTimestamp());
                        camera.setThumbnailKey(oldCamera.getThumbnailKey());
                        camera.setStandImgKey(oldCamera.getStandImgKey());
                    }

                    if (cameraData.ftp != null) {
                        // Strip the leading "H_" marker from the ftp password.
                        if (cameraData.ftp.password != null && cameraData.ftp.password.startsWith("H_")) {
                            // The response object is changed in place, so "H_abc" becomes "abc"
                            // before ftpDao.parse reads it.
                            cameraData.ftp.password = cameraData.ftp.password.substring(2);
                        }
                        ftp = ftpDao.parse(cameraData.ftp);
                        // The ftp and location rows point back to the camera by id, so they take
                        // the parsed camera's id before upsertCamera writes them.
                        ftp.setCameraId(camera.getId());

                        camera.setFtp(ftp);
                    }

                    Location location = null;
                    if (cameraData.location != null) {
                        location = locationDao.parse(cameraData.location);
                        location.setCameraId(camera.getId());

                        camera.setLocation(location);
                    }

                    // Writes camera, ftp and location in one call; ftp or location is null when
                    // absent from the response.
                    dbAdapter.upsertCamera(camera, ftp, location);

                    // The latest event is written after the camera. createOrUpdate overwrites an
                    // event already stored under the same id instead of adding a duplicate.
                    if (cameraData.latestEvent != null) {
                        Event event = eventDao.parse(cameraData.latestEvent);
                        eventDao.createOrUpdate(event);
                    }
                }
                return camera;
            }
        });

        return camera;
    }

}
