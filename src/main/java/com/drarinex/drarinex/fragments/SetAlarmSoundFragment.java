/*
 * Lets the signed-in user pick one of two alarm sounds, hear it, save it to the server, and post a
 * sample alert notification. On each resume, updateSelectedSound reloads the alarm from the local
 * database, finds the account whose email matches the stored preference, and shows the tick beside
 * the saved sound. A tap on a sound calls updateAlarmSound and then playSound. requestInProgress
 * guards the save so only one runs at a time. When the save ends, it re-runs updateSelectedSound
 * and, on Android 8 and later, offers to open the channel's settings. The injected fields must be
 * set before onActivityCreated, and the bound views must exist before any tap or resume.
 */
package com.drarinex.drarinex.fragments;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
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
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.ui.BaseFragment;
import com.drarinex.drarinex.utils.BitmapUtils;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.drarinex.utils.ViewUtils;
import com.squareup.picasso.Picasso;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Completable;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Allows user to set the local sound for the users notifications
 */

public class SetAlarmSoundFragment extends InjectedFragment {
    public static final String TAG = "SetAlarmSoundFragment";
    private static final String notificationTagPrefix = TAG;
    /**
     * Static, so the count is shared by every instance for the life of the process; each tap on
     * the test view takes the next value as its notification tag.
     */
    private static int notificationCount = 0;

    /**
     * Read from the "alarm_id" argument in onCreate; it stays null when the fragment was created
     * without arguments.
     */
    private String alarmId;
    private Alarm alarm;
    /**
     * The signed-in user's entry in the alarm's account list, picked by email in
     * updateSelectedSound; updateAlarmSound does nothing while it is null.
     */
    private AlarmAccountList.AlarmAccount alarmAccount;
    @Inject DBAdapter dbAdapter;
    @Inject DrarinexPreferences preferences;
    @Inject AlarmRepository alarmRepository;
    /**
     * notificationHelper serves the tone-copying permission flow, while alarmNotificationHelper
     * below builds the test notifications.
     */
    @Inject NotificationHelper notificationHelper;
    @Inject Picasso picasso;
    @Inject NotificationManager notificationManager;
    @Inject NotificationHelper alarmNotificationHelper;
    @BindView(R.id.alarm_siren)
    View alarmSiren;
    @BindView(R.id.test) View test;
    @BindView(R.id.siren_tick)
    View alarmSirenTick;
    @BindView(R.id.bell_tick)
    View alarmBellTick;
    @BindView(R.id.alarm_bell)
    View alarmBell;

    /**
     * Both tick marks are held in one list so updateSelectedSound can hide them in a single call
     * before showing at most one.
     */
    @BindViews({R.id.siren_tick, R.id.bell_tick})
    List<View> visibles;

    /**
     * True from the start of a save until its doFinally runs, and also cleared in onStop; while it
     * is true, a second tap starts no new request.
     */
    private boolean requestInProgress = false;
    private Handler handler = new Handler();

    /**
     * The alarm id goes into the arguments bundle rather than a field, so it survives the fragment
     * being re-created.
     */
    public static SetAlarmSoundFragment newInstance(String alarmId) {
        SetAlarmSoundFragment fragment = new SetAlarmSoundFragment();
        Bundle args = new Bundle();
        args.putString("alarm_id",alarmId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if(getArguments() != null)
            alarmId = getArguments().getString("alarm_id");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_set_alarmsound, container, false);
        // Binding here fills alarmSiren, alarmBell, both ticks and visibles, which every later
        // method reads.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The storage permission is only requested on Android 8 and later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requestStoragePermission();
        }
        updateSelectedSound();
    }

    private void updateSelectedSound() {
        alarm = dbAdapter.getAlarm(alarmId);

        // The loop stops at the first non-null account whose email equals the stored email. If
        // none matches, alarmAccount keeps its earlier value, which is null on the first run.
        for(AlarmAccountList.AlarmAccount account : alarm.getAccountList()) {
            if (account != null && TextUtils.equals(account.email, preferences.getEmail())) {
                alarmAccount = account;
                break;
            }
        }

        // Both ticks are hidden first, so an unknown or null sound name leaves neither one shown.
        ButterKnife.apply(visibles, ViewUtils.HIDE);

        if (alarmAccount != null && alarmAccount.soundName != null) {
            // The comparison ignores case, so a stored "Alert.MP3" still ticks the siren.
            if ("alert.mp3".toUpperCase().equals(alarmAccount.soundName.toUpperCase())) {
                alarmSirenTick.setVisibility(View.VISIBLE);
            } else if ("doorbell.mp3".toUpperCase().equals(alarmAccount.soundName.toUpperCase())) {
                alarmBellTick.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag here means the guard in updateAlarmSound never stays set across a
        // stop.
        requestInProgress = false;
        setSoundButtonsEnabled(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setSoundButtonsEnabled(false);
    }

    /**
     * The save runs first and the sound plays afterwards; the sound still plays when the save is
     * skipped because another is already running.
     */
    @OnClick(R.id.alarm_siren)
    void on5MinutesClicked() {
        updateAlarmSound("alert.mp3");
        playSound("alert.mp3");
    }

    @OnClick(R.id.alarm_bell)
    void on15MinutesClicked() {
        updateAlarmSound("doorbell.mp3");
        playSound("doorbell.mp3");
    }

    @OnClick(R.id.test)
    void onCreateNotificationClicked() {
        // Post-increment: the first tap uses tag "0" and the next "1", so each tap adds a
        // notification instead of replacing the previous one.
        final int notificationId = notificationCount++;

        final int notificationColor = getContext().getResources().getColor(R.color.PRIMARY);
        final String title = new String(Character.toChars(0x1F6A8))+"Test Alert";
        final String groupKey = "group";
        final String contentText = "at test camera";

        // The work runs inside doOnComplete on the io scheduler because Picasso's get() loads the
        // bitmap synchronously and must not block the main thread.
        Completable.complete()
                .doOnComplete(() -> {
                    int notificationLargeIconSize =
                            (int) getContext().getResources().getDimension(android.R.dimen.notification_large_icon_height);

                    Bitmap roundLargeIcon = null;
                    Bitmap squareLargeIcon = null;
                    try {
                        // If loading throws, the IOException is printed and one or both icons stay
                        // null, and the notification is then built with those nulls.
                        roundLargeIcon = picasso.load(R.drawable.camera_nighthawk).get();
                        squareLargeIcon = BitmapUtils.scaleBitmap(roundLargeIcon, notificationLargeIconSize, false);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Only the current user's account decides the sound
                    Uri soundUri = null;
                    for(AlarmAccountList.AlarmAccount account : alarm.getAccountList()) {
                        if (account != null && TextUtils.equals(account.email, preferences.getEmail())) {
                            // A null sound name matches neither sound, so the default sound is
                            // used.
                            if ("alert.mp3".equalsIgnoreCase(account.soundName)) {
                                soundUri = Uri.parse("android.resource://"
                                        + getContext().getApplicationContext().getPackageName() + "/" + R.raw.alert);
                            } else if ("doorbell.mp3".equalsIgnoreCase(account.soundName)) {
                                soundUri = Uri.parse("android.resource://"
                                        + getContext().getApplicationContext().getPackageName() + "/" + R.raw.doorbell);
                            }
                            // The loop breaks at the first matching account even when its sound is
                            // unknown, which leaves soundUri null.
                            break;
                        }
                    }


                    Notification notification = alarmNotificationHelper.buildAlertNotification(getContext(), alarmId,
                            notificationTagPrefix + alarmId, notificationColor, title, contentText,
                            roundLargeIcon, squareLargeIcon, soundUri, null,
                            null,
                            Arrays.asList(
                                    new NotificationCompat.Action.Builder(
                                            0,
                                            getContext().getString(R.string.alert_option_open_alert), null).build(),
                                    new NotificationCompat.Action.Builder(
                                            0,
                                            getContext().getString(R.string.alert_option_live_view), null).build(),
                                    new NotificationCompat.Action.Builder(
                                            0,
                                            getContext().getString(R.string.ALERT_OPTION_DISARM), null).build()
                            )
                    );

                    // The count is the tag and the id is fixed at 0; because the tags differ, each
                    // notification stays separate.
                    notificationManager.notify(String.valueOf(notificationId), 0, notification);

                    // On Android 7 and later a summary is also posted under one fixed tag and id,
                    // so each tap replaces the previous summary rather than adding another.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        notification = alarmNotificationHelper.buildSummaryNotification(getContext(), alarmId,
                                notificationTagPrefix + alarmId, notificationColor, groupKey);
                        notificationManager.notify("NOTIFICATION_SUMMARY_TAG", 0, notification);
                    }
                })
                .subscribeOn(Schedulers.io())
                .compose(bindCompletableUntilEvent(FragmentEvent.PAUSE))
                .subscribe(()->{}, (e)-> {
                    LogUtils.logErrorWithCause(TAG, e.getMessage(), e);
                });
    }

    private void requestStoragePermission() {
        // Request code 1, passed below, must match the case handled in onRequestPermissionsResult,
        // where a grant also copies the tones.
        String[] permissions = { "android.permission.WRITE_EXTERNAL_STORAGE" };
        List<BaseFragment.PermissionRationale> permissionRationales = new ArrayList<>();
        permissionRationales.add(new BaseFragment.PermissionRationale(getString(R.string.PERMISSION_RATIONALE_EXTERNAL_STORAGE_ANDROID),
                "adding drarinex notification tones", "android.permission.WRITE_EXTERNAL_STORAGE"));
        checkPermissions(permissions, permissionRationales, 1, ()-> {
            notificationHelper.copyNotificationTones();
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch(requestCode) {
            case 1: {
                // Only the first result is checked because one permission is requested. An empty
                // array, as a cancelled request yields, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    notificationHelper.copyNotificationTones();
                } else {
                    Activity activity = getActivity();
                    // The toast needs a live activity, and it is shown only while the tones have
                    // not been copied yet.
                    if(activity != null && !activity.isFinishing()) {
                        if(!notificationHelper.areNotificationTonesCopied()) {
                            Toast.makeText(activity,
                                    getString(R.string.PERMISSION_DENIED_TOAST_ANDROID,
                                            getString(R.string.PERMISSION_RATIONALE_EXTERNAL_STORAGE_ANDROID)) + "\n"
                                            + getString(R.string.oreo_missing_permission_for_copying_notification_tone), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Unknown names play nothing. The player is released once playback completes.
     */
    private void playSound(String playName) {
        MediaPlayer mp = null;
        // This comparison is exact and case-sensitive, unlike the checks elsewhere; both callers
        // pass the lowercase literals.
        if("alert.mp3".equals(playName)) {
            mp = MediaPlayer.create(getActivity(), R.raw.alert);
        } else if("doorbell.mp3".equals(playName)) {
            mp = MediaPlayer.create(getActivity(), R.raw.doorbell);
        }
        // MediaPlayer.create returns null when no player can be created, so this check also covers
        // a failed load.
        if(mp != null) {
            // Releasing the player on completion frees it without the fragment keeping a reference
            // to it.
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
        }
    }

    /**
     * The argument is negated: true disables both sound buttons while a save runs, and false
     * enables them again.
     */
    private void setSoundButtonsEnabled(boolean enabled) {
        alarmSiren.setEnabled(!enabled);
        alarmBell.setEnabled(!enabled);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so the tick reflects changes made while the fragment was not
        // shown.
        updateSelectedSound();
        getActivity().setTitle(R.string.ALARM_NOTIFICATIONS_SOUNDS_TITLE);
    }

    /**
     * Sends the chosen sound to the server; a second tap while a request is running is ignored.
     * Does nothing unless alarmAccount was set by updateSelectedSound.
     */
    private void updateAlarmSound(String soundName) {
        if (requestInProgress || alarmAccount == null) return;

        requestInProgress = true;
        // Email and push settings are copied from the current account, so the request changes only
        // the sound.
        ModifyNotificationRequest body = new ModifyNotificationRequest(alarmAccount.notificationEmail, alarmAccount.notificationPush, soundName);

        setSoundButtonsEnabled(true);

        // A one-element array is used because the lambda can only capture effectively final
        // locals, yet doOnError must record the failure for doFinally to read.
        final boolean[] failed = {false};
        alarmRepository.modifyNotifications(alarmId, body)
                .compose(bindMaybeUntilEvent(FragmentEvent.PAUSE))
                .doOnError(e -> failed[0] = true)
                .doFinally(() -> {
                            requestInProgress = false;
                            setSoundButtonsEnabled(false);

                            // Reloads from the database so the tick shows what is stored after the
                            // request.
                            updateSelectedSound();
                            // The dialog is offered only when the save did not fail and the device
                            // runs Android 8 or later, where the user controls the sound of each
                            // notification channel.
                            if (!failed[0] && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                AlertChoiceDialogFragment dFrgtAlertChangeConfirmationBox = AlertChoiceDialogFragment.newInstance(
                                        0,
                                        getString(R.string.oreo_notification_change_title),
                                        getString(R.string.oreo_notification_change_desc),
                                        getString(R.string.oreo_notification_change_action_postive),
                                        getString(R.string.oreo_notification_change_action_negative));

                                dFrgtAlertChangeConfirmationBox.setOnClickListener((dialog, which) -> {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        Intent intent = new Intent();
                                        // Opens the system settings page for one channel. The id
                                        // "alarmId_" followed by the alarm's id has to match the
                                        // id the channels were created with.
                                        intent.setAction("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
                                        intent.putExtra("android.provider.extra.APP_PACKAGE", getContext().getPackageName());
                                        intent.putExtra("android.provider.extra.CHANNEL_ID", "alarmId_"+alarm.getId());
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                        startActivity(intent);
                                    }
                                });

                                dFrgtAlertChangeConfirmationBox.show(getChildFragmentManager(), "change alert sound", getMStateWillLoss());
                            }

                        })
                .subscribe(new MaybeObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Boolean result) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // An errorCode of -1 shows the no-internet text; any other code shows
                            // the message carried by the error.
                            DrarinexError drarinexError = DrarinexErrorResponseAdapter.toDrarinexError(e);
                            if(drarinexError.errorCode != -1) {
                                showError(drarinexError.message);
                            } else {
                                showError(R.string.ERROR_NO_INTERNET_DESC) ;
                            }
                        } catch (Throwable be) {
                            LogUtils.logErrorWithCause(TAG, be.getMessage(), be);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void inject() {
        ((DrarinexApplication) getActivity().getApplication())
                .getDrarinexComponent()
                .inject(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
