/*
 * Holds an access token, a camera id and a list of email addresses.
 */
package com.drarinex.data.net.cammyapi.responses;

import java.util.List;

public class ShareRequestResponse
{
    public String accessToken;
    public String cameraId;
    public List<String> emails;
}
