/*
 * Declares the contract for reading and changing the app's settings: login state and credentials,
 * auth, refresh, push and device tokens, the selected alarm and its cameras, snooze, mute and arm
 * state, notification and sound switches, integration toggles, and onboarding and tutorial flags.
 * Many values come as a getter and setter pair, so a caller writes through one method and reads
 * back through its partner. A few methods act on several values at once, such as saveCredentials
 * and clearCredentials.
 */
package com.drarinex.drarinex.data;

import java.util.HashMap;
import java.util.List;

/**
 * Preferences interface for app settings
 */
public interface DrarinexPreferences {

    String getAlarmId();

    boolean isLoggedIn();

    boolean isSessionValid();

    boolean isDebugMode();

    boolean isSnoozed();

    long getSnoozeUntilTime();

    /**
     * Keyed by Integer camera id, while getCameraName takes a String id, so callers holding one
     * form must convert before looking up the other.
     */
    HashMap<Integer, String> getCameraNames();

    HashMap<String, Long> getAlarmLastSyncTimes();

    HashMap<String, String> getAlarmNames();

    /**
     * Counterpart of saveCredentials, which takes email, password and auth token in one call
     * instead of setUserEmail, setUserPassword and setAuthToken one at a time.
     */
    void clearCredentials();

    /**
     * Takes no argument, unlike setOpenCount, which writes an exact value that getOpenCount reads
     * back.
     */
    void updateOpenCount();

    boolean isPushEnabled();

    boolean isPremiumAccount();

    String getAuthToken();

    void setOpenCount(int openCount);

    void setSnoozeUntilTime(long snoozeUntilTime);

    void setAuthToken(String authToken);

    void saveCredentials(String email, String password, String authToken);

    void setAlarmCameraIds(List<Integer> cameraIds);

    void setLoggedIn(boolean isLoggedIn);

    String getUserId();

    /**
     * Takes an int position, while getAlarmId returns a String id; no getter for the index is
     * declared here.
     */
    void setSelectedAlarmIndex(int value);

    void setLastLoginTime(long loginTime);

    void setUserId(String userId);

    void setSessionValid(boolean isValid);

    String getDisplayName();

    void setLastSeenTime(long lastSeenTime);

    void setDisplayName(String userName);

    void setDebugMode(boolean isDebugMode);

    String getUserEmail();

    void setUserEmail(String email);

    void setSnoozed(boolean isSnoozed);

    void setRefreshToken(String refreshToken);

    void setPushEnabled(boolean enabled);

    boolean isSubscribed();

    void setPushToken(String pushToken);

    void setPremiumAccount(boolean isPremium);

    boolean isAlarmArmed();

    long getLastLoginTime();

    void setDeviceToken(String deviceToken);

    void setSubscribed(boolean isSubscribed);

    void setLocale(String locale);

    void setAlarmArmed(boolean isArmed);

    boolean isMuted();

    long getLastSeenTime();

    void setUserPassword(String password);

    void setMuted(boolean isMuted);

    void setLastError(String lastError);

    void setGeofenceActive(boolean enabled);

    boolean isGeofenceActive();

    void setSelectedLanguage(String language);

    void setOnboardingComplete(boolean isComplete);

    boolean isOnboardingComplete();

    String getRefreshToken();

    String getCameraName(String cameraId);

    void setTutorialShown(boolean isShown);

    String getPushToken();

    List<Integer> getAlarmCameraIds(String alarmId);

    void setAssistServiceEnabled(boolean isEnabled);

    void setSmartThingsAutomationEnabled(boolean isEnabled);

    boolean isTutorialShown();

    String getDeviceToken();

    void setHomeAssistantSelected(boolean shouldSelect);

    String getLocale();

    void setUsingGCM(boolean isUsingGCM);

    String getUserPassword();

    void setNotificationEnabled(boolean enabled);

    String getLastError();

    void setSoundEnabled(boolean enabled);

    String getSelectedLanguage();

    void setVibrationEnabled(boolean enabled);

    boolean isAssistServiceEnabled();

    boolean isSmartThingsAutomationEnabled();

    int getOpenCount();

    boolean isHomeAssistantSelected();

    boolean isUsingGCM();

    boolean isNotificationEnabled();

    boolean isSoundEnabled();
}
