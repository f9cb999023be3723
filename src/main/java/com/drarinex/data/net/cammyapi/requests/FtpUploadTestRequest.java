/*
 * Immutable holder of an Android Context, a count and FTP host, port and login, all set in the
 * constructor and exposed through getters.
 */
package com.drarinex.data.net.cammyapi.requests;

import android.content.Context;

/**
 * Request FTP Upload Test request details
 */
public final class FtpUploadTestRequest {
    /**
     * Holding a Context keeps it reachable for as long as this object is reachable.
     */
    private final Context context;
    private final int count;
    private final String host;
    private final String username;
    private final String password;
    /**
     * Port is stored as a String, not a number, and nothing here checks that it is numeric.
     */
    private final String port;

    public FtpUploadTestRequest(Context context, int count, String host, String username, String password, String port) {
        this.context = context;
        this.count = count;
        this.host = host;
        this.username = username;
        this.password = password;
        this.port = port;
    }

    public final Context getContext() {
        return context;
    }

    public final int getCount() {
        return count;
    }

    public final String getHost() {
        return host;
    }

    public final String getPassword() {
        return password;
    }

    public final String getPort() {
        return port;
    }

    public final String getUsername() {
        return username;
    }
}
