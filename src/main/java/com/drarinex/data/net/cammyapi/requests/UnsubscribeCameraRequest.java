/*
 * An empty type with no fields, so an instance carries no data of its own.
 */
package com.drarinex.data.net.cammyapi.requests;

public class UnsubscribeCameraRequest
{
}
