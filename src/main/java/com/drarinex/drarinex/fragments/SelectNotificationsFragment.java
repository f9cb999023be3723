/*
 * Shows and edits an alarm's notification settings: the email and push toggles, the push sound,
 * and a phone-call option with its delay and contacts. On each resume refreshUi reads the alarm,
 * the call parameters and the contacts from dbAdapter, picks the current user's account by email,
 * and sets the controls while their listeners are detached, so loading values sends no request.
 * The email and push toggles send a ModifyNotificationRequest through alarmRepository. The call
 * switch sends changeCallOwner, guarded by isUpdating so that only one such request runs at a
 * time. setLoading disables the controls while a request is in flight, and isOwner keeps the call
 * controls disabled for non-owners.
 */
package com.drarinex.drarinex.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.net.DrarinexError;
import com.drarinex.drarinex.data.net.requests.ModifyNotificationRequest;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.drarinex.data.util.DrarinexErrorResponseAdapter;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.models.Alarm;
import com.drarinex.drarinex.models.AlarmAccountList;
import com.drarinex.drarinex.models.CallParams;
import com.drarinex.drarinex.models.Contact;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.ui.BaseActivity;
import com.drarinex.drarinex.utils.LogUtils;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Use the {@link SelectNotificationsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SelectNotificationsFragment extends InjectedFragment {

  public static final String TAG = SelectNotificationsFragment.class.getSimpleName();
  /**
   * These three dependencies are set when inject() runs and are first read in refreshUi and in the
   * request methods.
   */
  DrarinexPreferences drarinexPreferences;
  AlarmRepository alarmRepository;
  DBAdapter dbAdapter;
  @BindView(R.id.email_switch) SwitchCompat mEmailSwitch;
  @BindView(R.id.push_switch) SwitchCompat mPushSwitch;
  @BindView(R.id.sound_item) View mSoundItem;
  @BindView(R.id.sound) TextView mSound;
  @BindView(io.intercom.android.sdk.fcm.R.id.progress_bar) ProgressBar mProgressBar;
  @BindView(R.id.phone_call_item) View mPhoneCallItem;
  @BindView(R.id.phone_call_switch) SwitchCompat mCallSwitch;
  @BindView(R.id.call_delay_item) View mCallDelayItem;
  @BindView(R.id.call_delay) TextView mCallDelay;
  @BindView(R.id.contacts_item) View mContactsItem;
  @BindView(R.id.contacts) TextView mContacts;
  /**
   * Key for every repository and database lookup in this screen; it is read from the fragment
   * arguments and stays null if none were given.
   */
  private String alarmId;
  /**
   * Current user's entry in the alarm's account list, picked by email in refreshUi; its soundName
   * goes into every notification request, or null is sent when no entry matched.
   */
  private AlarmAccountList.AlarmAccount alarmAccount;
  private Alarm alarm;
  private CallParams callParams;
  /**
   * Loaded in refreshUi; the call switch listener reads its size, and that listener is only
   * attached at the end of refreshUi, so the list is always loaded before a toggle can reach it.
   */
  private List<Contact> alarmContacts;
  private Handler handler = new Handler();
  /**
   * When false, setLoading and refreshUi keep the call switch, the delay row and the contacts row
   * disabled.
   */
  private boolean isOwner = false;
  /**
   * True while a changeCallOwner request is pending, so updateCallMonitoring ignores further
   * toggles; each of that request's callbacks clears it, and so does onStop.
   */
  private boolean isUpdating = false;

  public SelectNotificationsFragment() {
  }

  /**
   * Stores the id and the owner flag under the keys onCreate reads back; fragment arguments are
   * kept when the system recreates the fragment.
   */
  public static SelectNotificationsFragment newInstance(String alarmId, boolean isOwner) {
    SelectNotificationsFragment fragment = new SelectNotificationsFragment();
    Bundle args = new Bundle();
    args.putString("alarm_id", alarmId);
    args.putBoolean("is_owner", isOwner);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments alarmId stays null and isOwner stays false, which leaves the call controls
    // disabled.
    if (getArguments() != null) {
      alarmId = getArguments().getString("alarm_id");
      isOwner = getArguments().getBoolean("is_owner");
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_select_notifications, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  /**
   * Fills drarinexPreferences, alarmRepository and dbAdapter from the application's component;
   * these fields stay null until this runs.
   */
  @Override protected void inject() {
    ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  /**
   * isPressed separates a user touch from a programmatic setChecked, so only touches start a
   * request, while the delay and contacts rows follow the checked state in both cases.
   */
  CompoundButton.OnCheckedChangeListener callSwitchListener =
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          if (mCallSwitch.isPressed()) {
            // Turning calls on with no contacts opens the contact screen instead of sending an
            // update; the switch stays on and the rows stay shown until refreshUi on resume resets
            // them from the stored call parameters.
            if (isChecked && alarmContacts.size() <= 0) {
              // Need to add contact here if we have none..
              AddContactFragment fragment = AddContactFragment.newInstance(alarmId, true);
              ((BaseActivity) getActivity()).showFragment(fragment, AddContactFragment.TAG);
            } else {
              updateCallMonitoring(isChecked);
            }
          }
          if (isChecked) {
            mCallDelayItem.setVisibility(View.VISIBLE);
            mContactsItem.setVisibility(View.VISIBLE);
          } else {
            mCallDelayItem.setVisibility(View.GONE);
            mContactsItem.setVisibility(View.GONE);
          }
        }
      };

  /**
   * Unlike the other two listeners, this one has no isPressed check, so any checked change while
   * it is attached sends a request; refreshUi detaches it before setting values for that reason.
   */
  CompoundButton.OnCheckedChangeListener emailSwitchListener =
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          // Each request carries the full set: the new email value, the push switch's current
          // state, and the account's stored sound name, or null when no account matched.
          ModifyNotificationRequest request =
              new ModifyNotificationRequest(isChecked, mPushSwitch.isChecked(),
                  alarmAccount != null ? alarmAccount.soundName : null);
          saveNotificationSettings(request);
        }
      };

  CompoundButton.OnCheckedChangeListener pushSwitchListener =
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          boolean isPressedButton = mPushSwitch.isPressed();
          // The sound row is shown only while push is on, whether the change came from a touch or
          // from code.
          mSoundItem.setVisibility(isChecked ? View.VISIBLE : View.GONE);

          if (isPressedButton) {
            ModifyNotificationRequest request =
                new ModifyNotificationRequest(mEmailSwitch.isChecked(), isChecked,
                    alarmAccount != null ? alarmAccount.soundName : null);
            saveNotificationSettings(request);
          }
        }
      };

  /**
   * The sound, delay and contacts rows each open a child screen for the same alarm through
   * BaseActivity.showFragment, so the host activity must be a BaseActivity.
   */
  @OnClick(R.id.sound_item) public void onSoundItemClicked() {
    SetAlarmSoundFragment fragment = SetAlarmSoundFragment.newInstance(alarmId);
    ((BaseActivity) getActivity()).showFragment(fragment, SetAlarmSoundFragment.TAG);
  }

  @OnClick(R.id.call_delay_item) public void onPhoneCallClicked() {
    SetMonitoringFragment fragment = SetMonitoringFragment.newInstance(alarmId);
    ((BaseActivity) getActivity()).showFragment(fragment, SetMonitoringFragment.TAG);
  }

  @OnClick(R.id.contacts_item) public void onContactsClicked() {
    AddContactFragment fragment = AddContactFragment.newInstance(alarmId);
    ((BaseActivity) getActivity()).showFragment(fragment, AddContactFragment.TAG);
  }

  /**
   * Sends the email and push settings and keeps the controls disabled until a callback arrives. A
   * true result just re-enables them, a false result also shows a failure toast, an empty result
   * re-enables them through onComplete, and an error shows a message.
   */
  private void saveNotificationSettings(ModifyNotificationRequest request) {
    setLoading(true);
    alarmRepository.modifyNotifications(alarmId, request)
        .compose(bindMaybeUntilDestroy())
        .subscribe(new MaybeObserver<Boolean>() {
          @Override public void onSubscribe(Disposable d) {
          }

          @Override public void onSuccess(Boolean aBoolean) {
            handleResult(aBoolean);
          }

          @Override public void onError(Throwable e) {
            // Wrapped so that a failure while parsing or showing the error is logged instead of
            // escaping the callback.
            try {
              setLoading(false);
              DrarinexError error = DrarinexErrorResponseAdapter.parseError(e);
              // An errorCode of -1 from parseError gets the generic no-internet text; any other
              // code shows the parsed message.
              if (error.errorCode != -1) {
                showError(error.message);
              } else {
                showError(R.string.ERROR_NO_INTERNET_DESC);
              }
            } catch (Throwable throwable) {
              LogUtils.logErrorWithCause(TAG, throwable.getMessage(), throwable);
            }
          }

          @Override public void onComplete() {
            setLoading(false);
          }

          public void handleResult(Boolean result) {
            if (!result) {
              Toast.makeText(getActivity(), R.string.ALARM_NOTIFICATIONS_CHANGE_FAILED_MSG_ANDROID,
                  Toast.LENGTH_SHORT)
                  .show();
            }
            setLoading(false);
          }
        });
  }

  /**
   * The toggles are interactive only when idle; the call controls also need isOwner, so a
   * non-owner never gets them enabled, even after loading ends.
   */
  private void setLoading(boolean isLoading) {
    mEmailSwitch.setEnabled(!isLoading);
    mPushSwitch.setEnabled(!isLoading);
    mCallSwitch.setEnabled(!isLoading && isOwner);
    mCallDelayItem.setEnabled(!isLoading && isOwner);
    mContactsItem.setEnabled(!isLoading && isOwner);
    if (isLoading) {
      mProgressBar.setVisibility(View.VISIBLE);
    } else {
      mProgressBar.setVisibility(View.GONE);
    }
  }

  /**
   * Clears the pending-update guard, so that after the screen comes back a call toggle can send a
   * new request even if the previous one never reported back.
   */
  @Override public void onStop() {
    super.onStop();
    isUpdating = false;
  }

  /**
   * Rebuilds the whole screen from the database on every resume, including the return from the
   * child screens opened here.
   */
  @Override public void onResume() {
    super.onResume();
    refreshUi();
  }

  /**
   * Rebuilds every control from dbAdapter; it also runs after each call-monitoring request ends,
   * so the switch is reset to whatever dbAdapter then holds.
   */
  private void refreshUi() {
    getActivity().setTitle(R.string.ALARM_NOTIFICATIONS_TITLE);
    // Listeners are removed first and reattached at the very end, so every setChecked below
    // updates the UI without sending a request.
    mEmailSwitch.setOnCheckedChangeListener(null);
    mPushSwitch.setOnCheckedChangeListener(null);
    mCallSwitch.setOnCheckedChangeListener(null);

    // Takes the first non-null account whose email matches the value from drarinexPreferences. If
    // none matches, alarmAccount keeps its earlier value, or null on first load.
    alarm = dbAdapter.getAlarm(alarmId);
    for (AlarmAccountList.AlarmAccount account : alarm.getAccountList()) {
      if (account != null && TextUtils.equals(account.email, drarinexPreferences.getUserEmail())) {
        alarmAccount = account;
        break;
      }
    }

    callParams = dbAdapter.getCallParams(alarmId, CallParams.CALLTYPE.CALL_OWNER);
    alarmContacts = dbAdapter.getAlarmContacts(alarmId);

    // Both rows are made visible here, but the contacts row is hidden again below when call
    // parameters are missing or disabled.
    mPhoneCallItem.setVisibility(View.VISIBLE);
    mContactsItem.setVisibility(View.VISIBLE);
    if (alarmAccount != null) {
      // A null flag on the account counts as off.
      if (alarmAccount.notificationEmail != null) {
        mEmailSwitch.setChecked(alarmAccount.notificationEmail);
      } else {
        mEmailSwitch.setChecked(false);
      }

      if (alarmAccount.notificationPush != null) {
        mPushSwitch.setChecked(alarmAccount.notificationPush);

        // Sound names are compared case-insensitively, so ALERT.MP3 and alert.mp3 both pick the
        // siren label. A null soundName becomes the text "null", and it matches neither name, as
        // does any unlisted name, so mSound keeps its previous text.
        if ("alert.mp3".toUpperCase()
            .equals(String.valueOf(alarmAccount.soundName).toUpperCase())) {
          mSound.setText(R.string.ALARM_NOTIFICATIONS_SOUND_SIREN);
        } else if ("doorbell.mp3".toUpperCase()
            .equals(String.valueOf(alarmAccount.soundName).toUpperCase())) {
          mSound.setText(R.string.ALARM_NOTIFICATIONS_SOUND_BELL);
        }
        if (alarmAccount.notificationPush) {
          mSoundItem.setVisibility(View.VISIBLE);
        } else {
          mSoundItem.setVisibility(View.GONE);
        }
      } else {
        mPushSwitch.setChecked(false);
        mSoundItem.setVisibility(View.GONE);
      }
    } else {
      mEmailSwitch.setChecked(false);
      mPushSwitch.setChecked(false);
      mSoundItem.setVisibility(View.GONE);
    }
    mCallSwitch.setEnabled(isOwner);
    mCallDelayItem.setEnabled(isOwner);
    mContactsItem.setEnabled(isOwner);
    // Without stored call parameters the feature shows as off, and the delay text is cleared.
    if (callParams == null) {
      mCallSwitch.setChecked(false);
      mCallDelayItem.setVisibility(View.GONE);
      mContactsItem.setVisibility(View.GONE);
      mCallDelay.setText("");
    } else {
      // The stored delay is divided by 60 with integer division: 300 gives "5", and 330 also gives
      // "5".
      mCallDelay.setText(getString(R.string.ALARM_NOTIFICATIONS_CALL_DELAY_VALUE,
          String.valueOf(callParams.getDelay().intValue() / 60)));
      if (callParams.getEnabled()) {
        mCallSwitch.setChecked(true);
        mCallDelayItem.setVisibility(View.VISIBLE);
        mContactsItem.setVisibility(View.VISIBLE);
      } else {
        mCallSwitch.setChecked(false);
        mCallDelayItem.setVisibility(View.GONE);
        mContactsItem.setVisibility(View.GONE);
      }
    }

    // The label depends on the count: two or more contacts show the number, exactly one shows that
    // contact's first and last name, and zero shows the "none" text.
    if (alarmContacts.size() > 1) {
      mContacts.setText(getString(R.string.ALARM_NOTIFICATIONS_CALL_CONTACTS_CONTACTS,
          String.valueOf(alarmContacts.size())));
    } else if (alarmContacts.size() == 1) {
      final Contact contact = alarmContacts.get(0);
      mContacts.setText(getString(R.string.ALARM_NOTIFICATIONS_CALL_CONTACTS_FORMAT,
          contact.getFirstName(), contact.getLastName()));
    } else {
      mContacts.setText(R.string.ALARM_NOTIFICATIONS_CALL_CONTACTS_NONE);
    }

    mEmailSwitch.setOnCheckedChangeListener(emailSwitchListener);
    mPushSwitch.setOnCheckedChangeListener(pushSwitchListener);
    mCallSwitch.setOnCheckedChangeListener(callSwitchListener);
  }

  /**
   * Sends the call setting with the current delay, and returns at once if another request is
   * pending. Every outcome clears the guard, re-enables the controls and calls refreshUi; success
   * does this whatever Boolean comes back.
   */
  private void updateCallMonitoring(boolean isChecked) {
    if (isUpdating) {
      return;
    }
    isUpdating = true;
    setLoading(true);
    // With no call parameters stored yet, the service's default delay of 300 s is sent.
    alarmRepository.changeCallOwner(alarmId, callParams != null ? callParams.getDelay().intValue() : 300, isChecked)
        .compose(bindMaybeUntilDestroy())
        .subscribe(new MaybeObserver<Boolean>() {
          @Override public void onSubscribe(Disposable d) {

          }

          @Override public void onSuccess(Boolean aBoolean) {
            handleResult(aBoolean);
          }

          @Override public void onError(Throwable e) {
            try {
              // On error the switch is reset from the database first, then the error is reported
              // the same way as in saveNotificationSettings.
              refreshUi();
              setLoading(false);
              isUpdating = false;
              DrarinexError error = DrarinexErrorResponseAdapter.parseError(e);
              if (error.errorCode != -1) {
                showError(error.message);
              } else {
                showError(R.string.ERROR_NO_INTERNET_DESC);
              }
            } catch (Throwable throwable) {
              LogUtils.logErrorWithCause(TAG, throwable.getMessage(), throwable);
            }
          }

          @Override public void onComplete() {
            isUpdating = false;
            setLoading(false);
            refreshUi();
          }

          public void handleResult(Boolean result) {
            isUpdating = false;
            setLoading(false);
            refreshUi();
          }
        });
  }
}
