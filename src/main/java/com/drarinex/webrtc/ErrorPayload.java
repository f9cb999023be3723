/*
 * An immutable pair of error code and message, both set once by the constructor.
 */
package com.drarinex.webrtc;

public class ErrorPayload {
  public final String code;
  public final String message;

  public ErrorPayload(String code, String message) {
    this.code = code;
    this.message = message;
  }
}
