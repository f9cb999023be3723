/*
 * Gson-mapped result of an event export, split into three nested parts. Meta holds a numeric code,
 * Request echoes the token and camera id, and Response describes the exported event and its video
 * URL.
 */
package com.drarinex.data.net.cammyapi.responses;

import com.google.gson.annotations.SerializedName;

public class ExportEventResponse
{
    public Meta meta;
    public Request request;
    public Response response;

    public static class Meta
    {
        public int code;
    }

    public static class Request
    {
        public String accessToken;
        public String cameraId;
    }

    public static class Response
    {
        public String accountId;
        public String cameraId;
        public String eventId;
        public String status;
        public String videoUrl;
        /**
         * Filled from the JSON key "_id", and kept apart from eventId.
         */
        @SerializedName("_id") public String id;
    }
}
