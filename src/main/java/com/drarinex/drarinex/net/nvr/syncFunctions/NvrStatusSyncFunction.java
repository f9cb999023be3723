/*
 * Applies a status report to an NVR already in the database: device fields are copied onto the Nvr
 * row, and each stored camera takes its online, recording and authenticated flags from the status
 * entry with the same id. A null status or an unknown NVR is ignored and yields null. apply runs
 * this in a transaction for the device id given at construction and emits that id, or completes
 * empty when nothing was updated.
 */
package com.drarinex.drarinex.net.nvr.syncFunctions;

import com.drarinex.drarinex.net.nvr.responses.NvrCameraStatus;
import com.drarinex.drarinex.net.nvr.responses.NvrStatus;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.db.nvr.Nvr;
import com.drarinex.data.db.nvr.NvrCamera;
import com.drarinex.data.net.cammyapi.APIResponse;
import com.j256.ormlite.dao.Dao;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.util.Date;

public class NvrStatusSyncFunction implements Function<APIResponse<NvrStatus>, Maybe<String>> {
    private String mDeviceId;
    private DBAdapter mDBAdapter;

    public NvrStatusSyncFunction(String deviceId, DBAdapter dbAdapter) {
        mDeviceId = deviceId;
        mDBAdapter = dbAdapter;
    }

    /**
     * Returns the NVR id when the row was updated, otherwise null; nvrStatus.cameras must be
     * non-null whenever the NVR exists.
     */
    static String syncNvrStatus(String deviceId, DBAdapter dbAdapter, NvrStatus nvrStatus) throws SQLException {
        if (nvrStatus != null) {
            Dao<Nvr, String> nvrDao = dbAdapter.getDBHelper().getNvrDao();
            Dao<NvrCamera, String> nvrCameraDao = dbAdapter.getDBHelper().getNvrCameraDao();
            Nvr nvr = dbAdapter.getNvr(deviceId);

            // A status report alone never creates an NVR row.
            if (nvr != null) {
                nvr.setAppVersion(nvrStatus.version);
                nvr.setOnline(nvrStatus.online);
                nvr.setLocalIp(nvrStatus.ip);
                nvr.setLocalPort(nvrStatus.port);
                nvr.setNetworkType(nvrStatus.networkType);
                nvr.setTimezone(nvrStatus.timeZone);
                // Date reads these values as epoch milliseconds, so 0 becomes the epoch start.
                nvr.setTime(new Date(nvrStatus.time));
                nvr.setUpdated(new Date(nvrStatus.updatedAt));
                nvr.setUpTime(nvrStatus.upTime);
                nvr.setDiskFree(nvrStatus.diskFree);
                nvr.setDiskTotal(nvrStatus.diskTotal);
                nvrDao.createOrUpdate(nvr);

                for (NvrCamera nvrCamera : nvr.getCameras()) {
                    // Matches by camera id with a nested scan, costing stored cameras times status
                    // entries.
                    for (NvrCameraStatus nvrCameraStatus : nvrStatus.cameras) {
                        if (nvrCamera.getCameraId().equals(nvrCameraStatus.id)) {
                            nvrCamera.setOnline(nvrCameraStatus.online);
                            nvrCamera.setRecording(nvrCameraStatus.recording);
                            nvrCamera.setAuthenticated(nvrCameraStatus.authenticated);
                            // Stops at the first match, so a repeated id later in the status list
                            // is ignored.
                            break;
                        }
                    }
                    // Every stored camera is written back, and one with no matching status keeps
                    // its previous flags.
                    nvrCameraDao.update(nvrCamera);
                }
                return nvr.getId();
            }
        }
        return null;
    }

    /**
     * A null status returns null, so apply completes empty.
     */
    public String sync(NvrStatus nvrStatus) throws SQLException {
        if (nvrStatus != null) {
            return syncNvrStatus(mDeviceId, mDBAdapter, nvrStatus);
        }
        return null;
    }

    @Override
    public Maybe<String> apply(APIResponse<NvrStatus> apiResponse) throws Exception {
        return Maybe.create(new MaybeOnSubscribe<String>() {

            @Override
            public void subscribe(MaybeEmitter<String> emitter) throws Exception {
                // A null result from the transaction means no status or an unknown NVR.
                String nvrId = mDBAdapter.callInTransaction(() -> sync(apiResponse.getResponse()));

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
