package com.drarinex.drarinex.tool.livestream.credentials;

public class StreamAuthCheckFactory {

    /**
     * Returns null when the URL is null or starts with neither "http" nor "rtsp".
     */
    public static StreamAuthCheck create(String streamUrl, String username, String password, String host, String port) {
        if (streamUrl == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(streamUrl);
        int credsIndex = streamUrl.indexOf("{user}:{pass}@");
        if (credsIndex != -1) {
            sb.delete(credsIndex, credsIndex + 14);
        }
        String url = sb.toString().replace("{host}", host)
                .replace("{port}", port);

        // Tests the original URL; "https" also takes the http branch.
        if (streamUrl.startsWith("http")) {
            return new HTTPStreamAuthCheck(url, username, password, host, port);
        } else if (streamUrl.startsWith("rtsp")) {
            return new RTSPStreamAuthCheck(url, username, password, host, port);
        }

        return null;
    }
}
