/*
 * RxJava Function that takes a raw List, hands it to the manager together with the connection held
 * since construction, and returns that same connection object.
 */
package com.drarinex.drarinex.tool.livestream.Foscam;

import com.drarinex.drarinex.tool.livestream.ConnectionFoscam;

import io.reactivex.functions.Function;

import java.util.List;

public final class ConnectionListFunction implements Function<List, ConnectionFoscam> {

    private final ConnectionFoscam connection;

    public ConnectionListFunction(ConnectionFoscam connection) {
        this.connection = connection;
    }

    @Override
    public ConnectionFoscam apply(List list) throws Exception {
        // The list's element type is not checked here. Whatever the manager does with the list
        // must finish before the connection is returned.
        FoscamAPIManager.applyConnectionList(connection, list);
        return connection;
    }
}
