/*
 * Shows the detail screen for one hub, chosen by the id passed to newInstance, and draws it from
 * the copy stored in the local database. On each resume it reads that stored hub and fills the
 * views. It then asks the server for a status update followed by a fresh hub fetch, and when that
 * chain succeeds it rereads the database and redraws. The nvr field is shared state: loadNvr sets
 * it, updateViews and the options menu read it, and the click handlers and the delete flow use its
 * id. Deleting goes through a confirmation dialog and then a cancellable progress dialog that is
 * tied to the delete request.
 */
package com.drarinex.drarinex.fragments;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.models.nvr.Nvr;
import com.drarinex.drarinex.models.nvr.NvrCamera;
import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.net.nvr.HubError;
import com.drarinex.drarinex.ui.BaseActivity;
import com.drarinex.drarinex.utils.DateUtils;
import com.drarinex.drarinex.utils.LogUtils;

import io.reactivex.MaybeSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class HubFragment extends InjectedFragment implements SwipeRefreshLayout.OnRefreshListener {

  public static final String TAG = "HubFragment";
  /**
   * Hub id read from the arguments in onCreate; it keys the database lookup and both server calls
   * in refreshHub.
   */
  private String nvrId;
  /**
   * Last database copy of the hub, or null when none is stored; null hides the delete action and
   * the three detail rows.
   */
  private Nvr nvr;
  private Unbinder unbinder;

  @Inject HubAPIClient apiClient;
  @Inject DrarinexPreferences preferences;
  @Inject DBAdapter dbAdapter;

  @BindView(R.id.swipe_layout) SwipeRefreshLayout mSwipeLayout;
  @BindView(R.id.hub_name_item) View hubNameItem;
  @BindView(R.id.hub_name_text) TextView hubNameText;
  @BindView(R.id.cameras_item) View camerasItem;
  @BindView(R.id.cameras_text) TextView cameraText;
  @BindView(R.id.debug_item) View debugItem;
  @BindView(R.id.cameras) TextView cameraRecording;

  /**
   * Stores the id under "nvrId" in the arguments bundle, which onCreate reads back, so the id is
   * still there when the system recreates the fragment.
   */
  public static HubFragment newInstance (@NonNull String nvrId) {
    HubFragment fragment = new HubFragment();
    Bundle args = new Bundle();
    args.putString("nvrId", nvrId);

    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate (Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);

    // getArguments must be non-null here, so an instance made without newInstance fails at this
    // line.
    nvrId = getArguments().getString("nvrId");
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override public View onCreateView (LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View v = inflater.inflate(R.layout.fragment_nvr, container, false);

    // Binds the @BindView fields and @OnClick handlers to this view; onDestroyView releases the
    // returned unbinder.
    unbinder = ButterKnife.bind(this, v);

    mSwipeLayout.setOnRefreshListener(this);
    mSwipeLayout.setColorSchemeResources(R.color.PRIMARY, R.color.DANGER, R.color.BASE);

    return v;
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.fragment_nvr, menu);
    super.onCreateOptionsMenu(menu, inflater);

    // Delete is offered only once a hub has loaded, because showDeleteDialog works on the loaded
    // hub.
    if (nvr == null) {
      menu.findItem(R.id.action_delete).setVisible(false);
    } else {
      menu.findItem(R.id.action_delete).setVisible(true);
    }
  }

  @Override protected void inject() {
    DrarinexApplication application = (DrarinexApplication) getActivity().getApplication();
    application.getDrarinexComponent().inject(this);
  }

  /**
   * Runs again after each invalidateOptionsMenu call from updateViews, so the delete item keeps
   * following the current nvr value.
   */
  @Override public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);

    if (nvr == null) {
      menu.findItem(R.id.action_delete).setVisible(false);
    } else {
      menu.findItem(R.id.action_delete).setVisible(true);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_delete:
        showDeleteDialog(nvr);
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Each of these three handlers opens a sub-screen keyed by the loaded hub's id, and does nothing
   * when the host is not a BaseActivity.
   */
  @OnClick(R.id.cameras_item) void onCamerasItemClicked() {
    if (getActivity() instanceof BaseActivity) {

      HubCameraScanFragment fragment = HubCameraScanFragment.newInstance(nvr.getId());
      ((BaseActivity) getActivity()).addFragment(fragment, HubCameraScanFragment.LOG_TAG);
    }
  }

  @OnClick(R.id.hub_name_item) void onHubNameItemClicked() {
    if (getActivity() instanceof BaseActivity) {

      ChangeHubNameFragment fragment = ChangeHubNameFragment.newInstance(nvr.getId());
      ((BaseActivity) getActivity()).addFragment(fragment, ChangeHubNameFragment.logTag);
    }
  }

  @OnClick(R.id.debug_item) void onDebugItemClicked() {
    if (getActivity() instanceof BaseActivity) {

      NvrDebugFragment fragment = NvrDebugFragment.newInstance(nvr.getId());

      ((BaseActivity) getActivity()).addFragment(fragment, NvrDebugFragment.TAG);
    }
  }

  @Override public void onRefresh() {
    refreshHub();
  }

  /**
   * The spinner is turned on first and turned off in both result paths. requestStatusUpdate runs
   * first; its value is dropped and getNvr is then requested for the same id, with the casts
   * making the Maybe types line up. Work runs on the io scheduler, results arrive on the main
   * thread, and bindMaybeUntilDestroy ties the subscription to this fragment's lifetime.
   */
  private void refreshHub() {
    mSwipeLayout.setRefreshing(true);

    apiClient.requestStatusUpdate(nvrId)
        .flatMap((Function) ((Function<String, MaybeSource>) s -> apiClient.getNvr(nvrId)))
        .compose(bindMaybeUntilDestroy())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((Consumer<String>) s -> {
          // The view may be gone when the reply arrives; the bound view fields are null by then,
          // so the reply is dropped.
          if (getView() == null) return;
          mSwipeLayout.setRefreshing(false);
          // Redraws from the database instead of from the emitted value.
          loadNvr();
          updateViews();
        }, (Consumer<Throwable>) e -> {
          // Only the spinner needs the view; the error message is still shown when the view is
          // gone.
          if (getView() != null) mSwipeLayout.setRefreshing(false);
          // Parsing or showing the error can itself throw; such a failure is logged under TAG
          // instead of crashing.
          try {
            HubError hubError = apiClient.parseError(e);
            showError(hubError.message);
          } catch (Throwable th) {
            LogUtils.logErrorWithCause(TAG, th.getMessage(), th);
          }
        });
  }

  /**
   * Stored data is drawn first so the screen fills at once, then a server refresh starts, so every
   * return to this screen makes a network round trip.
   */
  @Override public void onResume() {
    super.onResume();

    loadNvr();
    updateViews();

    refreshHub();
  }

  @Override public void onStop() {
    // Stops the spinner so it is not left animating while the fragment is stopped.
    mSwipeLayout.setRefreshing(false);
    super.onStop();
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // The null guard makes unbinding run only once, because a second unbind on the same Unbinder
    // throws.
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
  }

  public void loadNvr() {
    nvr = dbAdapter.getNvr(nvrId);
    // When the database has no hub for this id the screen quits; nvr stays null, so a following
    // updateViews hides the rows.
    if (nvr == null) {
      quit();
    }
  }

  /**
   * With no hub, the title falls back to HUB_TITLE and all three rows are hidden. The camera row
   * picks its text by count: a null or empty list gives the no-camera string, 1 gives the
   * single-camera string, and 3 gives the plural string filled with "3".
   */
  private void updateViews() {
    if (nvr == null) {
      getActivity().setTitle(R.string.HUB_TITLE);
      camerasItem.setVisibility(View.GONE);
      hubNameItem.setVisibility(View.GONE);
      debugItem.setVisibility(View.GONE);
    } else {
      getActivity().setTitle(
          TextUtils.isEmpty(nvr.getName()) ? getString(R.string.HUB_TITLE) : nvr.getName());

      camerasItem.setVisibility(View.VISIBLE);
      hubNameItem.setVisibility(View.VISIBLE);

      hubNameText.setText(
          TextUtils.isEmpty(nvr.getName()) ? getString(R.string.HUB_TITLE) : nvr.getName());

      if (nvr.getCameras() == null || nvr.getCameras().size() == 0) {
        cameraText.setText(R.string.HUB_DETAIL_NO_CAMERAS_VALUE);
      } else {
        if (nvr.getCameras().size() == 1) {
          cameraText.setText(R.string.HUB_DETAIL_ONE_CAMERA_VALUE);
        } else {
          cameraText.setText(getString(R.string.HUB_DETAIL_MULTIPLE_CAMERAS_VALUE,
              String.valueOf(nvr.getCameras().size())));
        }
      }

      // The debug row shows only while the preference is on. For an online hub it counts recording
      // cameras, so 2 of 4 gives "2 cameras recording"; for an offline hub it shows the time since
      // getUpdated, or "Offline" when no update time is stored.
      if (preferences.isDebugEnabled()) {
        debugItem.setVisibility(View.VISIBLE);

        if (nvr.isOnline()) {
          if (nvr.getCameras() != null) {
            int recording = 0;
            for (NvrCamera c : nvr.getCameras()) {
              if (c.isRecording()) {
                recording++;
              }
            }

            cameraRecording.setText(recording + " cameras recording");
          } else {
            cameraRecording.setText(null);
          }
        } else {
          if (nvr.getUpdated() != null) {
            cameraRecording.setText("Last online " +
                DateUtils.formatRelativeTime(getContext(), System.currentTimeMillis(), nvr.getUpdated().getTime()));
          } else {
            cameraRecording.setText("Offline");
          }
        }
      } else {
        debugItem.setVisibility(View.GONE);
      }
    }

    // Rebuilds the options menu so onPrepareOptionsMenu can show or hide delete for the new state.
    getActivity().invalidateOptionsMenu();
  }

  @Override public void onConfigurationChanged (Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  private void showDeleteDialog(Nvr nvr) {
    AlertChoiceDialogFragment alertChoiceDialogFragment =
        AlertChoiceDialogFragment.newInstance(0, getString(R.string.HUB_DETAIL_DELETE_ALERT_TITLE),
            getString(R.string.HUB_DETAIL_DELETE_ALERT_DESC),
            getString(R.string.alert_dialog_delete), getString(R.string.alert_dialog_cancel));
    // Only the positive button starts the delete; any other button does nothing here.
    alertChoiceDialogFragment.setOnClickListener((dialog, which) -> {

      if (which == DialogInterface.BUTTON_POSITIVE) {

        ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance(0,
            "Removing Hub", "Removing " + (nvr.getName() != null ? nvr.getName() : "Lumen Hub") +
                " from your account", 0, 0);

        // The delete subscription is made before the progress dialog is shown, so its Disposable
        // can be passed to the cancel listener below. On success the host goes back unless it is
        // finishing; on failure a toast and a log entry are produced. Both paths dismiss with
        // state loss allowed, since the fragment state may already be saved by then.
        Disposable disposable = apiClient.deleteDevice(nvr.getId())
            .compose(bindCompletableUntilDestroy())
            .subscribe(() -> {
              progressDialogFragment.dismissAllowingStateLoss();

              if (getActivity() instanceof BaseActivity && !getActivity().isFinishing()) {
                ((BaseActivity) getActivity()).goBack();
              }
            }, e -> {

              progressDialogFragment.dismissAllowingStateLoss();
              Toast.makeText(getContext(), "Failed to remove " + nvr.getName(), Toast.LENGTH_LONG)
                  .show();
              Log.e(TAG, "Failed to remove nvr", e);
            });

        progressDialogFragment.setCancelable(true);
        progressDialogFragment.show(getChildFragmentManager(), "progress", getMStateWillLoss());
        progressDialogFragment.setIndeterminate(false);
        // Cancelling the progress dialog aborts the pending delete request
        progressDialogFragment.setOnCancelListener(dialog1 -> disposable.dispose());
      }
    });
    alertChoiceDialogFragment.show(getChildFragmentManager(), "deleteNvr", getMStateWillLoss());
  }
}
