package com.drarinex.drarinex.fcm;

/**
 * The expected call order is extractData(), execute(), then showNotification().
 */
public interface FcmHandler {

  public enum FcmProcessType {
    ALERT,
    UPDATE,
    MESSAGE,
    CHECK_IN,
    WINHUB
  }

  void extractData();

  FcmProcessType getType();

  void execute();

  void showNotification();

}
