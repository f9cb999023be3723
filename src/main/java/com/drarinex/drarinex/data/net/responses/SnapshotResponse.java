/*
 * Snapshot with a prefix URL, standard and thumbnail images, motion data, three timestamps and a
 * file size. The nested classes are static, so Gson can build them on their own, and boxed motion
 * values stay null when absent.
 */
package com.drarinex.drarinex.data.net.responses;

import java.util.Date;

public class SnapshotResponse {
    public String prefixUrl;
    public ImagesJson images;
    public MotionResponse motion;
    public Date timestamp;
    public Date uploadedTimestamp;
    public Date filenameTimestamp;
    public Long fileSize;

    public static class ImagesJson {
        public SnapshotImageResponse standardRes;
        public SnapshotImageResponse thumbnail;
    }

    public static class MotionResponse {
        public Boolean detected;
        public Integer fac;
        public Double val;
    }
}
