/*
 * Holds a single success flag. As a Boolean it can be null when unset.
 */
package com.drarinex.data.net.cammyapi.responses;

public class BooleanResponse
{
    public Boolean success;
}
