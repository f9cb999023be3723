/*
 * Mirrors the server's camera list into the local database inside cameraDao.callBatchTasks. It
 * reports which camera ids arrived, which shared cameras are new, and whether a private manifest
 * sync is needed. apply wraps sync in a Maybe. sync turns each response into a Camera with parse
 * and carries credentials and product info over from the stored row. It then writes the camera,
 * its ftp and location, rebuilds its account links, applies its latest event, and finally deletes
 * cameras absent from the response. parse decides ownership by comparing the camera's owner with
 * the username from mPreferences.
 */
package com.drarinex.drarinex.data.net.syncFunctions;

import android.text.TextUtils;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.net.APIResponse;
import com.drarinex.drarinex.data.net.responses.AccountEmailResponse;
import com.drarinex.drarinex.data.net.responses.CameraResponse;
import com.drarinex.drarinex.models.Account;
import com.drarinex.drarinex.models.AccountCamera;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.models.Event;
import com.drarinex.drarinex.models.Ftp;
import com.drarinex.drarinex.models.Location;
import com.drarinex.drarinex.models.SeatsList;
import com.drarinex.drarinex.models.Snapshot;
import com.drarinex.drarinex.models.dao.AccountDao;
import com.drarinex.drarinex.models.dao.CameraDao;
import com.drarinex.drarinex.models.dao.EventDao;
import com.drarinex.drarinex.models.dao.FtpDao;
import com.drarinex.drarinex.models.dao.LocationDao;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import timber.log.Timber;

/**
 * An RxJava Function mapping a camera-list APIResponse to a Maybe of the sync result.
 */
public class CameraListSyncFunction implements Function<APIResponse<List<CameraResponse>>, Maybe<CameraListSyncFunction.CameraListSyncResult>>
{
    private static final String TAG = "CameraListSyncFunction";

    /**
     * Supplies the username that parse compares with each camera's owner.
     */
    private DrarinexPreferences mPreferences;

    private final DBAdapter mDBAdapter;
    private CameraDao cameraDao;
    private FtpDao ftpDao;
    private LocationDao locationDao;
    private AccountDao accountDao;
    private Dao<AccountCamera, Long> accountCameraDao;
    private EventDao eventDao;
    private Dao<Snapshot, Long> snapshotDao;

    public CameraListSyncFunction(DBAdapter DBAdapter, DrarinexPreferences preferences)
    {
        mDBAdapter = DBAdapter;
        mPreferences = preferences;
        // A SQLException from any getter is swallowed, and the DAO that threw and every one after
        // it stays null.
        try
        {
            cameraDao = mDBAdapter.getDBHelper().getCameraDao();
            ftpDao = mDBAdapter.getDBHelper().getFtpDao();
            locationDao = mDBAdapter.getDBHelper().getLocationDao();
            accountDao = mDBAdapter.getDBHelper().getAccountDao();
            accountCameraDao = mDBAdapter.getDBHelper().getAccountCameraDao();
            eventDao = mDBAdapter.getDBHelper().getEventDao();
            snapshotDao = mDBAdapter.getDBHelper().getSnapshotDao();

        }
        catch (SQLException ignored)
        {
        }
    }

    @Override
    public Maybe<CameraListSyncResult> apply(final APIResponse<List<CameraResponse>> data)
            throws Exception
    {
        return Maybe.create(new MaybeOnSubscribe<CameraListSyncResult>()
        {

            @Override
            public void subscribe(MaybeEmitter<CameraListSyncResult> emitter) throws Exception
            {
                List<CameraResponse> cameraResponses = data.getResponse();
                CameraListSyncResult result = sync(cameraResponses, emitter);
                if (emitter.isDisposed()) return;
                // When not cancelled, sync always builds a result, so an empty or null list still
                // gives onSuccess with empty id lists.
                emitter.onSuccess(result);
            }
        });

    }

    /**
     * Builds a Camera purely from the response and preferences, with no database reads or writes.
     * Fields the server doesn't send are left at their defaults and are carried over by sync.
     */
    public Camera parse(CameraResponse res)
    {
        Camera camera = new Camera();
        camera.setId(res.id);
        camera.setMacAddress(res.macAddress);
        camera.setWifiMacAddress(res.wifiMacAddress);
        camera.setName(res.name);
        camera.setTimezone(res.timezone);
        camera.setDateCreated(res.dateCreated);
        camera.setOwner(res.owner);
        camera.setOwnerId(res.ownerId);
        camera.setManufacturer(res.manufacturer);
        camera.setModel(res.model);
        camera.setCc(res.cc);
        camera.setLocalIp(res.localIp);
        camera.setLocalPort(res.localPort);
        camera.setMotionEnabled(res.motionEnabled);
        camera.setIsPir(res.isPir);
        camera.setIiEnabled(res.iiEnabled);
        camera.setOnvifUrn(res.onvifUrn);
        camera.setOnvifName(res.onvifName);
        camera.setOnvifHardware(res.onvifHardware);

        // Cleared first so that a response without seats stores no list, while an empty seats
        // array stores an empty list.
        camera.setSeatsList(null);
        if (res.seats != null)
        {
            SeatsList seatsList = new SeatsList();
            for (String seat : res.seats)
            {
                // Seat names are upper-cased and matched to enum constants. An unknown name is
                // skipped, and a null entry throws NullPointerException.
                try
                {
                    seatsList.add(SeatsList.SEAT_TYPE.valueOf(seat.toUpperCase(Locale.ROOT)));
                }
                catch (IllegalArgumentException e)
                {
                    Timber.i("Unknown seat: " + seat);
                }
            }
            camera.setSeatsList(seatsList);
        }

        // TextUtils.equals treats two nulls as equal, so a null owner with a null stored username
        // counts as owned. isOwner and isShared are always set to opposite values.
        if (TextUtils.equals(camera.getOwner(), mPreferences.getUsername()))
        {
            camera.setIsOwner(true);
            camera.setIsShared(false);
        }
        else
        {
            camera.setIsOwner(false);
            camera.setIsShared(true);
        }

        // Permissions from the response win. Without them, an owner gets every permission. A
        // non-owner gets only read, live view and record, with update, delete, alarm and share
        // false.
        if (res.permissions != null)
        {
            camera.setPermissionDelete(res.permissions.delete);
            camera.setPermissionRead(res.permissions.read);
            camera.setPermissionUpdate(res.permissions.update);
            camera.setPermissionLiveview(res.permissions.liveView);
            camera.setPermissionShare(res.permissions.share);
            camera.setPermissionAlarm(res.permissions.alarm);
            camera.setPermissionRecord(res.permissions.record);
        }
        else if (camera.isOwner())
        {
            camera.setPermissionRead(true);
            camera.setPermissionUpdate(true);
            camera.setPermissionDelete(true);
            camera.setPermissionLiveview(true);
            camera.setPermissionAlarm(true);
            camera.setPermissionShare(true);
            camera.setPermissionRecord(true);
        }
        else
        {
            camera.setPermissionRead(true);
            camera.setPermissionUpdate(false);
            camera.setPermissionDelete(false);
            camera.setPermissionLiveview(true);
            camera.setPermissionAlarm(false);
            camera.setPermissionShare(false);
            camera.setPermissionRecord(true);
        }

        // Values missing from the meta map come back as null and are set as null, except for the
        // Wi-Fi MAC address handled below.
        if (res.meta != null)
        {
            camera.setP2pUid(res.meta.get("p2p_uid"));
            // A wifi_mac_address in meta overwrites the top-level wifiMacAddress, unless the
            // meta value is missing and so null.
            if (res.meta.get("wifi_mac_address") != null)
            {
                camera.setWifiMacAddress(res.meta.get("wifi_mac_address"));
            }
            camera.setRemoteAddress(res.meta.get("remote_address"));
            camera.setRemotePort(res.meta.get("remote_port"));
        }
        // disabled is only set when the response carries it. Otherwise the Camera keeps its
        // default value.
        if (res.disabled != null)
        {
            camera.setDisabled(res.disabled);
        }
        return camera;
    }

    /**
     * Runs the whole loop through ORMLite's callBatchTasks, so the many small writes are batched
     * together. Returns null if the subscriber is disposed part way through.
     */
    public CameraListSyncResult sync(List<CameraResponse> camerasData,
                                     final MaybeEmitter<? super CameraListSyncResult> subscriber) throws Exception
    {
        return cameraDao.callBatchTasks(new Callable<CameraListSyncResult>()
        {

            @Override
            public CameraListSyncResult call() throws Exception
            {
                // Row counts before and after the sync are logged for diagnosis. Each countOf is a
                // separate count query.
                Timber.i("before total camera count: " + cameraDao.countOf());
                Timber.i("before total ftp count: " + ftpDao.countOf());
                Timber.i("before total location count: " + locationDao.countOf());
                Timber.i("before total account-camera count: " + accountCameraDao.countOf());
                Timber.i("before total account count: " + accountDao.countOf());
                Timber.i("before total event count: " + eventDao.countOf());
                Timber.i("before total snapshot count: " + snapshotDao.countOf());

                // cameraIds collects every id seen in the response. It is used to delete stale
                // cameras and is also returned to the caller.
                List<String> cameraIds = new ArrayList<>();
                boolean isNeedSyncPrivateManifest = false;
                List<String> newAddedSharedCameraIds = new ArrayList<>();
                if (camerasData != null)
                {
                    for (CameraResponse cameraResponse : camerasData)
                    {
                        // Cancellation is checked once per camera, so cameras already written stay
                        // written when the loop stops.
                        if (subscriber.isDisposed())
                        {
                            Timber.i("Cancelled");
                            return null;
                        }
                        cameraIds.add(cameraResponse.id);
                        Camera camera = parse(cameraResponse);
                        // The stored row decides whether the camera is new and supplies the
                        // locally held fields that parse can't fill.
                        Camera currentCamera = mDBAdapter.getCamera(cameraResponse.id);
                        if (currentCamera != null)
                        {
                            // Keep the locally stored info that the server response doesn't carry
                            camera.setSequenceNo(currentCamera.getSequenceNo());
                            camera.setCameraProductAllInfo(currentCamera.getCameraProductAllInfo());
                            camera.setCameraUser(currentCamera.getCameraUser());
                            camera.setCameraPass(currentCamera.getCameraPass(), currentCamera.getCameraPassTimestamp());
                            // A stored row whose owner is null is treated like a new camera. It
                            // sets the manifest flag and, if shared, is listed as newly added.
                            if (currentCamera.getOwner() == null)
                            {
                                isNeedSyncPrivateManifest = true;
                                if (camera.isShared()) newAddedSharedCameraIds.add(cameraResponse.id);
                            }
                        }
                        else
                        {
                            isNeedSyncPrivateManifest = true;
                            if (camera.isShared()) newAddedSharedCameraIds.add(cameraResponse.id);
                        }
                        Ftp ftp = null;
                        if (cameraResponse.ftp != null)
                        {
                            // Strips one leading "H_" from the ftp password, so "H_abc" becomes
                            // "abc" and "abc" stays unchanged. A null password throws
                            // NullPointerException.
                            cameraResponse.ftp.password = cameraResponse.ftp.password.replaceFirst("^H_", "");
                            ftp = ftpDao.parse(cameraResponse.ftp);
                            ftp.setCameraId(camera.getId());
                            camera.setFtp(ftp);
                        }
                        Location location = null;
                        if (cameraResponse.location != null)
                        {
                            location = locationDao.parse(cameraResponse.location);
                            location.setCameraId(camera.getId());
                            camera.setLocation(location);
                        }
                        // The camera is written before its ftp and location rows, which carry its
                        // id.
                        cameraDao.createOrUpdate(camera);
                        if (ftp != null) ftpDao.createOrUpdate(ftp);
                        if (location != null) locationDao.createOrUpdate(location);

                        // All account links for this camera are deleted and then recreated from
                        // the emails list, so a removed share disappears. The account rows
                        // themselves are upserted, not deleted.
                        DeleteBuilder<AccountCamera, Long> deleteBuilder = accountCameraDao.deleteBuilder();
                        deleteBuilder.where().eq("camera_id", camera.getId());
                        long result = deleteBuilder.delete();
                        Timber.i("ormlite accountcamera deleted: " + result + " for camera: " + camera.getId());

                        if (cameraResponse.emails != null && cameraResponse.emails.size() > 0)
                        {
                            for (AccountEmailResponse emailResponse : cameraResponse.emails)
                            {
                                Account account = accountDao.parse(emailResponse);
                                accountDao.createOrUpdate(account);

                                AccountCamera accountCamera = new AccountCamera();
                                accountCamera.setAccount(account);
                                accountCamera.setCamera(camera);
                                // getPerms() must not return null, or the link fields throw
                                // NullPointerException.
                                accountCamera.setRead(emailResponse.getPerms().read);
                                accountCamera.setWrite(emailResponse.getPerms().write);
                                accountCamera.setShare(emailResponse.getPerms().share);
                                accountCamera.setDelete(emailResponse.getPerms().delete);
                                accountCameraDao.create(accountCamera);
                            }

                        }

                        // Only the end timestamp and image keys of the latest event are copied
                        // onto the camera. The camera was already written above, so a second
                        // update is needed.
                        if (cameraResponse.latestEvent != null)
                        {
                            Event event = eventDao.parse(cameraResponse.latestEvent);
                            camera.setLastEventTimestamp(event.getEndTimestamp());
                            camera.setThumbnailKey(event.getThumbnailKey());
                            camera.setStandImgKey(event.getStandImgKey());
                            cameraDao.update(camera);
                        }
                    }
                }


                // Removes stored cameras whose ids were not in this response. The returned count
                // feeds the manifest flag below.
                int deleteCount = mDBAdapter.deleteCamerasNotIn(cameraIds);
                Timber.i("ormlite camera deleted: " + deleteCount);

                Timber.i("after total camera count: " + cameraDao.countOf());
                Timber.i("after total ftp count: " + ftpDao.countOf());
                Timber.i("after total location count: " + locationDao.countOf());
                Timber.i("after total account-camera count: " + accountCameraDao.countOf());
                Timber.i("after total account count: " + accountDao.countOf());
                Timber.i("after total event count: " + eventDao.countOf());
                Timber.i("after total snapshot count: " + snapshotDao.countOf());

                CameraListSyncResult result = new CameraListSyncResult();
                result.remoteCameraIds = cameraIds;
                // For example, if every camera was already stored with an owner but one stale
                // camera was deleted, deleteCount is 1 and the flag is still true.
                result.needToSyncPrivateManifest = isNeedSyncPrivateManifest || deleteCount > 0;
                result.newAddedSharedCameraIds = newAddedSharedCameraIds;
                return result;
            }
        });
    }


    /**
     * Plain holder returned by sync. Every field is set on each non-cancelled run.
     */
    public static class CameraListSyncResult
    {
        public List<String> remoteCameraIds;
        public boolean needToSyncPrivateManifest;
        public List<String> newAddedSharedCameraIds;
    }
}
