/*
 * Gson-mapped envelope that pairs the request's token, camera id and index with a response status
 * string and a numeric meta code.
 */
package com.drarinex.drarinex.data.net.responses;

public class AnimateAPIResponse {
    public Request request;
    public Response response;
    public Meta meta;

    public static class Request {
        public String accessToken;
        public String cameraId;
        public String index;
    }

    public static class Response {
        public String status;
    }

    public static class Meta {
        public int code;
    }
}
