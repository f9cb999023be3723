/*
 * Lets the user pick a 5, 15 or 30 minute delay for one alarm, sent as 300, 900 or 1800 seconds,
 * where the alarm's id comes from the navigation arguments read in onCreate. A click goes to
 * requestDelay, which refuses to start while isRequestInFlight is set, disables the three items
 * and asks alarmRepository to store the delay. Success, empty completion and error each clear the
 * flag, re-enable the items and call refreshTicks. refreshTicks reads the stored alarm back and
 * shows the one tick that matches its delay; it also runs in onActivityCreated and onResume. Both
 * paths rely on alarmRepository having been set by the injection in onFragmentReady and on alarmId
 * having been read.
 */
package com.drarinex.drarinex.ui.alarm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.ViewCollections;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.common.ErrorDTO;
import com.drarinex.drarinex.common.ErrorParser;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.ViewUtils;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.domain.entities.AlarmEntity;

import io.reactivex.MaybeObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class AlarmPhoneCallDelayFragment extends InjectedFragment {

  /**
   * Used as the log tag when the error callback itself fails.
   */
  public static final String TAG = AlarmPhoneCallDelayFragment.class.getSimpleName();

  @BindView(R.id.delay_5_minutes_text_item) View delay5MinutesTextItem;
  @BindView(R.id.delay_5_minutes_text) TextView delay5MinutesText;
  @BindView(R.id.delay_15_minutes_text_item) View delay15MinutesTextItem;
  @BindView(R.id.delay_15_minutes_text) TextView delay15MinutesText;
  @BindView(R.id.delay_30_minutes_text_item) View delay30MinutesTextItem;
  @BindView(R.id.delay_30_minutes_text) TextView delay30MinutesText;

  @BindView(R.id.min_5_tick) View min5Tick;
  @BindView(R.id.min_15_tick) View min15Tick;
  @BindView(R.id.min_30_tick) View min30Tick;
  /**
   * Holds the same three tick views as min5Tick, min15Tick and min30Tick, so refreshTicks can hide
   * them all in one call before it shows one.
   */
  @BindViews({R.id.min_5_tick, R.id.min_15_tick, R.id.min_30_tick})
  List<View> visibles;

  DrarinexPreferences preferences;
  AlarmRepository alarmRepository;

  /**
   * Stays null if the fragment is created without arguments.
   */
  private String alarmId;

  /**
   * True while a delay change is pending; requestDelay ignores clicks while it is set, so a double
   * tap sends only one request.
   */
  private boolean isRequestInFlight = false;

  @OnClick(R.id.delay_5_minutes_text_item)
  void on5MinutesClicked() {
    // Delays are passed in seconds: 5 minutes × 60 = 300, the same value that refreshTicks matches
    // against.
    requestDelay(300);
  }

  @OnClick(R.id.delay_15_minutes_text_item)
  void on15MinutesClicked() {
    requestDelay(900);
  }

  @OnClick(R.id.delay_30_minutes_text_item)
  void on30MinutesClicked() {
    requestDelay(1800);
  }

  @Override
  protected void onFragmentReady() {
    ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
  }

  @Override
  public LifecycleOwner getViewLifecycleOwner() {
    return super.getViewLifecycleOwner();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Marks the stored delay as soon as the views exist.
    refreshTicks();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    if (getArguments() != null) {
      // fromBundle throws IllegalArgumentException when alarmId is missing or null, so a bad
      // bundle fails here rather than later.
      alarmId = AlarmPhoneCallDelayFragmentArgs.fromBundle(getArguments()).getAlarmId();
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState
  ) {
    final View view = inflater.inflate(R.layout.fragment_alarm_phone_call_delay, container, false);
    ButterKnife.bind(this, view);

    // Each label uses the same format string with its minute count, for example "5" for the first
    // item.
    delay5MinutesText.setText(getString(R.string.format_x_minutes, String.valueOf(5)));
    delay15MinutesText.setText(getString(R.string.format_x_minutes, String.valueOf(15)));
    delay30MinutesText.setText(getString(R.string.format_x_minutes, String.valueOf(30)));
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    setDelayItemsLocked(false);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Redraws the tick when the fragment comes back to the front, so it shows the stored value
    // rather than the last one drawn.
    refreshTicks();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
    // Clearing the flag and unlocking here lets the items take a new click after the fragment is
    // stopped, even if a pending request's callback has not cleared them.
    isRequestInFlight = false;
    setDelayItemsLocked(false);
  }

  private void requestDelay(int delaySeconds) {
    if (isRequestInFlight) return;

    isRequestInFlight = true;
    setDelayItemsLocked(true);
    // observeOn moves the callbacks to the main thread, because they change views; the result is
    // passed through bindMaybeUntilDestroy before subscribing.
    alarmRepository.changeCallOwnerSetting(alarmId, delaySeconds, true)
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindMaybeUntilDestroy())
        .subscribe(new MaybeObserver<Boolean>() {
          @Override
          public void onSubscribe(Disposable d) {
          }

          @Override
          public void onSuccess(Boolean aBoolean) {
            // The Boolean value is not checked, so success and empty completion behave the same
            // way: the tick is redrawn from the stored alarm, not from the delay that was clicked.
            isRequestInFlight = false;
            setDelayItemsLocked(false);
            refreshTicks();
          }

          @Override
          public void onComplete() {
            isRequestInFlight = false;
            setDelayItemsLocked(false);
            refreshTicks();
          }

          @Override
          public void onError(Throwable e) {
            // A failure while refreshing, parsing or showing the error is caught and logged, so it
            // does not escape the observer.
            try {
              refreshTicks();
              setDelayItemsLocked(false);
              isRequestInFlight = false;
              final ErrorDTO error = ErrorParser.parseError(e);
              showError(error.getMessage());
            } catch (Throwable t) {
              LogUtils.logErrorWithCause(TAG, t.getMessage(), t);
            }
          }
        });
  }

  private void refreshTicks() {
    // The entity is dereferenced directly, so getAlarm must return an alarm for alarmId.
    final AlarmEntity entity = alarmRepository.getAlarm(alarmId);
    // Hide every tick, then show the one matching the stored delay (in seconds).
    ViewCollections.run(visibles, ViewUtils.HIDE);
    // A null delay leaves every tick hidden, and so does any value other than 300, 900 or 1800;
    // for example, 600 shows no tick.
    if (entity.getCallOwnerDelay() != null) {
      switch (entity.getCallOwnerDelay()) {
        case 300:
          min5Tick.setVisibility(View.VISIBLE);
          break;
        case 900:
          min15Tick.setVisibility(View.VISIBLE);
          break;
        case 1800:
          min30Tick.setVisibility(View.VISIBLE);
          break;
        default:
          break;
      }
    }
  }

  private void setDelayItemsLocked(boolean isLocked) {
    // The lock is the inverse of enabled: locking with true disables all three items.
    delay5MinutesTextItem.setEnabled(!isLocked);
    delay15MinutesTextItem.setEnabled(!isLocked);
    delay30MinutesTextItem.setEnabled(!isLocked);
  }
}
