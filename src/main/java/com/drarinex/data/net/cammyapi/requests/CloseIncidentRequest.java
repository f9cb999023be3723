/*
 * Carries a single caller-supplied Date timestamp.
 */
package com.drarinex.data.net.cammyapi.requests;

import java.util.Date;

public class CloseIncidentRequest {

    public Date timestamp;

    public CloseIncidentRequest(Date timestamp) {
        this.timestamp = timestamp;
    }
}
