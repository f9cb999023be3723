/*
 * Reconciles the camera manifests fetched from the server with the cameras stored locally,
 * producing a ManifestSyncResult that lists which camera ids to remove, re-establish, mark as
 * changed or add. apply wraps the work in an RxJava Maybe: it merges the private and shared
 * manifest lists by camera id, then calls sync, which runs the comparison inside one database
 * transaction through DBAdapter. sync updates camera credentials in the camera table and in
 * DrarinexPreferences as it goes. It polls the emitter between manifests, so a disposed
 * subscription stops the loop early.
 */
package com.drarinex.drarinex.net.syncFunctions;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.net.responses.ManifestResponse;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.models.dao.CameraDao;
import com.drarinex.drarinex.net.drarinex.ManifestSyncClient;
import com.drarinex.drarinex.utils.EncodeUtils;
import com.drarinex.drarinex.utils.LogUtils;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class ManifestListSyncFunction implements Function<ManifestListSyncFunction.AllManifestResponse, Maybe<ManifestSyncClient.ManifestSyncResult>> {

    private static final String TAG = LogUtils.makeLogTag(ManifestListSyncFunction.class);

    @Override
    public Maybe<ManifestSyncClient.ManifestSyncResult> apply(ManifestListSyncFunction.AllManifestResponse allData) throws Exception {
        return Maybe.create(new MaybeOnSubscribe<ManifestSyncClient.ManifestSyncResult>() {
            @Override
            public void subscribe(MaybeEmitter<ManifestSyncClient.ManifestSyncResult> emitter) throws Exception {
                ManifestSyncClient.ManifestSyncResult syncResult = null;
                Map<String,ManifestResponse> manifestResponseMapById = new HashMap<>();
                LogUtils.logDebug(TAG, "\nprivate manifest size = " + allData.privateManifestList.size()+ " \n"
                                + "shared manifest size = " + allData.sharedManifestList.size());
                // map in the private list
                for (ManifestResponse manifestResponse: allData.privateManifestList) {
                    manifestResponseMapById.put(manifestResponse.cameraId, manifestResponse);
                }
                // map in the shared list
                boolean hasSharedCameras = allData.sharedManifestList.size() > 0;
                for (ManifestResponse manifestResponse: allData.sharedManifestList) {
                    manifestResponseMapById.put(manifestResponse.cameraId, manifestResponse);
                }

                // The values view holds one manifest per camera id; a null cameraId is also kept,
                // as HashMap's single null key.
                Collection<ManifestResponse> manifestResponseList = manifestResponseMapById.values();

                // Any exception from sync, including a failed transaction, is only printed, so a
                // failing sync still reaches the subscriber as onSuccess with an empty result, not
                // as onError.
                try {
                    syncResult = sync(manifestResponseList, emitter);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // sync returns null when it notices disposal, and leaves this null when it throws;
                // both cases are replaced by an empty result here.
                if (syncResult == null) {
                    syncResult = new ManifestSyncClient.ManifestSyncResult();
                }

                syncResult.hasSharedCameras = hasSharedCameras;

                // Skips onSuccess once the subscriber has disposed, which also covers the
                // cancellation path inside sync.
                if (emitter.isDisposed()) {
                    return;
                }

                emitter.onSuccess(syncResult);
            }
        });
    }


    /**
     * Holder for the two manifest lists passed into apply; both the constructor and the setter
     * swap a null list for an empty ArrayList, so later size() calls and loops see zero entries.
     */
    public static class AllManifestResponse {
        public List<ManifestResponse> privateManifestList;
        public List<ManifestResponse> sharedManifestList;

        public AllManifestResponse(List<ManifestResponse> privateManifestList){
            this.privateManifestList = privateManifestList;
            if (this.privateManifestList == null) {
                this.privateManifestList = new ArrayList<>();
            }
        }

        public void setSharedManifestList(List<ManifestResponse> sharedManifestList) {
            this.sharedManifestList = sharedManifestList;
            if (this.sharedManifestList == null) {
                this.sharedManifestList = new ArrayList<>();
            }
        }
    }

    private DrarinexPreferences mPreferences;
    private DBAdapter mDBAdapter;

    public ManifestListSyncFunction(DBAdapter dbAdapter, DrarinexPreferences preferences) {
        this.mDBAdapter = dbAdapter;
        this.mPreferences = preferences;

        try {
            this.cameraDao = dbAdapter.getDBHelper().getCameraDao();
        } catch (SQLException e) {
        }
    }

    private CameraDao cameraDao;

    /**
     * Walks the merged manifests first, then the local cameras absent from them, all inside
     * mDBAdapter.callInTransaction; returns the filled result, or null if the subscriber was
     * disposed mid-loop. The subscriber is only polled for disposal here and never emitted to.
     */
    public ManifestSyncClient.ManifestSyncResult sync(final Collection<ManifestResponse> manifestResponseList,
                                                      final MaybeEmitter<ManifestSyncClient.ManifestSyncResult> subscriber) throws Exception {
        return mDBAdapter.callInTransaction(new Callable<ManifestSyncClient.ManifestSyncResult>() {
            @Override
            public ManifestSyncClient.ManifestSyncResult call() throws Exception {
                ManifestSyncClient.ManifestSyncResult syncResult = new ManifestSyncClient.ManifestSyncResult();

                // Collects the non-null camera ids seen in the manifest, so the second phase can
                // ask for the local cameras outside this set.
                List<String> manifestCameraIdList = new ArrayList<>();
                for (ManifestResponse manifestResponse: manifestResponseList) {
                    if (subscriber.isDisposed()) {
                        LogUtils.d(TAG, "Cancelled");
                        return null;
                    }

                    if (manifestResponse.cameraId != null) {
                        manifestCameraIdList.add(manifestResponse.cameraId);
                    }

                    Camera camera = mDBAdapter.getCamera(manifestResponse.cameraId);
                    if (camera == null) {
                        // Explicitly delete the manifest that is not part of camera list
                        syncResult.toBeRemovedCameraIds.add(manifestResponse.cameraId);
                        LogUtils.logDebug(TAG, "sync to remove manifest, camera id: " + manifestResponse.cameraId);
                    } else {
                        // Compare the manifest's password timestamp with the local one
                        Long manifestPassTimestamp = null;
                        try {
                            // Multiplied by 1000 and truncated to a long, e.g. "1700.5" becomes
                            // 1700500; null or unparsable text leaves it null because the
                            // exception is swallowed.
                            manifestPassTimestamp = (long) (Double.valueOf(manifestResponse.timestamp)*1000);
                        }catch (Exception e){}

                        Long cameraPassTimestamp = null;
                        try {
                            // The local timestamp must be an integer string; null or non-numeric
                            // text leaves cameraPassTimestamp null.
                            cameraPassTimestamp = Long.valueOf(camera.getCameraPassTimestamp());
                        }catch (Exception e){}

                        // Neither side has a timestamp: a manifest without a password marks the
                        // camera for removal and skips the save below; otherwise the manifest
                        // credentials are copied only when the camera has no password yet, and
                        // with a null timestamp.
                        if(cameraPassTimestamp==null && manifestPassTimestamp == null){
                            if (manifestResponse.password == null) {
                                syncResult.toBeRemovedCameraIds.add(manifestResponse.cameraId);
                                LogUtils.logDebug(TAG, "no pass available to sync");

                                // continue looping
                                continue;
                            }

                            if(camera.getCameraPass()==null){
                                camera.setCameraUser(manifestResponse.username);
                                camera.setCameraPass(manifestResponse.password,null);
                                syncResult.toReestablishCameraIds.add(manifestResponse.cameraId);
                            }

                        }else if(manifestPassTimestamp ==null){// Manifest timestamp missing or unparsable
                            // Only the local side has a usable timestamp, so the camera is flagged
                            // as toBeChanged and its local credentials stay as they are.
                            syncResult.toBeChangedCameraIds.add(manifestResponse.cameraId);
                        }else{
                            // The manifest timestamp exists here. With a local value of 1700000, a
                            // manifest of 1650000 is older and flags toBeChanged, 1700000 is equal
                            // and changes nothing, and 1750000 is newer and is copied in; a
                            // missing local timestamp also takes the copy branch.
                            if(cameraPassTimestamp!=null && manifestPassTimestamp<=cameraPassTimestamp){
                                if(manifestPassTimestamp<cameraPassTimestamp){
                                    // update server with timestamp
                                    syncResult.toBeChangedCameraIds.add(manifestResponse.cameraId);
                                }
                            }else{
                                //Updating local timestamp
                                camera.setCameraUser(manifestResponse.username);
                                // Passes the manifest time in milliseconds, as a decimal string,
                                // along with the password.
                                camera.setCameraPass(manifestResponse.password,manifestPassTimestamp.toString());
                                syncResult.toReestablishCameraIds.add(manifestResponse.cameraId);
                            }

                        }

                        // Every matched camera except the removal case that continues gets here:
                        // its credentials are mirrored into preferences, it is echoed back as a
                        // ManifestResponse, and its row is written through cameraDao inside the
                        // transaction.
                        mPreferences.saveCameraCredentials(manifestResponse.cameraId, camera.getCameraUser(), camera.getCameraPass());
                        syncResult.manifestResponseList.add(new ManifestResponse(camera));
                        cameraDao.createOrUpdate(camera);
                    }
                }



                // Cameras saved locally but not part of the manifest list are to be added
                List<Camera> camerasNotIn = mDBAdapter.getCamerasNotIn(manifestCameraIdList);
                // Phase two: a local camera absent from the manifest is reported as toBeAdded only
                // if it has a password or one can be restored from preferences; otherwise it is
                // skipped and appears in no list.
                for (Camera camera: camerasNotIn) {
                    if(camera.getCameraPass()==null){
                        // The stored value decodes to a "user:secret" string that must split into
                        // exactly two parts, so "user:secret" is restored, while "user:a:b" (three
                        // parts) and "user:" (one part, since split drops trailing empty strings)
                        // are skipped.
                        String encodedUserNamePass = mPreferences.getEncodedCameraCredentials(camera.getId());
                        String decodedUsernamePass = null;
                        if (encodedUserNamePass != null){
                            decodedUsernamePass = EncodeUtils.decode(encodedUserNamePass);
                        }

                        if (decodedUsernamePass != null) {
                            String[] userNamePass = decodedUsernamePass.split(":");
                            if(userNamePass.length==2){
                                camera.setCameraUser(userNamePass[0]);
                                camera.setCameraPass(userNamePass[1]);
                                // Restored credentials are written to the camera row at once, and
                                // the camera is also flagged for re-establishing.
                                mDBAdapter.upsertCamera(camera);
                                syncResult.toReestablishCameraIds.add(camera.getId());
                            }else{
                                continue; // continue if not found
                            }
                        }else{
                            continue; // continue if not found
                        }
                    }

                    // Cameras that already had a password come straight here, so they are added
                    // without being flagged for re-establishing.
                    mPreferences.saveCameraCredentials(camera.getId(), camera.getCameraUser(), camera.getCameraPass());
                    syncResult.toBeAddedCameraIds.add(camera.getId());
                    ManifestResponse manifestResponse = new ManifestResponse(camera);
                    syncResult.manifestResponseList.add(manifestResponse);
                }

                return syncResult;
            }
        });
    }
}
