/*
 * Replaces a camera's stored events with a fresh list from the server, including each event's
 * snapshots, and emits the new event ids in an EventSearchResult. apply passes the camera id given
 * at construction to sync. Inside one adapter callInTransaction call, sync deletes that camera's
 * events, writes each event and its snapshots, and sets the camera's thumbnail and stand image
 * keys from the first event. Disposal is checked before each event and each snapshot; once
 * disposed, sync returns without emitting a result. parse turns one snapshot response into a
 * Snapshot with full image URLs.
 */
package com.drarinex.drarinex.data.net.syncFunctions;

import com.drarinex.drarinex.data.net.APIResponse;
import com.drarinex.drarinex.data.net.responses.EventResponse;
import com.drarinex.drarinex.data.net.responses.SnapshotResponse;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.models.Event;
import com.drarinex.drarinex.models.EventSearchResult;
import com.drarinex.drarinex.models.Snapshot;
import com.drarinex.drarinex.models.dao.CameraDao;
import com.drarinex.drarinex.models.dao.EventDao;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import timber.log.Timber;

public class EventListSyncFunction implements Function<APIResponse<List<EventResponse>>, Maybe<EventSearchResult>> {
    private String mCameraId;
    private DBAdapter mDBAdapter;
    private boolean mParseAllImages;
    private EventDao eventDao;
    private CameraDao cameraDao;
    /**
     * Fetched once in the constructor and shared by every sync call.
     */
    private Dao<Snapshot, Long> snapshotDao;

    public EventListSyncFunction(final String cameraId,
                                 DBAdapter dbAdapter, boolean parseAllImages) {
        mCameraId = cameraId;
        mDBAdapter = dbAdapter;
        try {
            cameraDao = mDBAdapter.getDBHelper().getCameraDao();
            eventDao = mDBAdapter.getDBHelper().getEventDao();
            snapshotDao = mDBAdapter.getDBHelper().getSnapshotDao();
        } catch (SQLException ignore) {
        }
        mParseAllImages = parseAllImages;
    }

    @Override
    public Maybe<EventSearchResult> apply(final APIResponse<List<EventResponse>> data) throws Exception {
        return Maybe.create(new MaybeOnSubscribe<EventSearchResult>() {
            @Override
            public void subscribe(MaybeEmitter<EventSearchResult> subscriber) throws Exception {
                sync(mCameraId, data.getResponse(), subscriber);

                // After sync has emitted onSuccess, this completion is ignored because the emitter
                // has already terminated.
                if (subscriber.isDisposed()) {
                    return;
                } else {
                    subscriber.onComplete();
                }
            }
        });
    }

    /**
     * Event List Sync. Helper function. Accepts List of event response data and
     * stores event data into DB.
     * Also syncs optional data: snapshots.
     * The camera's stored events are deleted before the new ones are written.
     *
     * @param cameraId          id of the camera the events belong to
     * @param eventsData        reference to events data
     * @param subscriber        receives the ids of the synced events
     * @throws SQLException     if can't store data
     */
    public void sync(final String cameraId, final List<EventResponse> eventsData,
                     final MaybeEmitter<? super EventSearchResult> subscriber) throws Exception {
        mDBAdapter.callInTransaction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Timber.i("before total event count: " + eventDao.countOf());
                Timber.i("before total snapshot count: " + snapshotDao.countOf());

                Event event;
                List<String> eventIds = new ArrayList<>();
                SnapshotResponse snapshotData;
                Snapshot snapshot;
                // With a null list nothing is deleted, and the result carries an empty id list.
                if (eventsData != null) {

                    // Store or update events in event list.
                    int eventCount = 0;
                    EventResponse eventData;
                    Iterator<EventResponse> vitr;

                    // Delete all events associated with camera before
                    // sync events in event search list
                    mDBAdapter.deleteEvents(cameraId);

                    // Loaded once before the loop; only the first event changes it.
                    Camera camera = mDBAdapter.getCamera(cameraId);

                    vitr = eventsData.iterator();
                    while (vitr.hasNext()) {
                        if (subscriber.isDisposed()) {
                            Timber.i("Cancelled");
                            return null;
                        }

                        eventData = vitr.next();
                        event = eventDao.parse(eventData);
                        eventIds.add(event.getId());

                        // Only the first event in response order sets the camera's image keys. For
                        // events A then B, the camera gets A's thumbnail key.
                        if (eventCount == 0) {
                            if (camera == null) {
                                // No stored camera with this id yet, so create one.
                                camera = new Camera();
                                // A camera with no local row is created from the given id and the
                                // camera name embedded in the first event's response.
                                camera.setId(cameraId);
                                camera.setName(eventData.camera.name);
                            }
                            // Set the thumb and stand image key on corresponding camera
                            // from the first event
                            camera.setThumbnailKey(event.getThumbnailKey());
                            camera.setStandImgKey(event.getStandImgKey());
                            // createOrUpdate inserts the new camera or rewrites the stored one
                            // with the new keys.
                            cameraDao.createOrUpdate(camera);
                        }
                        // Because the camera's old events were deleted first, create is used
                        // instead of createOrUpdate. The event is inserted before its snapshots so
                        // each snapshot can reference a stored event.
                        eventDao.create(event);

                        if (eventData.snapshots != null) {
                            Iterator<SnapshotResponse> sitr = eventData.snapshots.values().iterator();
                            while (sitr.hasNext()) {
                                if (subscriber.isDisposed()) {
                                    Timber.i("Cancelled");
                                    return null;
                                }

                                snapshotData = sitr.next();
                                snapshot = parse(snapshotData);
                                snapshot.setEvent(event);
                                // A snapshot counts as already stored when a row with the same
                                // event id and timestamp exists; limit(1) fetches at most one
                                // match.
                                QueryBuilder<Snapshot, Long> snapshotQueryBuilder = snapshotDao.queryBuilder().limit(1L);
                                Where<Snapshot, Long> where = snapshotQueryBuilder.where();
                                where.eq("event_id", event.getId())
                                        .and()
                                        .eq("timestamp", snapshot.getTimestamp());
                                List<Snapshot> snapshotList = snapshotQueryBuilder.query();
                                if (snapshotList.size() > 0) {
                                    Snapshot dbSnapshot = snapshotList.get(0);
                                    // An existing row is not rewritten; only its id is copied onto
                                    // the parsed snapshot.
                                    snapshot.setId(dbSnapshot.getId());
                                } else {
                                    snapshotDao.create(snapshot);
                                }
                            }
                        }
                        // The event is written a second time, after its snapshots are processed.
                        eventDao.update(event);
                        eventCount++;
                    }
                }

                // Here the result carries only the ids, in response order.
                EventSearchResult eventSearchResult = new EventSearchResult();
                eventSearchResult.eventIds = eventIds;
                subscriber.onSuccess(eventSearchResult);

                Timber.i("after total event count: " + eventDao.countOf());
                Timber.i("after total snapshot count: " + snapshotDao.countOf());
                return null;
            }
        });
    }


    /**
     * Builds an unsaved Snapshot. Each URL is prefixUrl joined with an image key, so prefix "p/"
     * with key "k1" gives "p/k1". images, standardRes and thumbnail are read without null checks.
     */
    public static Snapshot parse(SnapshotResponse snapshotData) {
        Snapshot snapshot = new Snapshot();

        snapshot.setTimestamp(snapshotData.timestamp);
        snapshot.setUploadedTimestamp(snapshotData.uploadedTimestamp);
        snapshot.setImageUrl(snapshotData.prefixUrl + snapshotData.images.standardRes.key);
        snapshot.setThumbnailUrl(snapshotData.prefixUrl + snapshotData.images.thumbnail.key);

        // Missing motion data defaults to not detected, face 0 and value 0.0.
        if (snapshotData.motion != null) {
            snapshot.setMotionDetected(snapshotData.motion.detected);
            snapshot.setMotionFace(snapshotData.motion.fac);
            snapshot.setMotionValue(snapshotData.motion.val);
        } else {
            snapshot.setMotionDetected(false);
            snapshot.setMotionFace(0);
            snapshot.setMotionValue(0d);
        }

        return snapshot;
    }

}
