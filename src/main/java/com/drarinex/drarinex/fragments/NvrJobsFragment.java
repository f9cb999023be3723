/*
 * Shows the job list of one NVR, fetched from the hub, in a pull-to-refresh RecyclerView, with an
 * empty-state layout when there are no jobs. The NVR id comes from the arguments set by
 * newInstance. Every onResume and every swipe calls loadJobs, whose result rebuilds the fragment's
 * job list and hands it to updateUi. updateUi copies that list into the inner adapter and switches
 * between the list and the empty views. The adapter owns its own list, renders each job's id and
 * type, and publishes row clicks through an observable.
 */
package com.drarinex.drarinex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.net.nvr.responses.Job;
import com.drarinex.drarinex.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NvrJobsFragment extends InjectedFragment implements SwipeRefreshLayout.OnRefreshListener, RootFragment.RecyclerViewFragment {
  public static final String TAG = NvrJobsFragment.class.getSimpleName();

  @Inject
  HubAPIClient hubClient;
  @Inject
  DrarinexPreferences preferences;
  @Inject
  DBAdapter dbAdapter;

  /**
   * Factory that stores the NVR id under "nvrId", the key onCreate reads back.
   */
  public static NvrJobsFragment newInstance(String nvrId) {
    NvrJobsFragment fragment = new NvrJobsFragment();
    Bundle args = new Bundle();
    args.putString("nvrId", nvrId);
    fragment.setArguments(args);
    return fragment;
  }

  @BindView(R.id.swipe_layout)
  SwipeRefreshLayout mSwipeLayout;
  @BindView(R.id.empty_layout)
  ViewGroup mEmptyLayout;
  @BindView(R.id.empty_message)
  TextView mEmptyMessage;
  @BindView(android.R.id.list)
  RecyclerView mRecyclerView;

  private LinearLayoutManager layoutManager;

  private NvrJobListAdapter adapter;
  /**
   * Latest fetch result, with the running job first; the adapter keeps a separate copy.
   */
  private List<Job> jobs = new ArrayList<Job>();
  private String nvrId;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);

    // Created here rather than in onCreateView so the same adapter is reattached whenever the view
    // is rebuilt.
    adapter = new NvrJobListAdapter(getActivity());
    adapter.jobClicks().subscribe(job -> {});

    if (getArguments() != null) {
      nvrId = getArguments().getString("nvrId");
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_nvr_jobs, container, false);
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
    loadJobs();
  }

  @Override
  public void onResume() {
    super.onResume();

    loadJobs();
  }

  @Override
  public void onStop() {
    // Stops the refresh spinner whenever the fragment stops, whether or not a request is still
    // pending.
    mSwipeLayout.setRefreshing(false);
    super.onStop();
  }

  @Override
  public void refresh() {
    // mRecyclerView is null until onCreateView has bound the views.
    if (mRecyclerView != null) {
      mRecyclerView.smoothScrollToPosition(0);
    }
  }

  @Override
  protected void inject() {
    ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  private void updateUi() {
    getActivity().setTitle(R.string.HUB_TITLE);

    // Clearing first means each call replaces the rows rather than appending, so rows from an
    // earlier load are not kept.
    adapter.clearJobs();
    // Example: an empty result hides the list and shows mEmptyLayout; one or more jobs do the
    // reverse.
    if (jobs != null && jobs.size() > 0) {
      mRecyclerView.setVisibility(View.VISIBLE);
      mEmptyLayout.setVisibility(View.GONE);

      adapter.addJobs(jobs);
    } else {
      mRecyclerView.setVisibility(View.GONE);
      mEmptyLayout.setVisibility(View.VISIBLE);
    }

    getActivity().invalidateOptionsMenu();
  }

  private void loadJobs() {
    // The spinner turns on for both swipe and resume loads, and both callbacks below turn it off.
    mSwipeLayout.setRefreshing(true);
    hubClient.getJobs(nvrId)
        .compose(bindMaybeUntilDestroy())
        .subscribe(jobResponse -> {
          // The list is rebuilt from scratch, with the current job first and then the queue in
          // order. Example: current J1 with queue [J2, J3] gives [J1, J2, J3]; with no current job
          // it gives [J2, J3].
          jobs.clear();
          if (jobResponse.current != null) {
            jobs.add(jobResponse.current);
          }
          jobs.addAll(jobResponse.queue);
          mSwipeLayout.setRefreshing(false);
          updateUi();
        }, throwable -> {
          mSwipeLayout.setRefreshing(false);
          // On failure the previous list stays on screen; only a toast and a log entry report the
          // error.
          Toast.makeText(getContext(), "Error getting job queue", Toast.LENGTH_LONG).show();
          LogUtils.logErrorWithCause(TAG, "Error getting job queue for " + nvrId, throwable);
        });
  }

  public class NvrJobListAdapter extends RecyclerView.Adapter<NvrJobsFragment.NvrJobListAdapter.ViewHolder> {

    /**
     * Emits a job for each row click; as a PublishSubject it passes on only clicks made after a
     * subscriber subscribes.
     */
    private final PublishSubject<Job> jobSubject = PublishSubject.create();
    private List<Job> jobs = new ArrayList<>();

    private Context context;

    public NvrJobListAdapter(Context context) {
      this.context = context;
    }

    public Observable<Job> jobClicks() {
      return jobSubject;
    }

    /**
     * Appends to the existing items, so callers clear first to replace them; notifyDataSetChanged
     * redraws every row.
     */
    public void addJobs(List<Job> jobs) {
      this.jobs.addAll(jobs);
      notifyDataSetChanged();
    }

    public void clearJobs() {
      this.jobs.clear();
      notifyDataSetChanged();
    }

    public Job getJob(int position) {
      return jobs.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_nvr_job, parent, false);
      return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
      // Shows the job id in the name field and the job type in the type field.
      final Job item = getJob(position);
      holder.nameText.setText(item.id);
      holder.typeText.setText(item.jobType);
    }

    @Override
    public int getItemCount() {
      return jobs != null ? jobs.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.name_text)
      TextView nameText;
      @BindView(R.id.type_text)
      TextView typeText;

      public ViewHolder(View view) {
        super(view);
        // Binding in the constructor finds each holder's TextViews once and reuses them as rows
        // are recycled.
        ButterKnife.bind(this, view);

        // getAdapterPosition() can be NO_POSITION (-1) during a layout change, so such clicks are
        // ignored.
        view.setOnClickListener(v -> {
          int position = getAdapterPosition();
          if (position != RecyclerView.NO_POSITION) {
            jobSubject.onNext(getJob(position));
          }
        });
      }
    }
  }
}
