package com.drarinex.service.camera.hikvision.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "UserList") public class CreateOnvifUserRequest {

  /**
   * Only the Builder creates instances, so both fields are always set.
   */
  private CreateOnvifUserRequest() {
  }

  /**
   * Path nests the element, giving UserList/User/userName.
   */
  @Element(name = "userName") @Path(
      value =  "User"
  )private String userName;

  @Element(name = "password") @Path(
      value  = "User"
  )private String password;

  public static class Builder {
    private String password;
    private String userName;

    public Builder setPassword(String password) {
      this.password = password;
      return this;
    }

    public Builder setUserName(String userName) {
      this.userName = userName;
      return this;
    }

    /**
     * Throws IllegalStateException if either value was never set; empty strings are accepted.
     */
    public CreateOnvifUserRequest build() {
      if (password == null) {
        throw new IllegalStateException("password not set");
      }

      if (userName == null) {
        throw new IllegalStateException("username not set");
      }

      CreateOnvifUserRequest result = new CreateOnvifUserRequest();

      result.userName = userName;
      result.password = password;

      return result;
    }
  }
}
