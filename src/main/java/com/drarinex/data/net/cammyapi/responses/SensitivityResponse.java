/*
 * A sensitivity level plus a location given as a GeofenceResponse.
 */
package com.drarinex.data.net.cammyapi.responses;

public class SensitivityResponse
{
    public int sensitivity;
    public GeofenceResponse location;
}
