/*
 * Empty type with no fields, so its instances carry no data.
 */
package com.drarinex.drarinex.data.net.requests;

public class UnsubscribeAlarmRequest {

}
