/*
 * Envelope for an event export, holding the request's camera id and token, a numeric meta code,
 * and a response record. The response record gives the export id read from "_id", the account,
 * camera and event ids, a status string and a video URL.
 */
package com.drarinex.drarinex.data.net.responses;

import com.google.gson.annotations.SerializedName;

public class ExportEventResponse {

    public Response response;
    public Meta meta;
    public Request request;

    public static class Response {
        @SerializedName(value = "_id")
        public String id;
        public String accountId;
        public String cameraId;
        public String eventId;
        public String status;
        /**
         * Stored next to status; a caller reading it should check status first.
         */
        public String videoUrl;
    }

    public static class Meta {
        public int code;
    }

    public static class Request {
        public String cameraId;
        public String accessToken;
    }
}
