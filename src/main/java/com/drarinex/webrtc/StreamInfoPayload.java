/*
 * Gson-mapped description of a stream: its name, chunk and total sizes, frame rate, checksum, path
 * and job id. Unlike most sibling payloads, its keys use snake_case.
 */
package com.drarinex.webrtc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StreamInfoPayload {

    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("chunk_size")
    public int chunkSize;
    @Expose
    @SerializedName("stream_size")
    public long streamSize;
    @Expose
    @SerializedName("framerate")
    public double framerate;
    @Expose
    @SerializedName("md5")
    public String md5;
    @Expose
    @SerializedName("path")
    public String path;

    @Expose
    @SerializedName("job_id")
    public String jobId;
}
