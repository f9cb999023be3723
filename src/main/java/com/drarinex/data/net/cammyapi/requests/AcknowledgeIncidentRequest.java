/*
 * The no-argument constructor fixes via to "android" and stamps the creation time.
 */
package com.drarinex.data.net.cammyapi.requests;

import java.util.Date;

public class AcknowledgeIncidentRequest {

    public AcknowledgeIncidentRequest() {
        this.via = "android";
        this.timestamp = new Date();
    }

    public String via;
    public Date timestamp;
}
