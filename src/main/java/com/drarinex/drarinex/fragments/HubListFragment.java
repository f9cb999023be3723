/*
 * Lists the hubs stored in the local database and opens a HubFragment for the one that is tapped.
 * The list is always read from the database by loadNvrs. A listNvrs server call, made on the first
 * resume or on a swipe, only triggers another database read once it succeeds, completes empty or
 * fails. The empty layout shows when no hubs are stored, and its add button and the menu's add
 * action both open AddCameraActivity with an add-hub action. The nvrs field is shared state:
 * loadNvrs sets it, and updateViews and onResume read it.
 */
package com.drarinex.drarinex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.activities.AddCameraActivity;
import com.drarinex.drarinex.adapter.NvrListAdapter;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.models.nvr.Nvr;
import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.net.nvr.HubError;
import com.drarinex.drarinex.ui.BaseActivity;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.ui.widgets.LoadingButton;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class HubListFragment extends InjectedFragment
    implements SwipeRefreshLayout.OnRefreshListener {

  public static final String TAG = "HubListFragment";

  private NvrListAdapter adapter;
  private LinearLayoutManager layoutManager;
  /**
   * Null until the first database read, which lets onResume start the server refresh only once per
   * instance.
   */
  private List<Nvr> nvrs;

  @BindView(R.id.swipe_layout) SwipeRefreshLayout mSwipeLayout;
  @BindView(android.R.id.list) RecyclerView mRecyclerView;
  @BindView(R.id.empty_layout) ViewGroup mEmptyLayout;
  @BindView(R.id.add_button) LoadingButton mAddButton;
  private Unbinder unbinder;

  /**
   * Set by HubListFragment_MembersInjector's static setters and null until then; loadNvrs checks
   * dbAdapter for that case.
   */
  HubAPIClient apiClient;
  DrarinexPreferences preferences;
  DBAdapter dbAdapter;

  public static HubListFragment newInstance() {
    HubListFragment fragment = new HubListFragment();
    Bundle args = new Bundle();

    fragment.setArguments(args);
    return fragment;
  }

  @Override protected void inject() {
    DrarinexApplication application = (DrarinexApplication) getActivity().getApplication();
    application.getDrarinexComponent().inject(this);
  }

  @Override public void onCreate (Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);

    // The adapter and its click subscription are made once in onCreate, not in onCreateView, so
    // they survive view recreation. A tap opens the hub's detail unless the host is finishing or
    // is not a BaseActivity.
    adapter = new NvrListAdapter(getActivity());
    adapter.getItemClicks().subscribe(nvr -> {
      if (getActivity() instanceof BaseActivity && !getActivity().isFinishing()) {

        HubFragment fragment = HubFragment.newInstance(nvr.getId());
        ((BaseActivity) getActivity()).addFragment(fragment, HubFragment.TAG);
      }
    });
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The adapter needs its own injection, which happens here, where getActivity is available.
    injectAdapter(adapter);
  }

  private void injectAdapter (NvrListAdapter adapter) {
    DrarinexApplication application = (DrarinexApplication) getActivity().getApplication();

    application.getDrarinexComponent().inject(adapter);
  }

  @Override public View onCreateView (LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View v = inflater.inflate(R.layout.fragment_nvr_list, container, false);

    unbinder = ButterKnife.bind(this, v);

    mSwipeLayout.setOnRefreshListener(this);
    mSwipeLayout.setColorSchemeResources(R.color.PRIMARY, R.color.DANGER, R.color.BASE);

    layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    mRecyclerView.setLayoutManager(layoutManager);

    mRecyclerView.setAdapter(adapter);

    return v;
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.fragment_nvr_list, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_add_nvr:
        openAddNvr();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override public void onRefresh() {
    refreshNvrs();
  }

  @Override public void onResume() {
    super.onResume();

    // The server refresh runs only on the first resume, while nvrs is still null; later resumes
    // only reread the database. On the first resume both happen, and the database read runs while
    // the request is still pending.
    if (nvrs == null){
      refreshNvrs();
    }

    loadNvrs();
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
  }

  public void loadNvrs() {
    // Does nothing before injection, which leaves nvrs null.
    if (dbAdapter != null) {
      nvrs = dbAdapter.getNvrs();
      updateViews();
    }
  }

  private void updateViews() {
    getActivity().setTitle(R.string.HUB_TITLE);
    // The empty layout shows for both a null list and a list of size 0.
    if (nvrs != null && nvrs.size() > 0) {
      mEmptyLayout.setVisibility(View.GONE);
    } else {
      mEmptyLayout.setVisibility(View.VISIBLE);
    }
    // Clearing before addAll replaces the whole contents, so hubs that are gone from the database
    // drop out of the list.
    adapter.clear();
    adapter.addAll(nvrs);
    getActivity().invalidateOptionsMenu();
  }

  @OnClick(R.id.add_button) void onClick() {
    openAddNvr();
  }

  private void openAddNvr() {
    Intent intent = new Intent(getContext(), AddCameraActivity.class);
    intent.setAction("com.drarinex.drarinex.ACTION_ADD_NVR");
    startActivity(intent);
  }

  private void refreshNvrs() {
    mSwipeLayout.setRefreshing(true);

    // The returned ids are not used: onSuccess and an empty onComplete both go to onNvrsLoaded,
    // which rereads the database. bindMaybeUntilDestroy ties the request to this fragment's
    // lifetime.
    apiClient.listNvrs()
        .compose(bindMaybeUntilDestroy())
        .subscribe(new MaybeObserver<List<String>>() {
          @Override public void onSubscribe(Disposable d) {
          }
          @Override public void onSuccess(List<String> nvrs) {
            onNvrsLoaded(nvrs);
          }
          @Override public void onComplete() {
            onNvrsLoaded(null);
          }
          @Override public void onError(Throwable e) {
            // On failure the list is still reloaded from the database before the error is shown;
            // any exception thrown while doing this is logged.
            try {
              mSwipeLayout.setRefreshing(false);
              loadNvrs();

              HubError hubError = apiClient.parseError(e);
              showError(hubError.message);
            } catch (Throwable th) {
              LogUtils.logErrorWithCause(TAG, th.getMessage(), th);
            }
          }

          public void onNvrsLoaded(List<String> nvrIds) {
            // The bound views are null after onDestroyView, so a reply that arrives later is
            // ignored.
            if (mSwipeLayout == null) {
              return;
            }
            mSwipeLayout.setRefreshing(false);
            loadNvrs();
          }
        });
  }
}
