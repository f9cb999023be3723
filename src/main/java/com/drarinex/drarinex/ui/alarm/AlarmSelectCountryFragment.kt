/*
 * Lets the user pick a country from a list and hands the choice back through an activity-scoped
 * view model before navigating up. onCreate maps each ISO country code to its name in the device
 * language and builds the adapter and layout manager, so onCreateView only attaches them. After
 * the activity is created, the fragment gets the view model and starts a country fetch, and every
 * outcome of that fetch redisplays the database contents and scrolls to the current choice. The
 * same redisplay runs on each resume, and the fetch subscription is disposed along with the view.
 */
package com.drarinex.drarinex.ui.alarm

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.drarinex.drarinex.R
import com.drarinex.drarinex.adapter.BaseRecyclerViewAdapter
import com.drarinex.drarinex.common.ErrorParser
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.widgets.RecyclerViewItemListener
import com.drarinex.data.repository.CountryRepository
import com.drarinex.domain.entities.CountryEntity
import io.reactivex.MaybeObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Locale
import javax.inject.Inject

class AlarmSelectCountryFragment : InjectedFragment() {

  @BindView(R.id.progressBar)
  lateinit var mProgressBar: ProgressBar

  @BindView(android.R.id.list)
  lateinit var mRecyclerView: RecyclerView

  private lateinit var mCountryListAdapter: CountryListAdapter
  private lateinit var mLayoutManager: LinearLayoutManager
  /**
   * Null until onActivityCreated. The click listener and scrollToSelectedCountry dereference it
   * with !!, so they rely on that call having run first.
   */
  private var viewModel: AlarmAddContactDetailViewModel? = null

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  @Inject
  lateinit var countryRepository: CountryRepository

  /**
   * Filled once in onCreate. onBindViewHolder looks entries up by callingCode and falls back to
   * the entity's own name when there is no entry.
   */
  private val countryNames = HashMap<String, String>()

  /**
   * Kept so that onDestroyView can cancel an in-flight fetch before its callbacks touch views that
   * are no longer shown.
   */
  private var loadDisposable: Disposable? = null

  override fun onFragmentReady() {
    (activity!!.application as DrarinexApplication)
        .drarinexComponent.inject(this)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // The view model is scoped to the activity, not to this fragment, so the country set here
    // stays available to other fragments of that activity that request the same class.
    viewModel = ViewModelProviders.of(activity!!, viewModelFactory)
        .get(AlarmAddContactDetailViewModel::class.java)
    loadCountries()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setHasOptionsMenu(true)

    for (code in Locale.getISOCountries()) {
      // Pairs the device language with each region code. For example, with language de and code
      // FR, displayCountry gives France's name in German.
      val locale = Locale(Locale.getDefault().language, code)
      countryNames[code] = locale.displayCountry
    }

    mLayoutManager = LinearLayoutManager(activity)

    mCountryListAdapter = CountryListAdapter(context!!)
    mCountryListAdapter.setItemListener(object : RecyclerViewItemListener<ViewHolder> {
      override fun onItemClick(position: Int, viewHolder: ViewHolder) {
        val country = mCountryListAdapter.getItem(position) as CountryEntity
        // The choice goes into the shared view model instead of being passed back as a navigation
        // result.
        viewModel!!.setCountry(country)
        Navigation.findNavController(recyclerView).navigateUp()
      }

      override fun onItemLongClick(position: Int) {

      }
    })
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = inflater.inflate(R.layout.fragment_select_country, container, false)
    ButterKnife.bind(this, view)
    mRecyclerView.layoutManager = mLayoutManager
    mRecyclerView.adapter = mCountryListAdapter
    return view
  }

  override fun onDestroyView() {
    super.onDestroyView()
    loadDisposable?.dispose()
    loadDisposable = null
    showLoading(false)
  }

  override fun onPause() {
    super.onPause()
    showLoading(false)
  }

  override fun onResume() {
    super.onResume()
    scrollToSelectedCountry()
  }

  override fun onStop() {
    super.onStop()
    showLoading(false)
  }

  private fun showLoading(show: Boolean) {
    mProgressBar.visibility = if (show) View.VISIBLE else View.GONE
    if (show) {
      mRecyclerView.visibility = View.GONE
    } else {
      mRecyclerView.visibility = View.VISIBLE
    }
  }

  // Shows the cached countries and scrolls to the selected one, or to the device's country when none is selected
  private fun scrollToSelectedCountry() {
    val items = countryRepository.getCountriesFromDb()
    mCountryListAdapter.setItems(items)
    for (i in 0 until items.size) {
      val country = items[i]
      // Elvis binds tighter than ==, so callingCode is compared with the selected country's
      // callingCode, or with the locale's region code when nothing is selected. For example, with
      // no selection and region DE, the list scrolls to the first item whose callingCode is DE.
      // With no match, the list does not scroll.
      if (country.callingCode == viewModel!!.getCountry()?.callingCode ?: resources.configuration.locale.country) {
        mRecyclerView.scrollToPosition(i)
        break
      }
    }
  }

  private fun loadCountries() {
    showLoading(true)
    // The emitted list is ignored. Success, empty completion and error all redisplay what the
    // database holds through scrollToSelectedCountry.
    countryRepository.fetchCountries(true)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : MaybeObserver<List<CountryEntity>> {
          override fun onSuccess(countryCodes: List<CountryEntity>) {
            showLoading(false)
            scrollToSelectedCountry()
          }

          override fun onSubscribe(d: Disposable) {
            loadDisposable = d
          }

          override fun onComplete() {
            showLoading(false)
            scrollToSelectedCountry()
          }

          override fun onError(e: Throwable) {
            // Even on failure, the countries already stored are shown before the parsed message is
            // reported.
            scrollToSelectedCountry()
            showLoading(false)
            val errorDto = ErrorParser.parseError(e)
            showError(errorDto.message)
          }
        })
  }

  private inner class CountryListAdapter(context: Context)
    : BaseRecyclerViewAdapter<String, CountryEntity, ViewHolder>(context) {

    override fun getItemKey(item: CountryEntity): String? {
      return item.callingCode
    }

    /**
     * Linear scan by callingCode that skips null entries and returns -1 when nothing matches.
     */
    override fun getPositionForId(id: String): Int {
      val itemCount = itemCount
      for (i in 0 until itemCount) {
        val item = items[i]
        if (item != null && item.callingCode == id) {
          return i
        }
      }
      return -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
      val view = LayoutInflater.from(parent.context)
          .inflate(R.layout.item_select_country, parent, false)
      val viewHolder = ViewHolder(view)
      attachListeners(viewHolder)
      return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
      val country = getItem(position)
      if (country != null) {
        val name = countryNames[country.callingCode] ?: country.name
        holder.nameText.text = name
        holder.codeText.text = country.callingCode
      }
    }
  }

  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.name)
    lateinit var nameText: TextView

    @BindView(R.id.number)
    lateinit var codeText: TextView

    init {
      ButterKnife.bind(this, itemView)
    }
  }

  /**
   * Lets the click listener find the NavController from a view belonging to this fragment.
   */
  val recyclerView: RecyclerView
    get() = mRecyclerView

  companion object {
    private val TAG = AlarmSelectCountryFragment::class.java.simpleName
  }
}
