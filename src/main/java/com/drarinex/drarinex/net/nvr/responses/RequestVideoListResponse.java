/*
 * Answers a video range query with a manifest describing the files and media for a camera, plus a
 * presence summary of time span, size and duration.
 */
package com.drarinex.drarinex.net.nvr.responses;

import java.util.List;

public class RequestVideoListResponse {
    /**
     * Progress counters: completed out of total, a percentage and a completion flag.
     */
    public static class MediaProgress {
        public float percentage;
        public int completed;
        public int total;
        public boolean isComplete;
    }

    /**
     * Requested and actual time bounds, media, files, totals, source info, job and progress for
     * one camera.
     */
    public static class Manifest {
        public String id;
        public String jobId;
        public String deviceId;
        public String cameraId;
        public long startTimestamp;
        public long endTimestamp;
        public long requestedStartTimestamp;
        public long requestedEndTimestamp;
        public List<Media> media;
        public List<File> files;
        public long totalSize;
        public double totalDuration;
        public int totalCount;
        public MediaSourceInfo mediaSourceInfo;
        public Job job;
        public MediaProgress mediaProgress;
        public long createdAt;
    }

    /**
     * Only time bounds, size and duration, with no per-file detail.
     */
    public static class Presence {
        public long startTimestamp;
        public long endTimestamp;
        public long size;
        public double duration;
    }

    public Manifest manifest;
    public Presence presence;
}
