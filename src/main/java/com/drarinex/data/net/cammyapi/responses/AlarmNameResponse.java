/*
 * Immutable holder of one alarm name, set in the constructor and read back through getName.
 */
package com.drarinex.data.net.cammyapi.responses;

public final class AlarmNameResponse
{
    private final String name;

    public AlarmNameResponse(String name)
    {
        this.name = name;
    }

    public final String getName()
    {
        return name;
    }
}
