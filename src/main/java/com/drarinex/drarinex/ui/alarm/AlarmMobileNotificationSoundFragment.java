/*
 * Lets the user choose between two alarm notification sounds, siren and bell, for one alarm, and
 * preview or test them. The alarm id comes from the navigation arguments in onCreate, and the tone
 * names are read from resources in onActivityCreated. refreshToneSelection then loads the alarm,
 * finds the account whose email matches the stored one, and ticks the tone matching its label. A
 * tap saves the choice through the repository and plays the tone; on Android O and later it also
 * offers to open the channel settings. The test button builds a sample notification on an I/O
 * thread, picking its sound from the same label.
 */
package com.drarinex.drarinex.ui.alarm;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.ViewCollections;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.common.ErrorDTO;
import com.drarinex.drarinex.common.ErrorParser;
import com.drarinex.drarinex.fragments.AlertChoiceDialogFragment;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.ui.BaseFragment;
import com.drarinex.drarinex.utils.BitmapUtils;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.drarinex.utils.ViewUtils;
import com.drarinex.data.net.cammyapi.requests.ModifyNotificationRequest;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.domain.AlarmAccountList;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.domain.entities.AlarmEntity;
import com.squareup.picasso.Picasso;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Completable;
import io.reactivex.MaybeObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class AlarmMobileNotificationSoundFragment extends InjectedFragment {

    public static final String TAG = AlarmMobileNotificationSoundFragment.class.getSimpleName();
    /**
     * Notification tags are this prefix followed by the alarm id.
     */
    private static final String NOTIFICATION_TAG_PREFIX = AlarmMobileNotificationSoundFragment.TAG;

    @Inject
    DrarinexPreferences preferences;
    @Inject
    AlarmRepository alarmRepository;
    @Inject
    Picasso picasso;
    /**
     * Static, so the count runs across every instance of this fragment in the process; each test
     * notification takes the next value as its tag, so a new one is posted rather than replacing
     * the last.
     */
    private static int notificationCounter = 0;

    public AlarmMobileNotificationSoundFragment() {
        new Handler();
    }

    private String alarmId;
    /**
     * Set by refreshToneSelection to the first account matching the stored email; changeAlertSound
     * reads it.
     */
    private AlarmAccountList.AlarmAccount alarmAccount;
    /**
     * Both tick views; refreshToneSelection hides them all before showing at most one.
     */
    @BindViews({R.id.alarmSirenTick, R.id.alarmBellTick})
    List<View> visibles;

    @BindView(R.id.alarmBell)
    View alarmBell;

    @BindView(R.id.alarmSiren)
    View alarmSiren;
    @BindView(R.id.btnAlarmNotification)
    View test;

    @BindView(R.id.alarmBellTick)
    View alarmBellTick;
    @BindView(R.id.alarmSirenTick)
    View alarmSirenTick;
    @Inject
    NotificationHelper notificationHelper;

    /**
     * Blocks a second save while one is running; it is set in changeAlertSound and cleared in
     * doFinally and in onStop.
     */
    private boolean requestInProgress = false;

    /**
     * Display names loaded from string resources in onActivityCreated; they are both the values
     * sent as the new sound and what account labels are compared against.
     */
    private String sirenToneName;
    private String bellToneName;
    /**
     * The alarm from the last refreshToneSelection; the test notification and the settings intent
     * read it.
     */
    AlarmEntity alarm;

    /**
     * Requests storage write permission with a rationale under request code 1; the lambda copies
     * the tones, and onRequestPermissionsResult handles the same code.
     */
    private void addNotificationTones() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        final List<BaseFragment.PermissionRationale> permissionRationales = new ArrayList<>();
        permissionRationales.add(new BaseFragment.PermissionRationale(getString(R.string.need_write_storage_permission),
                "adding acme notification tones", Manifest.permission.WRITE_EXTERNAL_STORAGE));
        requestPermissionsWithRationale(permissions, permissionRationales, 1, () -> notificationHelper.copyNotificationTones());
    }

    /**
     * Loads the alarm, finds the first non-null account whose email equals the stored email, and
     * then ticks the tone whose name equals that account's label, ignoring case. For example, a
     * label that differs from the siren name only in letter case still ticks the siren. A label
     * matching neither tone leaves both ticks hidden.
     */
    private void refreshToneSelection() {
        alarm = alarmRepository.getAlarm(alarmId);
        for (final AlarmAccountList.AlarmAccount account : alarm.getAccountList()) {
            if (account != null) {
                if (TextUtils.equals(account.getEmail(), preferences.getEmail()) == false) {
                    continue;
                } else {
                    alarmAccount = account;
                    break;
                }
            }
        }

        // Hiding both first means an old tick never stays on beside the new one.
        ViewCollections.run(visibles, ViewUtils.HIDE);

        if (alarmAccount != null && alarmAccount.getLabel() != null) {
            if (sirenToneName.toUpperCase().equals(alarmAccount.getLabel().toUpperCase())) {
                alarmSirenTick.setVisibility(View.VISIBLE);
            } else if (bellToneName.toUpperCase().equals(alarmAccount.getLabel().toUpperCase())) {
                alarmBellTick.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Passing true disables both tone rows, as during a save; passing false enables them again.
     */
    private void setControlsEnabled(boolean enabled) {
        alarmSiren.setEnabled(!enabled);
        alarmBell.setEnabled(!enabled);
    }

    /**
     * Plays a preview only for the two known tone names; any other name plays nothing. The player
     * is released once playback completes.
     */
    private void playTone(String alarmSound) {
        MediaPlayer mediaPlayer = null;
        if (sirenToneName.equals(alarmSound)) {
            mediaPlayer = MediaPlayer.create(getActivity(), R.raw.alarm);
        } else if (bellToneName.equals(alarmSound)) {
            mediaPlayer = MediaPlayer.create(getActivity(), R.raw.clock);
        }
        if (mediaPlayer != null) {
            // Releasing on completion frees the player without keeping a reference to it; each tap
            // creates its own player.
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();
        }
    }

    /**
     * Sends the chosen sound for this user's account. After the request ends, it re-enables the
     * rows, redraws the ticks and, on O and later, may show the settings prompt. Taps made while a
     * save is pending are dropped.
     */
    private void changeAlertSound(final String alarmSound) {
        if (requestInProgress || alarmAccount == null) return;
        requestInProgress = true;

        // Keeps the account's enabled and notified values and changes only the sound; nothing is
        // sent while no account of this user was found.
        ModifyNotificationRequest modifyNotificationRequest = new ModifyNotificationRequest(
                alarmAccount.getEnabled(),
                alarmAccount.getNotified(),
                alarmSound);

        setControlsEnabled(true);
        // A one-element array lets the lambdas set the flag; doOnError runs before doFinally, so
        // the dialog check sees whether the request failed.
        final boolean[] failed = {false};
        alarmRepository.modifyAlarmNotifications(alarmId, modifyNotificationRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindMaybeUntilEvent(FragmentEvent.PAUSE))
                .doOnError(e -> failed[0] = true)
                .doFinally(() -> {
                    requestInProgress = false;
                    setControlsEnabled(false);
                    // Reloads the alarm so the ticks reflect what the repository now holds,
                    // whether or not the save succeeded.
                    refreshToneSelection();
                    // From Android O on, a channel's sound is fixed once the channel exists, so
                    // the user is sent to the system settings to change it, once the new sound
                    // was saved.
                    if (!failed[0] && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        AlertChoiceDialogFragment alertChoiceDialogFragment =
                                AlertChoiceDialogFragment.newInstance(
                                        0,
                                        getString(R.string.open_phone_settings),
                                        getString(R.string.oreo_notification_change_desc),
                                        getString(R.string.lbl_ok),
                                        getString(R.string.lbl_cancel));

                        alertChoiceDialogFragment.setClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button opens settings; any other button does
                                // nothing here.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    final Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName());
                                    // Opens the settings page of the channel whose id is
                                    // "alarmId_" followed by the alarm's id; this must be the id
                                    // the channel was created with for that channel's page to
                                    // appear.
                                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, "alarmId_" + alarm.getId());
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    // These flags start the settings screen in its own task and
                                    // keep it out of the recent apps list.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    startActivity(intent);
                                }
                            }
                        });
                        alertChoiceDialogFragment.showSafely(
                                getChildFragmentManager(),
                                "change alert sound",
                                mStateWillLoss
                        );
                    }
                })
                .subscribe(new MaybeObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Turns the failure into a message for showError; if parsing or showing
                        // throws, the error is logged instead, so the error path cannot crash.
                        try {
                            ErrorDTO errorDto = ErrorParser.parseError(e);
                            AlarmMobileNotificationSoundFragment.this.showError(errorDto.getMessage());

                        } catch (Throwable throwable) {
                            LogUtils.logErrorWithCause(TAG, throwable.getMessage(), throwable);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onFragmentReady() {
        DrarinexApplication application = ((DrarinexApplication) getActivity().getApplication());
        application.getDrarinexComponent().inject(this);
    }

    @Override
    public LifecycleOwner getViewLifecycleOwner() {
        return super.getViewLifecycleOwner();
    }

    /**
     * Bell tap: save first, then preview. The preview plays even when the save was skipped because
     * one was pending or no account matched.
     */
    @OnClick(R.id.alarmBell)
    void on15MinutesClicked() {

        changeAlertSound(bellToneName);
        playTone(bellToneName);
    }

    /**
     * Siren tap, in the same order as the bell tap.
     */
    @OnClick(R.id.alarmSiren)
    void on5MinutesClicked() {
        changeAlertSound(sirenToneName);
        playTone(sirenToneName);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Tone files are copied only on O and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            addNotificationTones();
        }
        // The names must be loaded before refreshToneSelection, which compares labels against
        // them; onResume relies on this having run first.
        sirenToneName = getContext().getResources().getString(R.string.alarm_tone_siren);
        bellToneName = getContext().getResources().getString(R.string.alarm_tone_bell);
        refreshToneSelection();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Without arguments, alarmId stays null; with arguments, fromBundle throws unless a
        // non-null alarmId is present.
        if (getArguments() != null) {
            AlarmMobileNotificationSoundFragmentArgs args = AlarmMobileNotificationSoundFragmentArgs.fromBundle(getArguments());
            alarmId = args.getAlarmId();
        }
    }

    @Inject
    NotificationHelper notificationBuilder;

    @Inject
    NotificationManager notificationManager;

    /**
     * Posts a sample alert so the user can hear the chosen sound.
     */
    @OnClick(R.id.btnAlarmNotification)
    void onCreateNotificationClicked() {
        // Post-increment: the first tap uses tag "0", the next "1", and so on.
        int notificationId = notificationCounter++;

        // complete() fires at once on the thread it is subscribed on, and subscribeOn(io) makes
        // that an I/O thread, so the blocking Picasso get() and the notification building run off
        // the main thread.
        Completable.complete()
                .doOnComplete(() -> {
                    Bitmap cameraPictureBitmap = null;
                    Bitmap largeCameraPictureBitmap = null;

                    // getDimension returns pixels as a float; the cast truncates, so 96.7 becomes
                    // 96.
                    int dimension = (int) getContext().getResources().getDimension(android.R.dimen.notification_large_icon_height);
                    // If loading throws, both bitmaps stay null and are passed on as null.
                    try {
                        cameraPictureBitmap = picasso.load(R.drawable.ic_13).get();
                        largeCameraPictureBitmap = BitmapUtils.scaleBitmap(cameraPictureBitmap, dimension, false);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Uri alarmNotificationSoundUri = null;
                    // This uses the alarm loaded by the last refreshToneSelection; a null label
                    // matches neither tone, so the default sound is used.
                    for (final AlarmAccountList.AlarmAccount account : alarm.getAccountList()) {
                        if (account != null) {
                            if (TextUtils.equals(account.getEmail(), preferences.getEmail()) == false) {
                                continue;
                            } else {
                                if (sirenToneName.equalsIgnoreCase(account.getLabel())) {
                                    alarmNotificationSoundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                                            + "://" + getContext().getApplicationContext().getPackageName() + "/"
                                            + R.raw.alarm);
                                } else if (bellToneName.equalsIgnoreCase(account.getLabel())) {
                                    alarmNotificationSoundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                                            + "://" + getContext().getApplicationContext().getPackageName() + "/"
                                            + R.raw.clock);
                                }
                                break;
                            }
                        }
                    }

                    // The title is prefixed with a character built from a fixed code point. The
                    // three actions are built with no pending intents, so they carry no intent of
                    // their own.
                    Notification notification = notificationBuilder.buildNotification(
                            getContext(),
                            alarmId,
                            NOTIFICATION_TAG_PREFIX +
                                    alarmId,
                            getContext().getResources().getColor(R.color.colorNotificationAccent),
                            new String(Character.toChars(128680)) + "Test Alert",
                            "at test camera",
                            cameraPictureBitmap,
                            largeCameraPictureBitmap,
                            alarmNotificationSoundUri,
                            null,
                            null,
                            Arrays.asList(
                                    new NotificationCompat.Action.Builder(0,
                                            getContext().getString(R.string.lbl_all_day_off),
                                            null).build(),
                                    new NotificationCompat.Action.Builder(0,
                                            getContext().getString(R.string.lbl_24_hours),
                                            null).build(),
                                    new NotificationCompat.Action.Builder(0,
                                            getContext().getString(R.string.lbl_custom),
                                            null).build()));

                    // Posted with the counter as tag and id 0; the distinct tag keeps each post
                    // separate.
                    notificationManager.notify(String.valueOf(notificationId), 0, notification);

                    // A group summary is posted only on N and later, always under one fixed tag,
                    // so each test replaces the same summary.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Notification notificationSummary = notificationBuilder.buildAlarmInboxNotification(
                                getContext(),
                                alarmId,
                                NOTIFICATION_TAG_PREFIX +
                                        alarmId,
                                getContext().getResources().getColor(R.color.colorNotificationAccent),
                                "group");
                        notificationManager.notify("NOTIFICATION_SUMMARY_TAG", 0, notificationSummary);
                    }
                })
                .subscribeOn(Schedulers.io())
                .compose(bindCompletableUntilEvent(FragmentEvent.PAUSE))
                .subscribe(
                        () -> {
                        },
                        (err) -> LogUtils.logErrorWithCause(TAG, err.getMessage(), err)
                );

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alarm_sounds, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setControlsEnabled(false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the storage request made in addNotificationTones.
        switch (requestCode) {

            case 1: {
                // On grant the tones are copied. On denial, a long toast explains how to grant the
                // permission manually, shown only while the activity is alive and the tones are
                // not already present.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    notificationHelper.copyNotificationTones();
                } else {
                    final Activity activity = getActivity();
                    if (activity != null && activity.isFinishing() == false && !notificationHelper.hasNotificationTones()) {
                        Toast.makeText(activity,
                                getString(R.string.permission_not_granted, getString(R.string.need_write_storage_permission)) + "\n" +
                                        getString(R.string.set_permission_manually),
                                Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }

        }
    }

    /**
     * Redraws the ticks each time the fragment returns, picking up changes made while it was away.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshToneSelection();
    }

    /**
     * Clears the guard and re-enables the rows, so a save cut short cannot leave the screen locked
     * when it is shown again.
     */
    @Override
    public void onStop() {
        super.onStop();
        requestInProgress = false;
        setControlsEnabled(false);

    }
}
