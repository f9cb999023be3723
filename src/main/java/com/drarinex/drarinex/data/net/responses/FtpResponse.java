/*
 * FTP connection settings; the port is held as a string, not a number.
 */
package com.drarinex.drarinex.data.net.responses;

public class FtpResponse {
    public String username;
    public String password;
    public String host;
    public String port;
}
