/*
 * Maps a SnapshotChannel XML document into flat public fields, using Path annotations to reach
 * values nested under timingCapture, eventCapture and their compress elements.
 */
package com.drarinex.service.camera.hikvision.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "SnapshotChannel", strict = false)
public class SnapshotChannelResponse {

    //region <root>
    @Element(name = "id")
    public Integer snapshotId;

    @Element(name = "videoInputChannelID")
    public Integer videoInputChannelId;
    //endregion

    //region <timingCapture>
    @Element(name = "enabled")
    @Path("timingCapture")
    public Boolean timingCaptureEnabled;

    /**
     * supportSchedule also appears under eventCapture; the differing Path values are what keep the
     * two same-named elements apart.
     */
    @Element(name = "supportSchedule")
    @Path("timingCapture")
    public Boolean timingCaptureSupportSchedule;

    /**
     * This field and the four after it all read from the single compress element inside
     * timingCapture.
     */
    @Element(name = "pictureCodecType")
    @Path("timingCapture/compress")
    public String timingCapturePictureCodecType;

    @Element(name = "pictureWidth")
    @Path("timingCapture/compress")
    public Integer timingCapturePictureWidth;

    @Element(name = "pictureHeight")
    @Path("timingCapture/compress")
    public Integer timingCapturePictureHeight;

    @Element(name = "quality")
    @Path("timingCapture/compress")
    public Integer timingCaptureQuality;

    @Element(name = "captureInterval")
    @Path("timingCapture/compress")
    public Integer timingCaptureInterval;
    //endregion

    //region <eventCapture>
    @Element(name = "supportSchedule")
    @Path("eventCapture")
    public Boolean eventCaptureSupportSchedule;

    /**
     * Mirrors the timingCapture compress fields, read from eventCapture/compress into separately
     * named fields.
     */
    @Element(name = "pictureCodecType")
    @Path("eventCapture/compress")
    public String eventCapturePictureCodecType;

    @Element(name = "pictureWidth")
    @Path("eventCapture/compress")
    public Integer eventCapturePictureWidth;

    @Element(name = "pictureHeight")
    @Path("eventCapture/compress")
    public Integer eventCapturePictureHeight;

    @Element(name = "quality")
    @Path("eventCapture/compress")
    public Integer eventCaptureQuality;

    @Element(name = "captureInterval")
    @Path("eventCapture/compress")
    public Integer eventCaptureInterval;

    /**
     * captureNumber is read only from the eventCapture compress element.
     */
    @Element(name = "captureNumber")
    @Path("eventCapture/compress")
    public Integer eventCaptureNumber;
    //endregion
}
