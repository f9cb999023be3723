/*
 * Carries only the timestamp passed in, and a null argument stays null.
 */
package com.drarinex.drarinex.data.net.requests;

import java.util.Date;

public class CloseIncidentRequest {
    public Date timestamp;

    public CloseIncidentRequest(Date timestamp) {
        this.timestamp = timestamp;
    }
}
