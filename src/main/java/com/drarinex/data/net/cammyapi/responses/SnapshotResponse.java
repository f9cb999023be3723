/*
 * Snapshot metadata: a prefix URL, standard and thumbnail images, file size, motion data, and
 * three timestamps. The nested types are static, so they can be created without an enclosing
 * SnapshotResponse.
 */
package com.drarinex.data.net.cammyapi.responses;

import java.util.Date;

public class SnapshotResponse
{
    /**
     * All three fields are boxed types, so any of them can be null.
     */
    public static class MotionDataObject
    {
        public Boolean detected;
        public Double val;
        public Integer fac;
    }

    public static class ImagesDataObject
    {
        public SnapshotImageResponse standardRes;
        public SnapshotImageResponse thumbnail;
    }

    public String prefixUrl;
    public ImagesDataObject images;
    public Long fileSize;
    public MotionDataObject motion;
    public Date timestamp;
    public Date filenameTimestamp;
    public Date uploadedTimestamp;
}
