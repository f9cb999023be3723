/*
 * Shows the job queue of one NVR, whose id arrives in the fragment arguments, as a
 * swipe-to-refresh list. Each resume or swipe calls loadJobs, which asks the hub API client for
 * the queue. It then rebuilds the jobs list with the current job first and the queued jobs after
 * it. refreshViews copies that list into the adapter or shows the empty layout instead. The
 * adapter keeps its own item list and reports row clicks through a subject.
 */
package com.drarinex.drarinex.ui.nvr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.net.nvr.HubAPIClient
import com.drarinex.drarinex.net.nvr.responses.GetJobQueueResponse
import com.drarinex.drarinex.net.nvr.responses.Job
import com.drarinex.drarinex.ui.main.RootFragment
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.db.DBAdapter
import com.drarinex.domain.DrarinexPreferences

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

class NvrJobsFragment : InjectedFragment(), RootFragment.RecyclerViewFragment, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the latest fetched jobs and is filled only by a successful load; the adapter holds a
     * separate copy, so clearing this list does not change the rows until refreshViews runs.
     */
    private val jobs = ArrayList<Job>()
    private lateinit var mListAdapter: NvrJobListAdapter

    /**
     * Set in onCreate only when arguments exist; newInstance always provides it, and loadJobs
     * throws if it was never set.
     */
    private lateinit var mNvrId: String

    @Inject
    lateinit var dbAdapter: DBAdapter

    @BindView(R.id.list_empty)
    lateinit var mEmptyLayout: ViewGroup

    @BindView(R.id.list_empty_message)
    lateinit var mEmptyMessage: TextView

    @BindView(android.R.id.list)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.swipe_container)
    lateinit var mSwipeLayout: SwipeRefreshLayout

    private lateinit var mLayoutManager: LinearLayoutManager

    @Inject
    lateinit var mHubAPIClient: HubAPIClient

    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Created here, before onCreateView attaches it to the RecyclerView, so the same adapter
        // and its items outlive a recreated view.
        mListAdapter = NvrJobListAdapter()

        mListAdapter.clickEvents.subscribe(object: Consumer<Job> {
            override fun accept(job: Job) {

            }
        })

        arguments?.let {
            mNvrId = it.getString("nvrId")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_trait_list_single_view, container, false)
        ButterKnife.bind(this, v)
        mSwipeLayout.setOnRefreshListener(this)
        mSwipeLayout.setColorSchemeResources(R.color.cammybertBlue, R.color.bootsBlue, R.color.deepDarkBlue)

        mLayoutManager = LinearLayoutManager(activity)
        mRecyclerView.layoutManager = mLayoutManager

        mRecyclerView.adapter = mListAdapter

        return v
    }

    /**
     * Reloads each time the fragment resumes, so returning to the screen fetches the queue again.
     */
    override fun onResume() {
        super.onResume()

        loadJobs()
    }

    /**
     * Stops the spinner in case a load was still in flight when the fragment stopped.
     */
    override fun onStop() {
        mSwipeLayout.isRefreshing = false

        super.onStop()
    }

    override fun refreshContent() {
        mRecyclerView.smoothScrollToPosition(0)
    }

    override fun onRefresh() {
        loadJobs()
    }

    private fun refreshViews() {
        activity?.setTitle(R.string.jobs)
        // setItems appends, so the old rows are cleared first; without this each refresh would
        // duplicate the list.
        mListAdapter.clearItems()
        // For example, a current job plus two queued jobs gives size 3 and shows three rows, while
        // an empty queue with no current job hides the list and shows the empty layout.
        if (jobs.size > 0) {
            mRecyclerView.visibility = View.VISIBLE
            mEmptyLayout.visibility = View.GONE
            mListAdapter.setItems(jobs)
        } else {
            mRecyclerView.visibility = View.GONE
            mEmptyLayout.visibility = View.VISIBLE
        }
        activity?.invalidateOptionsMenu()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun loadJobs() {
        // Shows the spinner; both consumers below turn it off again when a response or an error
        // arrives.
        mSwipeLayout.isRefreshing = true

        mHubAPIClient.getJobs(mNvrId).compose(bindMaybeUntilDestroy()).subscribe(object : Consumer<GetJobQueueResponse> {
            override fun accept(getJobQueueResponse: GetJobQueueResponse) {
                // The new response replaces the previous one rather than merging with it.
                jobs.clear()

                // The running job, if any, goes first, so with current J1 and queue [J2, J3] the
                // list becomes J1, J2, J3.
                if (getJobQueueResponse.current != null) {
                    jobs.add(getJobQueueResponse.current)
                }

                jobs.addAll(getJobQueueResponse.queue)
                mSwipeLayout.isRefreshing = false
                refreshViews()
            }
        }, object : Consumer<Throwable> {
            // On failure, jobs and the shown rows keep their previous contents; only a toast and a
            // log entry report the error.
            override fun accept(error: Throwable) {
                mSwipeLayout.isRefreshing = false
                Toast.makeText(context, "Error getting job queue", Toast.LENGTH_LONG).show()
                LogUtils.logErrorWithCause(
                    TAG,
                    "Error getting job queue for " + mNvrId,
                    error
                )
            }
        })
    }

    /**
     * Keeps its own copy of the items, filled only through setItems and emptied through
     * clearItems, each of which redraws the whole list.
     */
    inner class NvrJobListAdapter : RecyclerView.Adapter<NvrJobsFragment.NvrJobListAdapter.ViewHolder>() {
        private val items = ArrayList<Job>()

        /**
         * A PublishSubject has no replay, so only observers subscribed at click time receive the
         * clicked job.
         */
        private val clickSubject = PublishSubject.create<Job>()

        val clickEvents: Observable<Job>
            get() = clickSubject

        override fun getItemCount(): Int {
            return items.size
        }

        fun clearItems() {
            items.clear()

            notifyDataSetChanged()
        }

        /**
         * Throws if position is outside the current items, which is why clicks check NO_POSITION
         * first.
         */
        fun getItem(position: Int): Job {
            return items[position]
        }

        fun setItems(cameras: List<Job>) {
            items.addAll(cameras)

            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): NvrJobsFragment.NvrJobListAdapter.ViewHolder {
            val v = LayoutInflater.from(viewGroup.context).inflate(
                R.layout.fragment_nvr_jobs_viewholder,
                viewGroup, false)

            return ViewHolder(v)
        }

        override fun onBindViewHolder(viewHolder: NvrJobsFragment.NvrJobListAdapter.ViewHolder, position: Int) {
            val job = getItem(position)

            viewHolder.nameText.text = job.id
            viewHolder.typeText.text = job.jobType
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            @BindView(R.id.name)
            lateinit var nameText: TextView

            @BindView(R.id.type)
            lateinit var typeText: TextView

            init {
                ButterKnife.bind(this, itemView)
                // The position is read at click time rather than bind time, so the emitted job
                // matches the row's current position; a click while it is NO_POSITION (during a
                // refresh) is ignored.
                itemView.setOnClickListener {
                    val position = getAdapterPosition()
                    if (position != RecyclerView.NO_POSITION) {
                        clickSubject.onNext(getItem(position))
                    }
                }
            }
        }
    }

    companion object {
        val TAG = NvrJobsFragment::class.java.simpleName

        /**
         * Stores the id under "nvrId", the same key onCreate reads; a different key would leave
         * mNvrId unset.
         */
        fun newInstance(nvrId: String): NvrJobsFragment {
            val fragment = NvrJobsFragment()

            val args = Bundle()
            args.putString("nvrId", nvrId)

            fragment.arguments = args

            return fragment
        }
    }
}
