package com.drarinex.drarinex.fcm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedJobIntentService;
import com.drarinex.drarinex.utils.Installation;
import com.drarinex.drarinex.utils.Utils;
import com.drarinex.data.repository.AccountRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.google.android.gms.iid.InstanceID;
import com.google.firebase.messaging.FirebaseMessaging;

import javax.inject.Inject;

public class RegistrationJobIntentService extends InjectedJobIntentService {

  /**
   * The job id must be unique within the app, since JobIntentService uses it to group the work.
   */
  private static final int JOB_ID = 999;

  private static final String TAG = "RegIntentService";
  private static final String SENDER_ID = "YOUR_SENDER_ID";
  private static final String[] TOPICS = {"global"};

  @Inject DrarinexPreferences mPreferences;
  @Inject AccountRepository accountRepository;

  public static void enqueueWork(Context context, Intent work) {
    JobIntentService.enqueueWork(context, RegistrationJobIntentService.class, JOB_ID, work);
  }

  @Override
  public void onCreate() {
    super.onCreate();
  }

  @Override
  protected void onHandleWork(Intent intent) {
    try {
      // Locking on the interned TAG string serialises token refreshes across every instance in the
      // process.
      synchronized (TAG) {
        InstanceID instanceID = InstanceID.getInstance(this);
        String token = instanceID.getToken(SENDER_ID,
            "GCM", null);

        boolean sentToken = sendRegistrationToServer(token);
        // Subscribe to topic channels
        subscribeTopics();

        // Only keep the token once the server has accepted it
        if (sentToken) {
          mPreferences.setGcmToken(token);
        }
      }
    } catch (Exception e) {
      // Any failure, including a failed server call, clears the stored token so that the next
      // refresh treats the device as unregistered.
      Log.d(TAG, "Failed to complete token refresh", e);

      mPreferences.setGcmToken(null);
    }
  }

  /**
   * Subscribe to any GCM topics of interest, as defined by the TOPICS constant.
   */
  private void subscribeTopics() {
    for (String topic : TOPICS) {
      FirebaseMessaging pubSub = FirebaseMessaging.getInstance();
      pubSub.subscribeToTopic(topic);
    }
  }

  /**
   * Sends the registration token to the server.
   *
   * @param token The new token.
   * @return whether the server accepted the token.
   */
  private boolean sendRegistrationToServer(String token) {
    // The call blocks this worker thread until the repository returns, and a null result throws
    // when it is unboxed.
    return accountRepository.registerDevice(token, "android", Utils.getDeviceName(), "appstore",
      Installation.getInstallationId(this)).blockingGet();
  }

  @Override
  protected void inject() {
    ((DrarinexApplication) getApplication()).getDrarinexComponent().inject(this);
  }
}
