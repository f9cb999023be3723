/*
 * Syncs the full NVR list: each response goes through GetNvrSyncFunction.syncNvr, then stored NVRs
 * whose ids the server did not return are deleted. apply runs this in one transaction and emits
 * the list of synced ids.
 */
package com.drarinex.drarinex.net.nvr.syncFunctions;

import com.drarinex.drarinex.net.nvr.responses.GetNvrResponse;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.db.nvr.Nvr;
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

public class GetNvrsSyncFunction implements Function<APIResponse<List<GetNvrResponse>>, Maybe<List<String>>> {

    private DBAdapter mDBAdapter;

    public GetNvrsSyncFunction(DBAdapter dbAdapter) {
        mDBAdapter = dbAdapter;
    }

    /**
     * A null list returns an empty list and deletes nothing.
     */
    public List<String> sync(List<GetNvrResponse> responses) throws SQLException {
        List<String> remoteNvrIds = new ArrayList<>();

        if (responses != null) {

            for (GetNvrResponse nvrResponse : responses) {
                String remoteNvrId = GetNvrSyncFunction.syncNvr(mDBAdapter, nvrResponse);
                remoteNvrIds.add(remoteNvrId);
            }

            // Remove local NVRs that the server no longer lists
            Dao<Nvr, String> nvrDao = mDBAdapter.getDBHelper().getNvrDao();
            DeleteBuilder<Nvr, String> deleteBuilder = nvrDao.deleteBuilder();
            // For example, if the server returns X and Y while X, Y and Z are stored, only Z is
            // deleted.
            deleteBuilder.where().notIn("id", remoteNvrIds);

            int deleted = deleteBuilder.delete();
            if (deleted != 0) {
                // Clears cached NVR objects only when rows were removed.
                nvrDao.clearObjectCache();
            }
        }
        return remoteNvrIds;
    }

    @Override
    public Maybe<List<String>> apply(APIResponse<List<GetNvrResponse>> apiResponse) throws Exception {
        return Maybe.create(new MaybeOnSubscribe<List<String>>() {

            @Override
            public void subscribe(MaybeEmitter<List<String>> emitter) throws Exception {
                // Every NVR upsert and the final delete run as one transaction.
                List<String> nvrIds = mDBAdapter.callInTransaction(() -> sync(apiResponse.getResponse()));

                if (emitter.isDisposed()) return;
                if (nvrIds != null) {
                    emitter.onSuccess(nvrIds);
                } else {
                    emitter.onComplete();
                }
            }
        });
    }
}
