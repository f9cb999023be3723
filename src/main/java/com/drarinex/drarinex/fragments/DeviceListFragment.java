/*
 * Shows the account's devices from the local database in a swipe-to-refresh list and lets the user
 * remove devices by logging out their tokens. Devices are read by loadDevices from dbAdapter into
 * the devices field, and refreshDeviceList hands that list to the adapter. A swipe refresh first
 * waits for one account emission, then reloads from the database. A long press starts a contextual
 * action mode with that device selected, unless it is the active device from preferences. The
 * remove action asks for confirmation, then removeDevices logs out each selected token and drops
 * every device whose logout returned true from the database, the list and the adapter.
 */
package com.drarinex.drarinex.fragments;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.adapter.DeviceListAdapter;
import com.drarinex.drarinex.common.ErrorDTO;
import com.drarinex.drarinex.common.ErrorParser;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.ui.widgets.RecyclerViewItemListener;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.db.model.Device;
import com.drarinex.data.repository.AccountRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.domain.entities.AccountEntity;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class DeviceListFragment extends InjectedFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Log tag used when the removal error handler itself fails.
     */
    public static final String TAG = DeviceListFragment.class.getSimpleName();

    @Inject DBAdapter dbAdapter;
    @Inject DrarinexPreferences preferences20;
    @Inject AccountRepository accountRepository;

    /**
     * Guards the three-step removal in onNext (database, list, adapter), so each device's removal
     * runs as one block.
     */
    private final Object lock = new Object();

    private LinearLayoutManager layoutManager;

    private DeviceListAdapter adapter;

    @BindView(R.id.swipe_container) SwipeRefreshLayout mSwipeLayout;
    @BindView(android.R.id.list) RecyclerView mRecyclerView;

    /**
     * Read from preferences in onActivityCreated. The device with this id is refused by
     * startActionMode and deselected by toggleSelection, so it cannot be removed from here.
     */
    private String activeDeviceId;

    /**
     * Last snapshot read from the database. The adapter is given this list through setItems, and
     * removeDevices also deletes entries from it.
     */
    private List<Device> devices;

    /**
     * Non-null while the contextual bar is shown. The item listener checks it to choose between
     * toggling the selection and the plain handling, and onDestroyActionMode resets it.
     */
    private ActionMode actionMode;

    /**
     * Holds the subscription of the latest removal run and is only assigned in onSubscribe.
     */
    private Disposable disposable;

    @SuppressWarnings("static-method")
    private void handleItemClick(int position) {
        // A plain tap outside selection mode does nothing.
    }

    /**
     * Stops the refresh spinner and asks the activity to rebuild its options menu. It then pushes
     * the current devices into the adapter and redraws every row. It is called after each load and
     * again in onResume.
     */
    private void refreshDeviceList() {
        mSwipeLayout.setRefreshing(false);
        getActivity().invalidateOptionsMenu();
        adapter.setItems(devices);
        adapter.notifyDataSetChanged();
    }

    /**
     * firstElement takes only the first account emission and turns the stream into a Maybe. Both a
     * value and an empty completion lead to loadDevices, so the database is reread either way.
     * Only an error skips the reload and shows the parsed message. bindMaybeUntilDestroy ties the
     * subscription to the fragment's destruction.
     */
    private void reloadDevices() {
        mSwipeLayout.setRefreshing( true);
        Maybe<AccountEntity> maybe = accountRepository.observeAccount(true)
                .firstElement()
                .compose(bindMaybeUntilDestroy());
        MaybeObserver<AccountEntity> observer = new MaybeObserver<AccountEntity>() {
            @Override
            public void onError(Throwable e) {
                mSwipeLayout.setRefreshing( false);
                ErrorDTO error = ErrorParser.parseError(e);
                showError(error.getMessage());
            }

            @Override
            public void onSuccess(@io.reactivex.annotations.NonNull AccountEntity account) {
                mSwipeLayout.setRefreshing( false);
                loadDevices();
            }

            @Override
            public void onComplete() {
                mSwipeLayout.setRefreshing( false);
                loadDevices();
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
            }
        };

        maybe.subscribe(observer);
    }

    /**
     * getDevice can return null for the position, and then nothing happens. Example: a long press
     * on the device whose id equals activeDeviceId shows a toast and opens no action mode; any
     * other device is selected first, so the bar opens with one item.
     */
    private void startActionMode(int position) {
        final Device device = adapter.getDevice(position);
        if (device == null) {
            return;
        }
        if (TextUtils.equals(activeDeviceId, device.getId())) {
            Toast.makeText(getActivity(), R.string.error_remove_active_device, Toast.LENGTH_SHORT).show();
        } else {
            adapter.selectDevice(device.getId());
            actionMode = ((AppCompatActivity)getActivity())
                    .startSupportActionMode(new ActionMode.Callback() {
                        @Override
                        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                            mode.getMenuInflater().inflate(R.menu.device_list_cab, menu);
                            return true;
                        }

                        @Override
                        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                            // The menu is not changed after onCreateActionMode inflates it.
                            return false;
                        }

                        @Override
                        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                            int itemId = item.getItemId();
                            // Passes the adapter's current selection to the confirmation dialog;
                            // returning true marks the click as handled.
                            if (itemId == R.id.menu_remove) {
                                Set<Device> selection = adapter.getSelectedDevices();
                                confirmRemove(selection);
                                return true;
                            }
                            return false;
                        }

                        @Override
                        public void onDestroyActionMode(ActionMode mode) {
                            // Runs however the bar closes (back, done, or finish after a removal).
                            // It clears the selection and nulls actionMode so later taps go back
                            // to handleItemClick.
                            adapter.clearSelection();
                            actionMode = null;
                        }
                    });
        }
    }

    /**
     * Reached only from the item listener while actionMode is non-null. A tap on the active device
     * deselects it; any other device goes through selectDevice and the bar is redrawn. If the
     * adapter then reports no selected items, finish triggers onDestroyActionMode.
     */
    private void toggleSelection(int position) {
        final Device device = adapter.getDevice(position);
        if (TextUtils.equals(device.getId(), activeDeviceId)) {
            adapter.deselectDevice(device.getId());
        } else {
            adapter.selectDevice(device.getId());
            actionMode.invalidate();
            if (adapter.getSelectedItems().size() == 0) {
                actionMode.finish();
            }
        }
    }

    @Override
    protected void onFragmentReady() {
        ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
    }

    public void loadDevices() {
        if (null != dbAdapter) {
            devices = dbAdapter.getDevices();

            refreshDeviceList();
        }
    }

    @Override
    public LifecycleOwner getViewLifecycleOwner() {
        return super.getViewLifecycleOwner();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The active id is read before the first load, so the selection checks already see it.
        this.activeDeviceId = preferences20.getDeviceId();
        loadDevices();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with invalidateOptionsMenu in refreshDeviceList, this lets the options menu be
        // rebuilt after each load.
        setHasOptionsMenu(true);
        // The adapter is built in onCreate, before onCreateView attaches it, so it survives when
        // the view is recreated.
        adapter = new DeviceListAdapter(getActivity());
        // Both click kinds first check actionMode: in selection mode they toggle. Otherwise a tap
        // does nothing and a long press starts the action mode.
        adapter.setItemListener(new RecyclerViewItemListener<DeviceListAdapter.DeviceViewHolder>() {
            @Override
            public void onItemClick(int position, DeviceListAdapter.DeviceViewHolder holder) {
                if (actionMode != null) {
                    toggleSelection(position);
                } else {
                    handleItemClick(position);
                }
            }

            @Override
            public void onItemLongClick(int position) {
                if (actionMode != null) {
                    toggleSelection(position);
                } else {
                    startActionMode(position);
                }
            }
        });
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_list, container, false);
        // Binding fills mSwipeLayout and mRecyclerView, which the next lines use right away.
        ButterKnife.bind(this, view);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.ic_primary,
                R.color.ic_secondary, R.color.ic_alert);
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the spinner so a refresh still running does not leave it spinning when the view
        // is rebuilt.
        mSwipeLayout.setRefreshing( false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the last loaded list without reading the database again.
        refreshDeviceList();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Turns off the spinner when the fragment leaves the screen, as in onDestroyView.
        mSwipeLayout.setRefreshing( false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * A null or empty selection shows no dialog. Only the positive button starts the removal. Any
     * other choice just closes the dialog and leaves the action mode open with its selection. The
     * inherited mStateWillLoss flag is passed to showSafely.
     */
    private void confirmRemove(final Set<Device> selection) {
        if (selection != null && !selection.isEmpty()) {
            AlertChoiceDialogFragment dialog =
                    AlertChoiceDialogFragment.newInstance(0, getString(R.string.dialog_message_remove_devices),
                            getString(R.string.dialog_title_remove_device_tokens), getString(R.string.action_remove),
                            getString(R.string.dialog_give_up));
            dialog.setClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int pos) {
                    if (pos == DialogInterface.BUTTON_POSITIVE) {
                        removeDevices(selection);
                    }
                }
                });
            dialog.showSafely(getChildFragmentManager(), "remove_device_tokens", mStateWillLoss);
        }
    }

    @Override
    public void onRefresh() {
        reloadDevices();
    }

    /**
     * Shows a progress dialog whose maximum is the selection size and whose message starts at 0 of
     * that total. Each token logout gives a Maybe<Boolean>: true maps to the device id, while
     * false or null maps to empty, so only successful logouts reach onNext. flatMapMaybe runs the
     * logouts without waiting for one another, so ids can arrive in any order. Example: 3
     * selected, 2 logouts true, 1 false gives two onNext calls, progress 2 of 3, then onComplete.
     */
    private void removeDevices(final Set<Device> selection) {
        if (selection != null && !selection.isEmpty()) {
            final ProgressDialogFragment spinner = ProgressDialogFragment.newInstance(0, null,
                    getString(R.string.message_spinner_logout, 0, selection.size()), selection.size(), 0);
            spinner.showSafely(getChildFragmentManager(), "progress", mStateWillLoss);
            final int total = selection.size();

            Observable.fromIterable(selection)
                    .flatMapMaybe(device -> accountRepository.logout(device.getToken())
                            .flatMap(
                                    (Function<Boolean, Maybe<String>>) bool -> {
                                        if (null != bool && bool) {
                                            return Maybe.just(device.getId());
                                        } else {
                                            return Maybe.empty();
                                        }
                                    }
                            )
                    )
                    .compose(bindObservableUntilDestroy())
                    .subscribe(new Observer<String>() {
                        // Counts devices actually removed; it drives the progress bar and the
                        // message.
                        int completedCount;

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(String id) {
                            if (null != id) {
                                synchronized (lock) {
                                    // The database row goes first. The adapter is then searched by
                                    // id, so the same Device object is removed from both the list
                                    // and the adapter.
                                    dbAdapter.deleteDevice(id);
                                    Device device = adapter.findDevice(id);
                                    devices.remove(device);
                                    adapter.removeDevice(device);
                                }
                                completedCount++;
                                spinner.setProgress(completedCount);
                                spinner.setMessage(getString(R.string.message_spinner_logout, completedCount, total));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Redraws the list so rows removed before the failure disappear. It
                            // dismisses the spinner only if it is still attached, then shows the
                            // parsed error. The action mode stays open. Any exception thrown while
                            // doing this is logged, not rethrown.
                            try {
                                adapter.notifyDataSetChanged();
                                if (spinner.isAdded()) {
                                    spinner.dismiss();
                                }
                                ErrorDTO error = ErrorParser.parseError(e);
                                showError(error.getMessage());
                            } catch (Throwable e1) {
                                LogUtils.logErrorWithCause(TAG, e1.getMessage(), e1);
                            }
                        }

                        @Override
                        public void onComplete() {
                            // isAdded avoids dismissing a spinner that is no longer attached.
                            if (spinner.isAdded()) {
                                spinner.dismiss();
                            }
                            // Finishing the bar clears the selection through onDestroyActionMode
                            // before the final redraw.
                            if (actionMode != null) {
                                actionMode.finish();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }
}
