package com.drarinex.service.camera.hikvision.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "FTPNotificationList") public class SetupFtpRequest {

  /**
   * Private so instances come only from the Builder with every field filled.
   */
  private SetupFtpRequest() {
  }

  /**
   * All four elements share one FTPNotification parent inside FTPNotificationList.
   */
  @Element(name = "hostName")
  @Path("FTPNotification")
  private String hostName;

  /**
   * The port is kept as a string and written as text.
   */
  @Element(name = "portNo")
  @Path("FTPNotification")
  private String portNo;

  @Element(name = "userName")
  @Path("FTPNotification")
  private String userName;

  @Element(name = "password")
  @Path("FTPNotification")
  private String password;

  public static class Builder {
    private String hostName;
    private String portNo;
    private String password;
    private String userName;

    public Builder setHostName(String hostName) {
      this.hostName = hostName;
      return this;
    }

    public Builder setPassword(String password) {
      this.password = password;
      return this;
    }

    public Builder setPortNo(String portNo) {
      this.portNo = portNo;
      return this;
    }

    public Builder setUserName(String userName) {
      this.userName = userName;
      return this;
    }

    /**
     * Checks run in order host, port, password, username, and the first one missing is the one
     * named in the exception; empty strings pass.
     */
    public SetupFtpRequest build() {
      if (hostName == null) {
        throw new IllegalStateException("host name not set");
      }

      if (portNo == null) {
        throw new IllegalStateException("port not set");
      }

      if (password == null) {
        throw new IllegalStateException("password not set");
      }

      if (userName == null) {
        throw new IllegalStateException("username not set");
      }

      SetupFtpRequest result = new SetupFtpRequest();

      result.hostName = hostName;
      result.portNo = portNo;
      result.userName = userName;
      result.password = password;

      return result;
    }
  }
}
