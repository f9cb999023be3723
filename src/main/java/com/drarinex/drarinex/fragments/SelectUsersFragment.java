/*
 * Lists the accounts an alarm is shared with, read from the local database, and lets the user add
 * an account by email, remove one, or reshare the alarm's cameras with one. reloadAlarm refills
 * the adapter from the stored alarm and rebuilds the container's rows by hand. It runs on every
 * resume and after each add or remove request finishes. Add and remove go through the alarm
 * repository, while reshare calls the API client once per camera. Requests are composed with the
 * fragment's destroy-bound transformers, and failures become an error message chosen by the
 * error's code.
 */
package com.drarinex.drarinex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnEditorAction;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.adapter.AlarmAccountAdapter;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.net.DrarinexError;
import com.drarinex.drarinex.data.net.requests.RemoveShareAccountsRequest;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.drarinex.data.util.DrarinexErrorResponseAdapter;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.models.Account;
import com.drarinex.drarinex.models.Alarm;
import com.drarinex.drarinex.models.AlarmAccountList;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;
import com.drarinex.drarinex.utils.DimensionUtils;
import com.drarinex.drarinex.utils.LogUtils;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashSet;

import javax.inject.Inject;

/**
 * Shows the accounts an alarm is shared with and lets the user add, remove or reshare them.
 */
public class SelectUsersFragment extends InjectedFragment implements AlarmAccountAdapter.OnCameraMenuSelectedListener {

    /**
     * Tag passed to LogUtils when showing an error itself throws.
     */
    public final static String logTag = "SelectUsersFragment";

    /**
     * Created in onCreate with this fragment as the menu listener, so delete and reshare choices
     * on a row come back to onDeleteAccount and onReshareAccount with the row's adapter position.
     */
    private AlarmAccountAdapter adapter;

    /**
     * Read from the "alarm_id" argument and left null when the fragment has no arguments; every
     * database and repository call here is keyed by it.
     */
    private String alarmId;

    /**
     * Replaced by a fresh database read on each reloadAlarm.
     */
    private Alarm alarm;

    /**
     * Bound by ButterKnife in onCreateView, so these views are null before that call.
     */
    @BindView(R.id.add_email_text)
    EditText mAddEmail;

    @BindView(R.id.email_entry)
    View mAddEmailItem;

    /**
     * Holds one row view per account, rebuilt from scratch by updateUserList.
     */
    @BindView(R.id.user_list_container)
    LinearLayout mUserListContainer;

    /**
     * Mandatory empty constructor
     */
    public SelectUsersFragment() {
    }

    private Handler handler = new Handler();

    /**
     * These fields are filled when inject() runs on the application component, so none is usable
     * before then.
     */
    @Inject
    DrarinexAPIClient apiClient;

    @Inject
    DrarinexPreferences preferences;

    @Inject
    DBAdapter dbAdapter;

    @Inject
    AlarmRepository alarmRepository;

    @Inject
    InputMethodManager inputMethodManager;

    /**
     * Created on the first reshare and reused afterwards, so later reshares only update its
     * message and show it again.
     */
    private ProgressDialogFragment progressDialog;

    /**
     * Taken from the activity in onCreate and used to show the keyboard when the email row is
     * tapped, while the injected manager hides it after a submit.
     */
    private InputMethodManager inputManager;

    /**
     * The "alarm_id" key must match the one onCreate reads, or alarmId stays null.
     */
    public static SelectUsersFragment newInstance(String alarmId) {
        SelectUsersFragment fragment = new SelectUsersFragment();
        Bundle args = new Bundle();
        args.putString("alarm_id", alarmId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new AlarmAccountAdapter(this);
        if (getArguments() != null) {
            alarmId = getArguments().getString("alarm_id");
        }
        // The fragment must be attached here, since the service is looked up through the activity.
        inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_users, container, false);

        ButterKnife.bind(this, view);

        // Tapping anywhere on the email row moves focus to the field and asks for the keyboard,
        // with SHOW_IMPLICIT marking the request as not explicitly made by the user.
        mAddEmailItem.setOnClickListener((v) -> {
            mAddEmail.requestFocus();
            inputManager.showSoftInput(mAddEmail, InputMethodManager.SHOW_IMPLICIT);
        });

        return view;
    }

    @Override
    protected void inject() {
        ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
    }

    /**
     * The adapter is injected apart from the fragment, once the activity exists, because the
     * component is reached through the activity's application.
     */
    private void injectAdapter(AlarmAccountAdapter adapter) {
        ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        injectAdapter(adapter);
    }

    /**
     * Starts the add request, then clears the field and hides the keyboard at once without waiting
     * for the result; an invalid address only shows a toast and leaves the text in place.
     */
    public void submitEmail() {

        if (isEmailValid()) {

            // Validation and the request both use the trimmed text, so leading or trailing spaces
            // around an address are ignored.
            addUser(mAddEmail.getText().toString().trim());

            mAddEmail.setText("");

            inputMethodManager.hideSoftInputFromWindow(mAddEmail.getWindowToken(), 0);
        } else {
            // A toast needs a context, so it is skipped when the fragment is detached.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.ALARM_USERS_ERROR_INVALID_EMAIL, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnEditorAction(value = R.id.add_email_text)
    boolean onAddEmailEditorAction(int actionId) {
        // Only the Done action submits; returning false leaves the action unconsumed, so the
        // EditText's own handling of it still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {

            submitEmail();
        }
        return false;
    }

    private boolean isEmailValid() {

        if (TextUtils.isEmpty(mAddEmail.getText())) {
            return false;
        }
        String email = mAddEmail.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return false;
        }
        return true;
    }

    /**
     * The position indexes the adapter's account list.
     */
    @Override
    public void onDeleteAccount(int position) {
        removeUser(adapter.getAccount(position).email);
    }

    @Override
    public void onReshareAccount(int position) {
        reshareAlarm(adapter.getAccount(position).email);
    }

    /**
     * Reloading on every resume picks up changes made while the screen was hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        reloadAlarm();
    }

    /**
     * Sets the title again on each reload; clearing the adapter before adding accounts keeps
     * repeated reloads from duplicating rows.
     */
    private void reloadAlarm() {

        getActivity().setTitle(R.string.ALARM_USERS_TITLE);

        alarm = dbAdapter.getAlarm(alarmId);

        adapter.clear();

        AlarmAccountList accountList = alarm.getAccountList();

        adapter.addAccounts(accountList);

        updateUserList();
    }

    /**
     * Builds the rows without a recycling list. For each adapter position it creates and binds a
     * view holder and appends its view. With 3 accounts, positions 0 and 1 get a 1 dp bottom
     * margin as a gap and position 2 gets none.
     */
    private void updateUserList() {

        // removeAllViewsInLayout drops the old rows without requesting a layout pass; the rows
        // added below trigger one.
        mUserListContainer.removeAllViewsInLayout();

        for (int i=0; i<adapter.getItemCount(); i++) {

            AlarmAccountAdapter.ViewHolder viewHolder = adapter.createAccountViewHolder(mUserListContainer,i);

            adapter.bindAccountViewHolder(viewHolder, i);

            AlarmAccountList.AlarmAccount account = adapter.getAccount(i);

            // Copying into new LinearLayout params lets each row get its own margin without
            // changing the holder's original params object.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(viewHolder.itemView.getLayoutParams());

            if (i + 1 != adapter.getItemCount()) {
                llp.bottomMargin = DimensionUtils.dpToPx(1);  // bottom margin
            } else {
                llp.bottomMargin = DimensionUtils.dpToPx(0);
            }

            // The signed-in user's own account is listed first
            if (TextUtils.equals(preferences.getUserEmail(), account.email)) {
                // Inserting at index 0 puts the user's own row above rows that were already added.
                mUserListContainer.addView(viewHolder.itemView, 0, llp);
            } else {
                mUserListContainer.addView(viewHolder.itemView, llp);
            }
        }
    }

    /**
     * Shows progress and sends the removal, then reloads from the database on success or on empty
     * completion; on error there is no reload, and either the server's message or the no-internet
     * text is shown.
     */
    private void removeUser(String email) {

        showProgress(true);

        // A Maybe ends with exactly one of onSuccess, onComplete or onError, so the reload runs at
        // most once per request.
        alarmRepository.removeAccount(alarmId, email).compose(bindMaybeUntilDestroy()).subscribe(new MaybeObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                this.handleResult(aBoolean);
            }

            @Override
            public void onError(Throwable e) {
                try {
                    SelectUsersFragment.this.showProgress(false);
                    DrarinexError drarinexError = DrarinexErrorResponseAdapter.toDrarinexError(e);
                    // An error code of -1 means no usable server error, so the no-internet text is
                    // shown instead.
                    if (drarinexError.errorCode != -1) {
                        SelectUsersFragment.this.showErrorText(drarinexError.message);
                    } else {
                        SelectUsersFragment.this.showErrorText(com.drarinex.drarinex.R.string.ERROR_NO_INTERNET_DESC);
                    }
                } catch (Throwable t) {
                    LogUtils.logErrorWithCause(SelectUsersFragment.logTag, t.getMessage(), t);
                }
            }

            @Override
            public void onComplete() {
                SelectUsersFragment.this.showProgress(false);
                SelectUsersFragment.this.reloadAlarm();
            }

            public void handleResult(Boolean result) {
                SelectUsersFragment.this.showProgress(false);
                SelectUsersFragment.this.reloadAlarm();
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    /**
     * Same flow as removeUser but through addAccount; submitEmail has already trimmed and
     * validated the email.
     */
    private void addUser(String email) {

        showProgress(true);

        alarmRepository.addAccount(alarmId, email).compose(bindMaybeUntilDestroy()).subscribe(new MaybeObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                this.handleResult(aBoolean);
            }

            @Override
            public void onError(Throwable e) {
                try {
                    SelectUsersFragment.this.showProgress(false);
                    DrarinexError drarinexError = DrarinexErrorResponseAdapter.toDrarinexError(e);
                    if (drarinexError.errorCode != -1) {
                        SelectUsersFragment.this.showErrorText(drarinexError.message);
                    } else {
                        SelectUsersFragment.this.showErrorText(com.drarinex.drarinex.R.string.ERROR_NO_INTERNET_DESC);
                    }
                } catch (Throwable t) {
                    LogUtils.logErrorWithCause(SelectUsersFragment.logTag, t.getMessage(), t);
                }
            }

            @Override
            public void onComplete() {
                SelectUsersFragment.this.showProgress(false);
                SelectUsersFragment.this.reloadAlarm();
            }

            public void handleResult(Boolean result) {
                if (result) {
                    Account account = new Account();
                    account.setId(email);
                }
                SelectUsersFragment.this.showProgress(false);
                SelectUsersFragment.this.reloadAlarm();
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    /**
     * Shows a progress dialog, then, for each camera of the alarm, removes the email from its
     * shared accounts and sets it as shared again once that succeeds. flatMapMaybe subscribes to
     * every camera's chain without waiting for the others, so the cameras may be handled
     * concurrently. The dialog closes when all of them finish or on the first error, which ends
     * the stream.
     */
    private void reshareAlarm(String email) {

        if (progressDialog == null) {
            progressDialog = ProgressDialogFragment.newInstance(0, null, null, 0, 0);
        }

        progressDialog.setMessage(getString(com.drarinex.drarinex.R.string.ALARM_USERS_RESHARING_ANDROID));

        progressDialog.showDialog(getChildFragmentManager(), "reshare_alarm_to_email", getMStateWillLoss());

        // The same one-element set goes to both the remove call and the set call for every camera.
        HashSet<String> sharedAccounts = new HashSet<>();
        sharedAccounts.add(email);

        // For every camera of the alarm, remove the account from its shares and then share it again
        final Observable<Camera> cameraObservable = Observable.fromIterable(dbAdapter.getAlarmCameras(alarmId));
        cameraObservable.flatMapMaybe(new Function<Camera, Maybe<Boolean>>() {
            @Override
            public Maybe<Boolean> apply(Camera camera) throws Exception {
                return reshareCamera(camera);
            }

            public Maybe<Boolean> reshareCamera(final Camera camera) throws Exception {
                // The set call runs only after the removal emits a value; if the removal completes
                // empty, flatMap yields nothing and that camera is not shared again.
                return apiClient.removeCameraSharedAccounts(camera.getId(), new RemoveShareAccountsRequest(sharedAccounts)).flatMap((Function<Boolean, MaybeSource<? extends Boolean>>) result -> apiClient.setCameraSharedAccounts(camera.getId(), sharedAccounts));
            }
        }).compose(bindObservableUntilDestroy()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                handleResult(aBoolean);
            }

            private void handleResult(Boolean aBoolean) {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }

            private void handleError(Throwable throwable) {
                try {
                    progressDialog.dismissAllowingStateLoss();
                    // Unlike add and remove, errors here are parsed by the API client.
                    DrarinexError drarinexError = apiClient.parseError(throwable);
                    if (drarinexError.errorCode != -1) {
                        SelectUsersFragment.this.showErrorText(drarinexError.message);
                    } else {
                        SelectUsersFragment.this.showErrorText(com.drarinex.drarinex.R.string.ERROR_NO_INTERNET_DESC);
                    }
                } catch (Throwable t) {
                    LogUtils.logErrorWithCause(SelectUsersFragment.logTag, t.getMessage(), t);
                }
            }
        }, new Action() {
            @Override
            public void run() {
                // With no cameras the stream completes at once, so the dialog closes right after
                // it opens.
                progressDialog.dismissAllowingStateLoss();
            }
        });
    }

    private void showProgress(boolean visible) {
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
