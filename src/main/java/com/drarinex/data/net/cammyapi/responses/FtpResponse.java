/*
 * FTP connection settings stored as strings. The port is text, so callers must parse it.
 */
package com.drarinex.data.net.cammyapi.responses;

public class FtpResponse
{
    public String host;
    public String password;
    public String port;
    public String username;
}
