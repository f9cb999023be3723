/*
 * A checked exception that carries an error code alongside its message text. The two-argument
 * constructor passes a null cause.
 */
package com.drarinex.webrtc;

/**
 * Based on a control message of type Error
 */
public class ControlMessageErrorException extends Exception {
  /**
   * The error code, kept apart from the human-readable message.
   */
  public final String code;

  public ControlMessageErrorException(
      String code,
      String message
  ) {
    super(message, null);
    this.code = code;
  }

  public ControlMessageErrorException(
      String code,
      String message,
      Throwable cause
  ) {
    super(message, cause);
    this.code = code;
  }
}
