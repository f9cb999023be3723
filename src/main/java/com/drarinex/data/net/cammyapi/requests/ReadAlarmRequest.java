package com.drarinex.data.net.cammyapi.requests;

/**
 * Request for Marking Alarm Read
 */
public class ReadAlarmRequest {

}
