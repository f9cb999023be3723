/*
 * Shows the local snoozes for one alarm in a pull-to-refresh list. onCreate reads the alarm id
 * from the "alarm_id" argument and creates the adapter, which onCreateView then attaches to the
 * RecyclerView. Each onResume and each swipe refresh reads the snoozes from the injected
 * DBAdapter, clears and refills the adapter, and invalidates the options menu. The refresh spinner
 * is switched off after every load and again in onStop.
 */
package com.drarinex.drarinex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.adapter.LocalSnoozeListAdapter;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.models.LocalSnooze;
import com.drarinex.drarinex.ui.main.RootFragment;

import java.util.List;

import javax.inject.Inject;

public class LocalSnoozeListFragment extends InjectedFragment implements SwipeRefreshLayout.OnRefreshListener, RootFragment.RecyclerViewFragment {

  @BindView(android.R.id.list)
  RecyclerView mRecyclerView;

  @BindView(R.id.swipe_layout)
  SwipeRefreshLayout mSwipeLayout;

  private LocalSnoozeListAdapter adapter;

  private LinearLayoutManager layoutManager;

  /**
   * Stays null when no arguments were supplied, and is then passed to the snooze query as is.
   */
  private String alarmId;

  public static final String TAG = "LocalSnoozeListFragment";

  /**
   * Holds the result of the most recent database query; every load replaces it.
   */
  private List<LocalSnooze> snoozes;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    adapter = new LocalSnoozeListAdapter(getActivity());

    if (getArguments() != null) {
      alarmId = getArguments().getString("alarm_id");
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_alarm_list, container, false);
    ButterKnife.bind(this, v);

    mSwipeLayout.setOnRefreshListener(this);
    mSwipeLayout.setColorSchemeResources(R.color.PRIMARY, R.color.DANGER, R.color.BASE);

    layoutManager = new LinearLayoutManager(getActivity());

    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setAdapter(adapter);

    return v;
  }

  @Override
  public void onRefresh() {
    loadSnoozes();
  }

  @Override
  public void onResume() {
    super.onResume();

    loadSnoozes();
  }

  @Override
  public void onStop() {
    mSwipeLayout.setRefreshing(false);
    super.onStop();
  }

  @Override
  public void refreshContent() {
    // Views are null until ButterKnife binds them in onCreateView, so the scroll is skipped before
    // that.
    if (mRecyclerView != null) {
      mRecyclerView.smoothScrollToPosition(0);
    }
  }

  @Override
  protected void inject() {
    ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
  }

  @Inject
  DBAdapter dbAdapter;

  @Inject
  DrarinexPreferences preferences;

  @Override
  public void onPause() {
    super.onPause();
  }

  /**
   * If dbAdapter has not been injected yet, the list is left unchanged, but the spinner is still
   * stopped below.
   */
  public void loadSnoozes() {
    if (dbAdapter != null) {
      snoozes = dbAdapter.getAllLocalSnoozes(alarmId);

      updateList();
    }

    mSwipeLayout.setRefreshing(false);
  }

  private void updateList() {
    // The adapter is cleared first, so a null or empty result leaves an empty list rather than
    // stale rows. For example, a query that returns 0 items skips addSnoozes.
    adapter.clearSnoozes();
    if (snoozes != null && snoozes.size() > 0) {
      adapter.addSnoozes(snoozes);
    }

    // The activity rebuilds its options menu after the list contents change.
    getActivity().invalidateOptionsMenu();
  }
}
