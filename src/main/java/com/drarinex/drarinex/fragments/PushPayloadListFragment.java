/*
 * Lists stored push payloads from the database in a RecyclerView, with pull-to-refresh and a
 * long-press multi-selection mode. The adapter is created in onCreate and attached to the list in
 * onCreateView. It is filled by loadPayloads, which runs once after the activity is created and
 * again on each refresh gesture, while onResume shows the last loaded list again. A long press
 * starts a contextual action bar. While that bar is active, taps toggle the selection, and
 * removing the last selection closes the bar. The remove action asks for confirmation about the
 * selected payloads.
 */
package com.drarinex.drarinex.fragments;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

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
import com.drarinex.drarinex.adapter.PushPayloadListAdapter;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.ui.widgets.RecyclerViewItemListener;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.db.model.PushPayload;
import com.drarinex.domain.DrarinexPreferences;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class PushPayloadListFragment extends InjectedFragment
    implements SwipeRefreshLayout.OnRefreshListener {
  @SuppressWarnings("unused")
  private static final String TAG = LogUtils.getClassTag(PushPayloadListFragment.class);

  @BindView(R.id.refresher_layout)
  SwipeRefreshLayout mSwipeLayout;

  @BindView(android.R.id.list)
  RecyclerView mRecyclerView;

  /**
   * Filled in onFragmentReady. loadPayloads checks for null before using it.
   */
  @Inject
  DBAdapter dbAdapter;
  @Inject
  DrarinexPreferences preferences;

  private LinearLayoutManager layoutManager;

  private PushPayloadListAdapter adapter;
  /**
   * The last list read from the database. It is null until the first load, and refreshUi passes it
   * to the adapter unchanged.
   */
  private List<PushPayload> payloads;

  /**
   * Non-null only while the contextual action bar is shown. Item clicks check it to choose between
   * selecting and the normal action.
   */
  private ActionMode actionMode;

  @Override
  protected void onFragmentReady() {
    ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
  }

  @Override
  public LifecycleOwner getViewLifecycleOwner() {
    return super.getViewLifecycleOwner();
  }

  /**
   * onActivityCreated is called when the activity's onCreate()
   * method has returned.
   */
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    preferences.refresh();

    // Loads the list synchronously on the calling thread. At startup, refreshUi runs here and
    // again in onResume.
    loadPayloads();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  /**
   * 1. Called only once when first created<br/>
   * 2. Assign non-ui variables
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setHasOptionsMenu(true);

    adapter = new PushPayloadListAdapter(getActivity());
    // While actionMode is set, both tap and long press toggle the item. Otherwise a tap goes to
    // onItemClicked and a long press starts selection mode.
    adapter.setItemListener(new RecyclerViewItemListener<PushPayloadListAdapter.PushPayloadViewHolder>() {
      @Override
      public void onItemClick(int position, PushPayloadListAdapter.PushPayloadViewHolder vh) {
        if (actionMode != null) {
          toggleSelection(position);
        } else {
          onItemClicked(position);
        }
      }

      @Override
      public void onItemLongClick(int position) {
        if (actionMode != null) {
          toggleSelection(position);
        } else {
          startSelection(position);
        }
      }
    });

    Bundle args = getArguments();
  }

  private void onItemClicked(int position) {

  }

  /**
   * 1. View hierarchy is created --> Inflate the layout for this fragment<br/>
   * 2. Connect ui components variables with the views in xml layout<br/>
   * 3. Connect non-ui components with ui components
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_push_payload_list, container, false);
    ButterKnife.bind(this, view);

    // This fragment is the refresh listener, so a pull gesture calls onRefresh, which reloads from
    // the database.
    mSwipeLayout.setOnRefreshListener(this);
    mSwipeLayout.setColorSchemeResources(R.color.primary,
        R.color.accent, R.color.secondary);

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

  /**
   * Stops the refresh indicator when the view hierarchy is destroyed.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    mSwipeLayout.setRefreshing(false);

  }

  /**
   * Called when the Fragment is no longer resumed.
   */
  @Override
  public void onPause() {
    super.onPause();
  }

  /**
   * Called when the fragment is visible to the user and actively running.
   */
  @Override
  public void onResume() {
    super.onResume();

    refreshUi();
  }

  /**
   * Called when the Fragment is visible to the user.
   */
  @Override
  public void onStart() {
    super.onStart();
  }

  /**
   * Called when the Fragment is no longer started.<br/>
   * 1. Take care of hiding ui element such as loading<br/>
   */
  @Override
  public void onStop() {
    super.onStop();
    mSwipeLayout.setRefreshing(false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  /**
   * Stops the refresh spinner and asks the activity to rebuild its options menu, then pushes the
   * current list into the adapter and redraws all rows.
   */
  private void refreshUi() {
    mSwipeLayout.setRefreshing(false);
    getActivity().invalidateOptionsMenu();

    adapter.setPayloads(payloads);
    adapter.notifyDataSetChanged();

  }

  @Override
  public void onRefresh() {
    loadPayloads();
  }

  private void loadPayloads() {
    // When dbAdapter is null, nothing is loaded and the spinner is not stopped here; it only stops
    // later in onStop or onDestroyView.
    if (dbAdapter != null) {
      payloads = dbAdapter.listPushPayloads();

      refreshUi();
    }
  }

  /**
   * Selection is stored by payload id, not by position, so it does not depend on row positions. A
   * position with no item is ignored.
   */
  private void startSelection(int position) {
    PushPayload payload = adapter.getItem(position);
    if (payload == null) {
      return;
    }

    adapter.selectItem(payload.getId());

    // Start the contextual action bar for the selection
    actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(new ActionMode.Callback() {
      @Override
      public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.push_payload_menu, menu);
        return true;
      }

      @Override
      public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the action mode that the menu was not changed when invalidate()
        // runs.
        return false;
      }

      @Override
      public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
          case R.id.action_remove:
            // The selected set goes to the confirmation dialog. An empty set is dropped there
            // without showing anything.
            Set<PushPayload> items = adapter.getSelectedItems();
            showRemoveConfirmation(items);
            return true;
        }
        return false;
      }

      // This runs for every way the bar closes, including finish() from toggleSelection. It clears
      // the selection and nulls actionMode, which sends clicks back to the normal path.
      @Override
      public void onDestroyActionMode(ActionMode mode) {
        adapter.clearSelection();
        actionMode = null;
      }
    });
  }

  /**
   * Toggles by payload id and refreshes the action bar. When the toggle leaves zero ids selected,
   * finish() closes the bar, which also calls onDestroyActionMode.
   */
  private void toggleSelection(int position) {
    PushPayload payload = adapter.getItem(position);

    adapter.toggleItemSelection(payload.getId());

    actionMode.invalidate();

    if (adapter.getSelectedIds().size() == 0) {
      actionMode.finish();
    }
  }

  private void showRemoveConfirmation(Set<PushPayload> payloads) {
    // A null or empty set means no dialog. Otherwise the dialog gets icon 0, a title, a message, a
    // delete button and a cancel button, and it is shown in the child fragment manager under the
    // tag "remove_push_payload".
    if (payloads == null || payloads.isEmpty()) {
      return;
    }

    AlertChoiceDialogFragment fragment = AlertChoiceDialogFragment.newInstance(0,
        getString(R.string.confirm),
        getString(R.string.erase_selected_items),
        getString(R.string.dialog_delete),
        getString(R.string.cancel));
    fragment.setClickListener(new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {

      }
    });
    fragment.showSafely(getChildFragmentManager(), "remove_push_payload", mStateWillLoss);
  }
}
