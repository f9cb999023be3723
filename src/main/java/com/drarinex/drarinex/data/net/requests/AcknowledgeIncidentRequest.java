/*
 * Acknowledgment payload whose constructor stamps the source as android and the current time.
 */
package com.drarinex.drarinex.data.net.requests;

import java.util.Date;

public class AcknowledgeIncidentRequest {
    public String via;
    public Date timestamp;

    public AcknowledgeIncidentRequest() {
        this.via  = "android";
        this.timestamp = new Date();
    }

}
