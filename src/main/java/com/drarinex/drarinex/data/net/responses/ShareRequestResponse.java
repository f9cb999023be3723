/*
 * Camera id and access token with a list of emails to share with.
 */
package com.drarinex.drarinex.data.net.responses;

import java.util.List;

public class ShareRequestResponse {
    public String cameraId;
    public String accessToken;
    public List<String> emails;
}
