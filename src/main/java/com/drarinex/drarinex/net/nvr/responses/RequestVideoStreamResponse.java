/*
 * Actual and requested time bounds, duration, job id and a string-to-string map of streams.
 */
package com.drarinex.drarinex.net.nvr.responses;

import java.util.Map;

public class RequestVideoStreamResponse {
    public long startTimestamp;
    public long endTimestamp;
    public long requestedStartTimestamp;
    public long requestedEndTimestamp;
    public double duration;
    public String jobId;
    public Map<String, String> streams;
}
