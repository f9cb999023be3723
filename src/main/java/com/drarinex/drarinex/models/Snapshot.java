/*
 * Maps one stored snapshot row for an event: image and thumbnail URLs, capture and upload times,
 * and motion readings. ORMLite builds the table from the annotated fields. Identity comes only
 * from the generated id, so equality works only after a save has assigned it.
 */
package com.drarinex.drarinex.models;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = Snapshot.TABLE_NAME)
public class Snapshot {

    public static final String TABLE_NAME = "snapshot";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_EVENT_ID = "event_id";
    public static final String COLUMN_IMAGE_URL = "image_url";
    public static final String COLUMN_THUMB_URL = "thumbnail_url";
    public static final String COLUMN_TIMESTAMP = "timestamp";
    public static final String COLUMN_MOTION_VALUE = "motion_value";
    public static final String COLUMN_MOTION_FACE = "motion_face";
    public static final String COLUMN_MOTION_DETECTED = "motion_detected";

    /**
     * The database assigns this id on insert, so it stays null until the snapshot is first saved.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true, index = true)
    private Long id;
    /**
     * Together with the timestamp column, this forms a unique combination: an event can hold at
     * most one snapshot per timestamp. Deleting the referenced event row cascades to its
     * snapshots.
     */
    @DatabaseField(columnName = COLUMN_EVENT_ID, foreign = true,
            uniqueCombo = true, index = true,
            columnDefinition = "string references event(id) on delete cascade")
    private Event event;
    @DatabaseField(columnName = COLUMN_IMAGE_URL)
    private String imageUrl;
    @DatabaseField(columnName = COLUMN_THUMB_URL)
    private String thumbnailUrl;
    /**
     * With no columnName given, ORMLite names this column after the field. DATE_LONG stores the
     * date as epoch milliseconds.
     */
    @DatabaseField(dataType = DataType.DATE_LONG)
    private Date uploadedTimestamp;
    /**
     * This is the second half of the event and timestamp unique pair. Inserting a second snapshot
     * with the same event and the same millisecond value is rejected by the database.
     */
    @DatabaseField(columnName = COLUMN_TIMESTAMP, dataType = DataType.DATE_LONG, uniqueCombo = true, index = true)
    private Date timestamp;
    @DatabaseField(columnName = COLUMN_MOTION_VALUE)
    private Double motionValue;
    @DatabaseField(columnName = COLUMN_MOTION_FACE)
    private Integer motionFace;
    @DatabaseField(columnName = COLUMN_MOTION_DETECTED)
    private Boolean motionDetected;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public Date getUploadedTimestamp() {
        return uploadedTimestamp;
    }

    public void setUploadedTimestamp(Date uploadedTimestamp) {
        this.uploadedTimestamp = uploadedTimestamp;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public Double getMotionValue() {
        return motionValue;
    }

    public void setMotionValue(Double motionValue) {
        this.motionValue = motionValue;
    }

    public Integer getMotionFace() {
        return motionFace;
    }

    public void setMotionFace(Integer motionFace) {
        this.motionFace = motionFace;
    }

    /**
     * Returns the boxed value as stored, so it is null when the column was never set. Unboxing it
     * straight into a boolean throws in that case.
     */
    public Boolean isMotionDetected() {
        return motionDetected;
    }

    public void setMotionDetected(Boolean motionDetected) {
        this.motionDetected = motionDetected;
    }

    /**
     * Two snapshots are equal only when both have been stored and share an id. An unsaved snapshot
     * (null id) equals nothing, not even itself. hashCode is derived from the same id.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Snapshot) {
            return id != null && id.equals(((Snapshot) o).getId());
        } else {
            return false;
        }
    }

    /**
     * An unsaved snapshot hashes to 0. This stays consistent with equals, which never matches a
     * null id.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

}
