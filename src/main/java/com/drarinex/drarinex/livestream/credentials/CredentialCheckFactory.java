package com.drarinex.drarinex.livestream.credentials;

public class CredentialCheckFactory {

    public static CredentialCheck create(String url, String username, String password, String host, String port) {
        if (url == null) {
            return null;
        }

        StringBuilder strippedUrlBuilder = new StringBuilder(url);
        int usernamePasswordIndex = url.indexOf("{user}:{pass}@");
        if (usernamePasswordIndex != -1) {
            strippedUrlBuilder.delete(usernamePasswordIndex, usernamePasswordIndex + "{user}:{pass}@".length());
        }

        String strippedUrl = strippedUrlBuilder.toString().replace("{host}", host).replace("{port}", port);

        if (url.startsWith("http")) {
            return new HTTPCredentialCheck(strippedUrl, username, password, host, port);
        } else if (url.startsWith("rtsp")) {
            return new RTSPCredentialCheck(strippedUrl, username, password, host, port);
        }

        return null;
    }

}
