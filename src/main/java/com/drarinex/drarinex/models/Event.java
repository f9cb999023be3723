/*
 * Models one recorded camera event, persisted through EventDaoImpl, with times, motion and face
 * flags, an expected snapshot count and image keys. Its snapshots form a lazy ORMLite collection
 * in ascending timestamp order, which the helper methods walk with closeable iterators and close
 * after use. Two results are cached in plain fields: the latest snapshot, cleared by
 * resetLatestSnapshot, and the cover list, kept once built. The snapshot helpers need an event
 * loaded through the DAO so that the collection is set.
 */
package com.drarinex.drarinex.models;

import com.drarinex.drarinex.models.dao.EventDaoImpl;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = Event.TABLE_NAME, daoClass = EventDaoImpl.class)
public class Event {
    public static final String TABLE_NAME = "event";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_START_TIME = "start_time";
    public static final String COLUMN_END_TIME = "end_time";
    public static final String COLUMN_CAMERA_ID = "camera_id";
    public static final String COLUMN_INDEX = "index";
    public static final String COLUMN_IS_MOTION = "is_motion";
    public static final String COLUMN_HAS_FACES = "has_faces";
    public static final String COLUMN_NUM_SNAPSHOTS = "num_snapshots";
    public static final String COLUMN_THUMBNAIL_KEY = "thumbnail_key";
    public static final String COLUMN_STANDIMG_KEY = "standimg_key";


    @DatabaseField(columnName = COLUMN_ID, id = true, index = true)
    private String id;

    @DatabaseField(columnName = COLUMN_TITLE)
    private String title;

    @DatabaseField(columnName = COLUMN_START_TIME, dataType = DataType.DATE_LONG)
    private Date startTimestamp;

    @DatabaseField(columnName = COLUMN_END_TIME, dataType = DataType.DATE_LONG)
    private Date endTimestamp;

    @DatabaseField(columnName = COLUMN_INDEX, index = true)
    private Integer index;

    /**
     * foreignAutoRefresh makes each queried event load its full camera row with an extra query,
     * and the column definition asks the database to delete events along with their camera.
     */
    @DatabaseField(columnDefinition = "string references camera(id) on delete cascade", columnName = COLUMN_CAMERA_ID, index = true, foreign = true, foreignAutoRefresh = true)
    private Camera camera;

    @DatabaseField(columnName = COLUMN_IS_MOTION)
    private Boolean isMotion;

    @DatabaseField(columnName = COLUMN_HAS_FACES)
    private Boolean hasFaces;

    @DatabaseField(columnName = COLUMN_NUM_SNAPSHOTS)
    private Integer numSnapshots;

    @DatabaseField(columnName = COLUMN_THUMBNAIL_KEY)
    private String thumbnailKey;

    @DatabaseField(columnName = COLUMN_STANDIMG_KEY)
    private String standImgKey;

    // Event has 1-N relationship with Snapshot.
    @ForeignCollectionField(orderAscending = true, orderColumnName = "timestamp")
    private ForeignCollection<Snapshot> snapshots;

    /**
     * Not a database field; it caches the result of getLatestSnapshot for this object only.
     */
    private Snapshot latestSnapshot;

    // Up to five evenly spaced snapshots used as thumbnails.
    private List<Snapshot> coverSnapshot = null;

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public Date getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(Date startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public Date getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(Date endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(final Integer index) {
        this.index = index;
    }

    public Camera getCamera() {
        return camera;
    }

    public void setCamera(final Camera camera) {
        this.camera = camera;
    }

    public Boolean getIsMotion() {
        return isMotion;
    }

    public void setIsMotion(final Boolean isMotion) {
        this.isMotion = isMotion;
    }

    public Boolean getHasFaces() {
        return hasFaces;
    }

    public void setHasFaces(final Boolean hasFaces) { this.hasFaces = hasFaces; }

    public Integer getNumSnapshots() {
        return numSnapshots;
    }

    public void setNumSnapshots(final Integer numSnapshots) {
        this.numSnapshots = numSnapshots;
    }

    public String getThumbnailKey() {
        return thumbnailKey;
    }

    public void setThumbnailKey(final String thumbnailKey) {
        this.thumbnailKey = thumbnailKey;
    }

    public String getStandImgKey() {
        return standImgKey;
    }

    public void setStandImgKey(final String standImgKey) {
        this.standImgKey = standImgKey;
    }

    public ForeignCollection<Snapshot> getSnapshots() {
        return snapshots;
    }

    /**
     * True once the local count reaches the expected count: with numSnapshots 10, 10 or 12 stored
     * snapshots give true and 9 gives false, and a null numSnapshots gives false. The collection
     * size may be read twice.
     */
    public boolean isFullyLoaded() {
        return getNumSnapshots() != null && (getLocalSnapshotCount() > getNumSnapshots()
                || getNumSnapshots() == getLocalSnapshotCount());
    }

    public Snapshot getLatestSnapshot() {
        // The collection is in ascending timestamp order, so the last element reached is the
        // newest. An empty collection leaves the cache null, so each later call iterates again.
        if (latestSnapshot == null && snapshots != null) {
            final CloseableIterator<Snapshot> iterator = snapshots.closeableIterator();
            while (iterator.hasNext()) {
                latestSnapshot = iterator.next();
            }
            iterator.closeQuietly();
        }
        return latestSnapshot;
    }

    public void resetLatestSnapshot() {
        // Call this after snapshots change so that the next getLatestSnapshot rereads the
        // collection instead of returning the cached value.
        latestSnapshot = null;
    }

    public List<Snapshot> getAllSnapshots() {
        // Builds a fresh list on each call, in timestamp order; the collection must be non-null,
        // as it is for events loaded through the DAO.
        final List<Snapshot> allSnapshots = new ArrayList<>();
        final CloseableIterator<Snapshot> iterator = snapshots.closeableIterator();
        while(iterator.hasNext()) {
            allSnapshots.add(iterator.next());
        }
        iterator.closeQuietly();

        return allSnapshots;
    }

    public List<Snapshot> getCoverSnapshots() {
        if(coverSnapshot == null && snapshots != null){
           int size = 5;
           // The step is the size divided by five, at least 1. With 23 snapshots it is 4, picking
           // indexes 0, 4, 8, 12 and 16. With 9 it is 1, taking the first five. With 3 the loop
           // stops when moving past the end returns null.
           int interval = Math.max(1, snapshots.size()/size);
           final CloseableIterator<Snapshot> iterator = snapshots.closeableIterator();
           if(iterator.hasNext()){
               coverSnapshot = new ArrayList<>();
               coverSnapshot.add(iterator.next());
               Snapshot tmp = null;
               do{
                   try{
                       // moveRelative moves the given number of rows forward from the current row;
                       // any exception ends the loop with the snapshots found so far.
                       tmp = iterator.moveRelative(interval);
                       if(tmp != null){
                           coverSnapshot.add(tmp);
                           if(coverSnapshot.size() >= size){
                               break;
                           }
                       }
                   }catch (Exception e){
                    tmp = null;
                   }
               }while(tmp != null);
           }
            iterator.closeQuietly();
        }

        // Null when the collection is unset or empty; once built, the list is kept and never
        // rebuilt for this object.
        return coverSnapshot;
    }

    public int getLocalSnapshotCount() {
        return snapshots.size();
    }

    /**
     * Uses putOpt, which leaves out keys with null values. Dates become Date.toString text rather
     * than milliseconds, and the camera is written as its id, so it must be set. The standImgKey
     * and the snapshots are not included.
     */
    public JSONObject getJsonObject() throws JSONException {
        final JSONObject objectJson = new JSONObject();
        objectJson.putOpt(Event.COLUMN_ID, id);
        objectJson.putOpt(Event.COLUMN_TITLE, title);
        objectJson.putOpt(Event.COLUMN_START_TIME, startTimestamp != null ? startTimestamp.toString() : null);
        objectJson.putOpt(Event.COLUMN_END_TIME, endTimestamp != null ? endTimestamp.toString() : null);
        objectJson.putOpt(Event.COLUMN_INDEX, index);
        objectJson.putOpt(Event.COLUMN_CAMERA_ID, camera.getId());
        objectJson.putOpt(Event.COLUMN_IS_MOTION, isMotion);
        objectJson.putOpt(Event.COLUMN_HAS_FACES, hasFaces);
        objectJson.putOpt(Event.COLUMN_NUM_SNAPSHOTS, numSnapshots);
        objectJson.putOpt(Event.COLUMN_THUMBNAIL_KEY, thumbnailKey);
        return objectJson;
    }
}
