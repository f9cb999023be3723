/*
 * Turns one NVR API response into database rows: the NVR row is created or updated, each listed
 * camera is upserted under it, stored cameras of that NVR missing from the list are deleted, and
 * the embedded status is applied last. apply wraps this in a Maybe that runs the whole sync in one
 * database transaction on subscribe and emits the NVR id, or completes empty when the response
 * body is null. syncNvr is static so GetNvrsSyncFunction can reuse it inside its own transaction.
 */
package com.drarinex.drarinex.net.nvr.syncFunctions;

import com.drarinex.drarinex.net.nvr.responses.GetNvrResponse;
import com.drarinex.drarinex.net.nvr.responses.NvrCameraConfig;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.db.nvr.Nvr;
import com.drarinex.data.db.nvr.NvrCamera;
import com.drarinex.data.net.cammyapi.APIResponse;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class GetNvrSyncFunction implements Function<APIResponse<GetNvrResponse>, Maybe<String>> {
    private DBAdapter mDBAdapter;

    public GetNvrSyncFunction(DBAdapter dbAdapter) {
        mDBAdapter = dbAdapter;
    }

    /**
     * Returns response.id; response.configuration and its camera list must be non-null, otherwise
     * a NullPointerException is thrown.
     */
    static String syncNvr(DBAdapter dbAdapter, GetNvrResponse response) throws SQLException {
        Dao<Nvr, String> nvrDao = dbAdapter.getDBHelper().getNvrDao();
        Dao<NvrCamera, String> nvrCameraDao = dbAdapter.getDBHelper().getNvrCameraDao();
        Nvr nvr = dbAdapter.getNvr(response.id);

        // Unknown NVR: start a new row keyed by the server id.
        if (nvr == null) {
            nvr = new Nvr();
            nvr.setId(response.id);
        }

        nvr.setMacAddress(response.macAddress);
        nvr.setSerial(response.serial);
        nvr.setAccountId(response.accountId);
        nvr.setName(response.name);
        nvr.setMaxCameras(response.configuration.maxCameras);
        // Saved before the camera loop so each camera points at a stored NVR row.
        nvrDao.createOrUpdate(nvr);

        List<String> remoteCameraIds = new ArrayList<>();

        for (NvrCameraConfig responseCamera : response.configuration.cameras) {
            // Lookup uses both the NVR id and the camera id.
            NvrCamera nvrCamera = dbAdapter.getNvrCamera(nvr.getId(), responseCamera.id);

            if (nvrCamera == null) {
                nvrCamera = new NvrCamera();
                nvrCamera.setCameraId(responseCamera.id);
            }

            nvrCamera.setName(responseCamera.name);
            nvrCamera.setShouldRecord(responseCamera.shouldRecord);
            nvrCamera.setNvr(nvr);
            nvrCameraDao.createOrUpdate(nvrCamera);
            // Collected ids drive the delete below; for example, if the server lists A and B while
            // A, B and C are stored, C is removed.
            remoteCameraIds.add(nvrCamera.getCameraId());
        }

        // Remove local cameras of this NVR that the server no longer lists
        DeleteBuilder<NvrCamera, String> deleteBuilder = nvrCameraDao.deleteBuilder();
        // Filtering on nvr_id leaves cameras of other NVRs untouched.
        deleteBuilder.where().eq("nvr_id", nvr.getId()).and().notIn("camera_id", remoteCameraIds);

        // Cached objects may still describe the deleted rows, so the cache is cleared whenever a
        // row was removed.
        int deleted = deleteBuilder.delete();
        if (deleted != 0) {
            nvrCameraDao.clearObjectCache();
        }

        // Runs after the camera sync so the current camera set receives the per-camera flags.
        NvrStatusSyncFunction.syncNvrStatus(nvr.getId(), dbAdapter, response.status);
        return nvr.getId();

    }

    /**
     * A null response yields null, which apply turns into an empty completion.
     */
    public String sync(GetNvrResponse response) throws SQLException {
        if (response != null) {
            return syncNvr(mDBAdapter, response);
        }
        return null;
    }

    @Override
    public Maybe<String> apply(APIResponse<GetNvrResponse> apiResponse) throws Exception {
        return Maybe.create(new MaybeOnSubscribe<String>() {

            @Override
            public void subscribe(MaybeEmitter<String> emitter) throws Exception {
                // The upserts and the delete commit or roll back together; an exception thrown
                // here reaches the subscriber as an error.
                String nvrId = mDBAdapter.callInTransaction(() -> sync(apiResponse.getResponse()));

                // Nothing is emitted once the subscriber has disposed.
                if (emitter.isDisposed()) return;
                if (nvrId != null) {
                    emitter.onSuccess(nvrId);
                } else {
                    emitter.onComplete();
                }
            }
        });
    }
}
