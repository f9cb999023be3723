/*
 * Shows and edits one alarm's notification settings for the signed-in user: email and push
 * switches, the push sound row, and an owner-only phone-call option with its delay and contacts.
 * onCreate reads the alarm id and owner flag from the navigation arguments. Each onResume calls
 * refreshUi, which reloads the alarm from AlarmRepository and sets every control while the switch
 * listeners are detached. The switch listeners then send changes through the repository, and every
 * result callback calls showLoading(false) to re-enable the controls; call-setting results also
 * rerun refreshUi, so the screen is redrawn from the repository's copy.
 */
package com.drarinex.drarinex.ui.alarm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.Navigation;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.common.ErrorDTO;
import com.drarinex.drarinex.common.ErrorParser;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.data.net.cammyapi.requests.ModifyNotificationRequest;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.domain.AlarmAccountList;
import com.drarinex.domain.AlarmContactList;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.domain.entities.AlarmEntity;

import io.reactivex.MaybeObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class AlarmNotificationFragment extends InjectedFragment {

    /**
     * Log tag, used when an error callback itself throws.
     */
    public static final String TAG = AlarmNotificationFragment.class.getSimpleName();

    /**
     * Supplies the signed-in email that refreshUi matches against the alarm's account list.
     */
    @Inject
    DrarinexPreferences preferences;

    /**
     * Source of the alarm entity and the receiver of both kinds of update request.
     */
    @Inject
    AlarmRepository alarmRepository;

    @BindView(R.id.email_switch)
    SwitchCompat mEmailSwitch;
    @BindView(R.id.push_switch)
    SwitchCompat mPushSwitch;
    @BindView(R.id.sound_item)
    View mSoundItem;

    @BindView(R.id.sound)
    TextView mSound;

    @BindView(R.id.phone_call_item)
    View mPhoneCallItem;
    @BindView(R.id.call_switch)
    SwitchCompat mCallSwitch;
    @BindView(R.id.call_delay_item)
    View mCallDelayItem;
    @BindView(R.id.call_delay)
    TextView mCallDelay;
    @BindView(R.id.contacts_item)
    View mContactsItem;
    @BindView(R.id.contacts)
    TextView mContacts;
    @BindView(R.id.alarm_notifications_progress)
    ProgressBar mProgressBar;

    /**
     * Set in onCreate from the required navigation argument; every repository call and every
     * outgoing navigation passes it on.
     */
    private String alarmId;
    /**
     * Reloaded by each refreshUi; updateCallNotification reads its call delay so the delay is sent
     * back unchanged when only the on/off state changes.
     */
    private AlarmEntity alarm;

    /**
     * Account entry whose email matches preferences; while null, refreshUi shows email and push as
     * off and outgoing requests carry a null label.
     */
    private AlarmAccountList.AlarmAccount alarmAccount;
    /**
     * Its size decides whether turning the call switch on saves at once or opens the contact
     * screen first, and how the contacts row is labelled.
     */
    private AlarmContactList contactList;

    /**
     * Read from the navigation arguments; refreshUi and showLoading both combine it with their own
     * state to enable or disable the call switch, delay row and contacts row.
     */
    private boolean isOwner = false;
    /**
     * Blocks updateCallNotification from starting a second request while one is pending; it is
     * cleared in each result callback and in onStop.
     */
    private boolean saving = false;

    /**
     * BELOW are implementation for items that come without alarmAccount i.e call and contact alarm notifications
     */
    private final CompoundButton.OnCheckedChangeListener callSwitchListener = (buttonView, isChecked) -> {
        // Only a touch on the switch saves or navigates; a checked change made in code still
        // updates the row visibility below.
        if (mCallSwitch.isPressed()) {
            if (isChecked) {
                // With at least one contact the setting is saved at once; with none, the contact
                // screen opens with needEnableCalOwner true and nothing is saved here.
                if (contactList.size() > 0) {
                    updateCallNotification(true);
                } else {
                    AlarmNotificationFragmentDirections.ActionAlarmNotificationFragmentToContactDetailFragment action =
                            AlarmNotificationFragmentDirections.toContactDetailFragment(alarmId, true);
                    Navigation.findNavController(buttonView).navigate(action);
                }
            } else {
                updateCallNotification(false);
            }
        }

        // This runs for every change, touched or not, so the delay and contacts rows follow the
        // switch before any save result arrives.
        if (isChecked) {
            mCallDelayItem.setVisibility(View.VISIBLE);
            mContactsItem.setVisibility(View.VISIBLE);
        } else {
            mCallDelayItem.setVisibility(View.GONE);
            mContactsItem.setVisibility(View.GONE);
        }
    };
    /**
     * BELOW are implementation for items that come with alarmAccount i.e email and push alarm notifications
     */
    private final CompoundButton.OnCheckedChangeListener emailSwitchListener = (buttonView, isChecked) -> {
        // The request pairs the new email value with the push switch's current state and the
        // matched account's label, or null when no account matched.
        ModifyNotificationRequest modifyNotificationRequest = new ModifyNotificationRequest(isChecked, mPushSwitch.isChecked(), alarmAccount != null ? alarmAccount.getLabel() : null);
        updateNotification(modifyNotificationRequest);
    };
    private final CompoundButton.OnCheckedChangeListener pushSwitchListener = (buttonView, isChecked) -> {
        // The sound row follows every change, but a request is sent only for a touch, so a change
        // made in code shows or hides the row without saving.
        boolean pressed = mPushSwitch.isPressed();
        mSoundItem.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        if (pressed) {
            ModifyNotificationRequest modifyNotificationRequest = new ModifyNotificationRequest(mEmailSwitch.isChecked(), isChecked, alarmAccount != null ? alarmAccount.getLabel() : null);
            updateNotification(modifyNotificationRequest);
        }
    };

    @Override
    protected void onFragmentReady() {
        // getActivity() must be non-null and its application must be a DrarinexApplication, or
        // this cast fails; the injected fields stay null until this runs.
        DrarinexApplication app = ((DrarinexApplication) getActivity().getApplication());
        app.getDrarinexComponent().inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_alarm_notifications, container, false);
        // Binds every @BindView field and the @OnClick handlers to rootView; the view fields are
        // null before this call.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // fromBundle throws IllegalArgumentException if the bundle lacks alarmId or isOwner;
            // with no arguments at all, alarmId stays null and isOwner stays false.
            alarmId = AlarmNotificationFragmentArgs.fromBundle(getArguments()).getAlarmId();
            isOwner = AlarmNotificationFragmentArgs.fromBundle(getArguments()).getIsOwner();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made on the sound, delay and contact screens
        // this fragment opens.
        refreshUi();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Lets a new call request start after the fragment returns from the stopped state.
        saving = false;
    }

    private void refreshUi() {
        // The listeners are detached before the setChecked calls below and re-attached at the end,
        // so restoring values sends no requests and opens no screens.
        mEmailSwitch.setOnCheckedChangeListener(null);
        mPushSwitch.setOnCheckedChangeListener(null);
        mCallSwitch.setOnCheckedChangeListener(null);

        // The result and its account and contact lists are dereferenced directly, so a null alarm
        // or list throws a NullPointerException here.
        alarm = alarmRepository.getAlarm(alarmId);

        // The first non-null account whose email equals the preferences email wins;
        // TextUtils.equals treats two null emails as equal.
        for (AlarmAccountList.AlarmAccount account : alarm.getAccountList()) {
            if (account != null &&
                    TextUtils.equals(account.getEmail(), preferences.getEmail())) {
                alarmAccount = account;
                break;
            }
        }
        contactList = alarm.getContactList();

        // The contacts row is shown here, but the call-state branch below may hide it again.
        mPhoneCallItem.setVisibility(View.VISIBLE);
        mContactsItem.setVisibility(View.VISIBLE);

        // initial email and notification switchs value as well as sound visibility
        if (alarmAccount != null) {
            // A null enabled or notified flag is treated as off.
            if (alarmAccount.getEnabled() != null) {
                mEmailSwitch.setChecked(alarmAccount.getEnabled());
            } else {
                mEmailSwitch.setChecked(false);
            }
            if (alarmAccount.getNotified() != null) {
                mPushSwitch.setChecked(alarmAccount.getNotified());

                // The label is compared case-insensitively with two string resources to pick the
                // sound text; String.valueOf turns a null label into "null" instead of throwing,
                // and any other label leaves mSound as it was.
                if (getContext().getResources().getString(R.string.system_assigned).toUpperCase().equals(String.valueOf(alarmAccount.getLabel()).toUpperCase())) {
                    mSound.setText(R.string.is_system_default);
                } else if (getContext().getResources().getString(R.string.no).toUpperCase().equals(String.valueOf(alarmAccount.getLabel()).toUpperCase())) {
                    mSound.setText(R.string.none);
                }

                if (alarmAccount.getNotified()) {
                    mSoundItem.setVisibility(View.VISIBLE);
                } else {
                    mSoundItem.setVisibility(View.GONE);
                }
            } else {
                mPushSwitch.setChecked(false);
                mSoundItem.setVisibility(View.GONE);
            }

        } else {
            // not enrolled
            mEmailSwitch.setChecked(false);
            mPushSwitch.setChecked(false);
            mSoundItem.setVisibility(View.GONE);
        }

        // Non-owners still see the call rows, but the rows are disabled.
        mCallSwitch.setEnabled(isOwner);
        mCallDelayItem.setEnabled(isOwner);
        mContactsItem.setEnabled(isOwner);
        // The delay is divided by 60 using integer division before formatting, so 150 is shown as
        // "2" and 59 as "0".
        mCallDelay.setText(getString(R.string.call_delay, "" + (alarm.getCallOwnerDelay() / 60)));
        if (alarm.getCallOwnerEnabled()) {
            mCallSwitch.setChecked(true);
            mCallDelayItem.setVisibility(View.VISIBLE);
            mContactsItem.setVisibility(View.VISIBLE);
        } else {
            mCallSwitch.setChecked(false);
            mCallDelayItem.setVisibility(View.GONE);
            mContactsItem.setVisibility(View.GONE);
        }

        // With more than one contact the row shows the count, with exactly one it shows that
        // contact's name and number, and with none it shows the three_contacts string.
        if (contactList.size() > 1) {
            mContacts.setText(getString(R.string.contacts_number, String.valueOf(contactList.size())));
        } else if (contactList.size() == 1) {
            AlarmContactList.AlarmContact contact = contactList.get(0);
            mContacts.setText(getString(R.string.contacts, contact.getDisplayName(), contact.getPhoneNumber()));
        } else {
            mContacts.setText(R.string.three_contacts);
        }

        // Listeners are re-attached only after every value has been set.
        mEmailSwitch.setOnCheckedChangeListener(emailSwitchListener);
        mPushSwitch.setOnCheckedChangeListener(pushSwitchListener);
        mCallSwitch.setOnCheckedChangeListener(callSwitchListener);
    }

    @OnClick(R.id.sound_item)
    void onSoundItemClicked() {
        Navigation.findNavController(mSoundItem).navigate(AlarmNotificationFragmentDirections.toNotificationSoundFragment(alarmId));
    }

    @OnClick(R.id.call_delay_item)
    void onPhoneCallClicked() {
        Navigation.findNavController(mCallDelayItem).navigate(AlarmNotificationFragmentDirections.toCallDelayFragment(alarmId));
    }

    @OnClick(R.id.contacts_item)
    void onContactsClicked() {
        // Passes needEnableCalOwner false, while the call switch path passes true when no contacts
        // exist.
        Navigation.findNavController(mContactsItem).navigate(AlarmNotificationFragmentDirections.toContactDetailFragment(alarmId, false));
    }

    private void updateCallNotification(boolean enable) {
        // A call made while a request is pending is ignored.
        if (saving) return;

        saving = true;
        showLoading(true);
        // Sends the stored delay unchanged together with the new enabled flag.
        alarmRepository.changeCallOwnerSetting(alarmId, alarm.getCallOwnerDelay(), enable)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new MaybeObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Boolean s) {
                        saving = false;
                        showLoading(false);
                        // Redraws from what alarmRepository now returns; this also re-attaches the
                        // listeners.
                        refreshUi();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the redraw or from parsing are logged instead of rethrown;
                        // because refreshUi runs first, if it throws, the loading state and saving
                        // flag are not reset.
                        try {
                            refreshUi();
                            showLoading(false);
                            saving = false;
                            ErrorDTO error = ErrorParser.parseError(e);
                            showError(error.getMessage());
                        } catch (Throwable throwable) {
                            LogUtils.logErrorWithCause(TAG, throwable.getMessage(), throwable);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // A Maybe that completes without a value is handled the same way as a
                        // success.
                        saving = false;
                        showLoading(false);
                        refreshUi();
                    }

                });
    }

    /**
     * Even when loading ends, the call-related controls stay disabled for non-owners, which
     * matches refreshUi.
     */
    private void showLoading(boolean isLoading) {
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
     * No result callback calls refreshUi, so the switches keep whatever the user set, even after a
     * failure.
     */
    private void updateNotification(ModifyNotificationRequest modifyNotificationRequest) {
        showLoading(true);
        alarmRepository.modifyAlarmNotifications(alarmId, modifyNotificationRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new MaybeObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Boolean s) {
                        // A false result shows a short failure toast; the switches are not
                        // reverted.
                        if (!s) {
                            Toast.makeText(getActivity(), R.string.notification_modification_failure, Toast.LENGTH_SHORT).show();
                        }
                        showLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            showLoading(false);
                            ErrorDTO error = ErrorParser.parseError(e);
                            showError(error.getMessage());
                        } catch (Throwable throwable) {
                            LogUtils.logErrorWithCause(TAG, throwable.getMessage(), throwable);
                        }
                    }

                    @Override
                    public void onComplete() {
                        showLoading(false);
                    }
                });
    }

    @Override
    public LifecycleOwner getViewLifecycleOwner() {
    	return super.getViewLifecycleOwner();
    }
}
