/*
 * Lists hubs found on the local Wi-Fi network and pairs the one the user taps. Each resume clears
 * the list and, with Wi-Fi connected, starts a DNS-SD scan whose services are resolved one at a
 * time, asked over HTTP for model, serial and MAC, and merged into the adapter by host address,
 * while a 15-second timer limits how long the spinner shows. Pausing disposes the scan, which
 * stops NSD discovery, and cancels the timer. Tapping a row runs one reactive chain: get a pairing
 * token from HubAPIClient, pair the hub on the LAN, rename it, wait for it to report online, then
 * open the hub camera scan screen.
 */
package com.drarinex.drarinex.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.activities.AddCameraActivity;
import com.drarinex.drarinex.adapter.CameraResultListAdapter;
import com.drarinex.drarinex.adapter.NvrDeviceListAdapter;
import com.drarinex.drarinex.autosetup.HubDeviceAPIClient;
import com.drarinex.drarinex.autosetup.nvr.DeviceResponse;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.models.nvr.Nvr;
import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.ui.BaseActivity;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.RxUtils;
import com.drarinex.drarinex.ui.widgets.RecyclerViewItemListener;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import org.reactivestreams.Publisher;

public class SelectHubFragment extends StoppableFragment implements SwipeRefreshLayout.OnRefreshListener {
	public static final String logTag = LogUtils.makeLogTag(SelectHubFragment.class);

	public static SelectHubFragment newInstance() {
		SelectHubFragment fragment = new SelectHubFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@BindView(R.id.swipe_layout)
	SwipeRefreshLayout mSwipeRefreshLayout;
	@BindView(android.R.id.list)
	RecyclerView mDeviceListView;

	@Inject
	DrarinexPreferences preferences;
	@Inject
	DBAdapter dbAdapter;
	@Inject
	ConnectivityManager connectivityManager;
	/**
	 * Not injected; onCreate fills it from the activity's system services, and discoverDevices
	 * needs it set before it runs.
	 */
	NsdManager nsdManager;

	private RecyclerView.LayoutManager layoutManager;
	private NvrDeviceListAdapter deviceListAdapter;
	/**
	 * Created when the fragment is constructed, so posted work runs on that thread's looper;
	 * pairHub uses it to touch the dialog and show a toast from inside the reactive chain.
	 */
	private Handler handler = new Handler();
	private final Object syncLock = new Object();
	private NetworkInfo networkInfo;
	private boolean refreshing = false;
	private Disposable scanDisposable;
	private Disposable timeoutDisposable;
	private final Object pairingLock = new Object();

	@Inject
	HubAPIClient hubApiClient;
	@Inject
	OkHttpClient httpClient;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A retained instance skips onCreate when the activity is recreated, so the adapter and
		// its rows built here carry over.
		setRetainInstance(true);
		setHasOptionsMenu(true);
		nsdManager = (NsdManager) getActivity().getSystemService(Context.NSD_SERVICE);
		deviceListAdapter = new NvrDeviceListAdapter(getActivity());
		deviceListAdapter.setItemListener(new RecyclerViewItemListener() {
			@Override
			public void onItemClick(int i, Object obj) {
				onDeviceClicked(i);
			}

			@Override
			public void onItemLongClick(int i) {

			}
		});

		if (getActivity() instanceof AddCameraActivity) {
			// Raises the wizard's furthest step to SELECT_YOUR_CAMERA only when it is unset or not
			// past that step; a later step is left as it is.
			if (((AddCameraActivity) getActivity()).furthestStep == null || ((AddCameraActivity) getActivity()).furthestStep.compareTo(AddCameraActivity.FURTHEST_STEP.SELECT_YOUR_CAMERA) <= 0) {
				((AddCameraActivity) getActivity()).furthestStep = AddCameraActivity.FURTHEST_STEP.SELECT_YOUR_CAMERA;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_select_device, container, false);
		ButterKnife.bind(SelectHubFragment.this, rootView);

		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.PRIMARY, R.color.DANGER, R.color.BASE);

		layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		mDeviceListView.setAdapter(deviceListAdapter);
		deviceListAdapter.setStickyHeader(true, R.id.sticky_header_container);
		mDeviceListView.setLayoutManager(layoutManager);
		mDeviceListView.setHasFixedSize(true);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// The adapter gets its own dependencies here, through the application's component, which
		// is reached via the activity.
		injectAdapter(deviceListAdapter);
	}

	private void injectAdapter(NvrDeviceListAdapter deviceListAdapter) {
		((DrarinexApplication)getActivity().getApplication()).getDrarinexComponent().inject(deviceListAdapter);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_refresh:
				deviceListAdapter.clear();
				refreshDevices();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		getActivity().setTitle(R.string.HUB_SETUP_HUB_LIST_TITLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume starts a fresh scan, pairing with the stopDiscovery in onPause so a scan
		// only runs while the screen is in front.
		clearState();
		refreshDevices();
	}

	@Override
	protected void inject() {
		((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
	}

	@Override
	public void onPause() {
		// Stops discovery before the base pause so NSD is not left searching in the background.
		stopDiscovery();
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		refreshing = false;
		mSwipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private boolean isWifiConnected() {
		networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// getNetworkInfo(TYPE_WIFI) may return null on a device without Wi-Fi, and then this call
		// returns false.
		return networkInfo != null && networkInfo.isConnected();
	}

	private void refreshDevices() {
		// Clears the rows first, so hubs that vanished since the last scan drop off the list.
		deviceListAdapter.clear();

		if (isWifiConnected()) {
			// Disposes any running scan and timer before starting new ones, so only one discovery
			// listener and one timeout exist at a time.
			stopDiscovery();
			mSwipeRefreshLayout.setRefreshing(true);
			subscribeToDevices();
		} else {
			mSwipeRefreshLayout.setRefreshing(false);
			displayNoWifiAlert();
		}
	}

	private void subscribeToDevices() {
		scanDisposable = discoverDevices().subscribe(device -> {
			cancelTimeout();
			mSwipeRefreshLayout.setRefreshing(false);
			// Rows are keyed by host address: a hub found again at a known host replaces its row
			// instead of adding a duplicate.
			if (deviceListAdapter.findDeviceByHost(device.hostAddress) != null) {
				deviceListAdapter.replaceDevice(device, device);
			} else {
				deviceListAdapter.addDevice(device);
			}
		}, e -> {
			cancelTimeout();
			mSwipeRefreshLayout.setRefreshing(false);
			e.printStackTrace();
			// After an error the scan has ended, so the handle is cleared and a later
			// stopDiscovery has nothing to dispose.
			scanDisposable = null;
		});

		// Started after subscribing; the first device or an error cancels it.
		startTimeout();
	}

	private void startTimeout() {
		// After 15 seconds with no device the spinner is hidden on the main thread; discovery
		// itself keeps running and later hubs are still added.
		Completable.timer(15000, TimeUnit.MILLISECONDS, Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
			@Override
			public void onSubscribe(Disposable d) {
				// Keeps the handle so cancelTimeout can drop the timer before it fires.
				timeoutDisposable = d;
			}

			@Override
			public void onComplete() {
				mSwipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onError(Throwable e) {

			}
		});
	}

	private void cancelTimeout() {
		// Safe to call repeatedly: a missing or already disposed timer is skipped.
		if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
			timeoutDisposable.dispose();
			timeoutDisposable = null;
		}
	}

	private void stopDiscovery() {
		if (scanDisposable != null && !scanDisposable.isDisposed()) {
			// Disposing runs the emitter's cancellable in discoverDevices, which calls
			// stopServiceDiscovery on the NSD listener.
			scanDisposable.dispose();
			scanDisposable = null;
		}

		cancelTimeout();
	}

	void onDeviceClicked(int pos) {
		final NvrDeviceListAdapter.NvrDevice device = deviceListAdapter.getDevice(pos);
		// A position with no device ignores the tap.
		if (device != null) {
			String ownerId = device.ownerId;
			Nvr nvr = dbAdapter.getNvrByMac(device.macAddress);

			pairHub(device);
		}
	}

	@Override
	public void onRefresh() {
		refreshDevices();
	}

	/**
	 * Marks only the "hub not yet online" case, so the retry logic and the final error handler in
	 * pairHub can tell it from real failures.
	 */
	class OfflineException extends RuntimeException {
		public OfflineException(String msg) {
			super(msg);
		}
	}

	/**
	 * Pairs an attempt number with its error; a count of -1 means no more retries and the error is
	 * passed on.
	 */
	class ExceptionWithRetry {
		int retryCount;
		Throwable cause;

		public ExceptionWithRetry(int retryCount, Throwable cause) {
			this.retryCount = retryCount;
			this.cause = cause;
		}
	}

	private void pairHub(final NvrDeviceListAdapter.NvrDevice device) {
		// Built first but shown only after the chain is subscribed, so the cancel listener can
		// dispose that subscription.
		final ProgressDialogFragment fragment = ProgressDialogFragment.newInstance(0,
				getString(R.string.HUB_SETUP_HUB_LIST_PROGRESS_TITLE),
				getString(R.string.HUB_SETUP_HUB_LIST_PROGRESS_DESC),
				0,
				0);

		Disposable disposable = hubApiClient.requestPairingToken()
				.flatMap(pairingTokenResponse -> {
					// A new client per pairing, aimed straight at the tapped hub's host and port,
					// receives the token.
					HubDeviceAPIClient deviceAPIClient = new HubDeviceAPIClient(getActivity(), device.hostAddress, device.port, httpClient);
					return deviceAPIClient.pairDevice(pairingTokenResponse.token);
				})
				.flatMap(response -> {
					// Turns the paired device's id into the hub id used by every later step.
					return hubApiClient.getNvr(response.deviceId)
							.flatMap(new Function<String, MaybeSource<String>>() {
								@Override
								public MaybeSource<String> apply(String nvrId) throws Exception {
									List<Nvr> nvrs = dbAdapter.getNvrs();
									String name;

									// Names the hub by the local list size: a null list or one
									// entry gives "Hub", three entries give "Hub3".
									if (nvrs == null || nvrs.size() == 1) {
										name = "Hub";
									} else {
										name = "Hub" + nvrs.size();
									}

									return hubApiClient.changeHubName(nvrId, name)
											.map(b -> nvrId);
								}
							});
				})
				.flatMap(id -> {
					// Posted through the handler because this step can run off the main thread.
					handler.post(() -> fragment.setMessage("Waiting for hub to be online"));

					handler.post(() -> Toast.makeText(getContext(), "Hub successfully paired.", Toast.LENGTH_LONG).show());
					// The first online check happens 5 seconds after pairing.
					return Maybe.timer(5, TimeUnit.SECONDS).map((l) -> id);
				})
				.flatMap(nvrId -> {
					return hubApiClient.getNvr(nvrId)
							.map(new Function<String, String>() {
								@Override
								public String apply(String nvrId) throws Exception {
									// Reads the online flag from the local database entry for this
									// hub; offline throws so retryWhen can resubscribe to getNvr.
									if (!dbAdapter.getNvr(nvrId).isOnline()) {
										throw new OfflineException("Hub offline! Retrying...");
									}

									return nvrId;
								}
							})
							// While the hub is offline, retry up to 6 times, 5 seconds apart
							.retryWhen(new Function<Flowable<Throwable>, Publisher<?>>() {
								@Override
								public Publisher<?> apply(Flowable<Throwable> errors) throws Exception {
									// Each error is paired with the next of 1..7: an offline error
									// numbered 1 to 6 gets a retry, and the 7th, or any other
									// error, gets -1.
									return errors.zipWith(Flowable.range(1, 7), (throwable, integer) -> {
										if (throwable instanceof OfflineException && integer <= 6) {
											return new ExceptionWithRetry(integer, throwable);
										}

										return new ExceptionWithRetry(-1, throwable);
									}).flatMap(new Function<ExceptionWithRetry, Publisher<?>>() {
										@Override
										public Publisher<?> apply(ExceptionWithRetry retry) throws Exception {
											if (retry.retryCount > 0) {
												return Flowable.timer(5, TimeUnit.SECONDS)
														.flatMap(new Function<Long, Publisher<?>>() {
															@Override
															public Publisher<?> apply(Long aLong) throws Exception {
																// The value is ignored; any item emitted here makes
																// retryWhen resubscribe after the 5-second delay.
																return Flowable.just(new ArrayList<CameraResultListAdapter.CameraResult>());
															}
														});
											}

											// Ending the retry stream with the error stops
											// resubscribing and hands the error downstream.
											return Flowable.error(retry.cause);
										}
									});
								}
							})
							.onErrorResumeNext(new Function<Throwable, MaybeSource<? extends String>>() {
								@Override
								public MaybeSource<? extends String> apply(Throwable throwable) throws Exception {
									// With 1 check plus 6 retries, a hub still offline after the
									// 7th check lands here and pairing continues with the id
									// anyway.
									if (throwable instanceof OfflineException) {
										// Just ignore it and continue
										return Maybe.just(nvrId);
									}

									return Maybe.error(throwable);
								}
							});
				})
				.compose(bindMaybeUntilDestroy())
				.subscribe(nvrId -> {
					// The dialog is dismissed even when the hub has no local record, in which case
					// nothing else happens.
					fragment.dismissAllowingStateLoss();

					Nvr nvr = dbAdapter.getNvr(nvrId);
					if (nvr != null) {
						// Only moves on when the activity can still show fragments and is not
						// finishing.
						if (getActivity() instanceof BaseActivity && !getActivity().isFinishing()) {
							HubCameraScanFragment fragment2 = HubCameraScanFragment.newInstance(nvr.getId(), 1);
							((BaseActivity) getActivity()).showFragment(fragment2);
						}
					}
				}, e -> {
					// Any failure in the chain, including a non-offline error rethrown by the
					// retry logic, ends here with a message for the user.
					fragment.dismissAllowingStateLoss();
					showError(HubDeviceAPIClient.toNvrDeviceError(getContext(), e).message);
					Log.e(logTag, "Can't pair NVR", e);
				});

		fragment.setCancelable(true);
		fragment.setCanceledOnTouchOutside(false);
		// Cancelling the dialog disposes the whole chain, so no later pairing step runs.
		fragment.setOnCancelListener(dialog -> disposable.dispose());
		fragment.show(getChildFragmentManager(), "progress", getMStateWillLoss());
	}

	public Flowable<NvrDeviceListAdapter.NvrDevice> discoverDevices() {
		// BUFFER keeps every found service queued while earlier ones are still being resolved.
		return Flowable.create(new FlowableOnSubscribe<NsdServiceInfo>() {
			@Override
			public void subscribe(FlowableEmitter<NsdServiceInfo> emitter) throws Exception {
				final NsdManager.DiscoveryListener listener = new NsdManager.DiscoveryListener() {
					@Override
					public void onDiscoveryStarted(String s) {
						Log.d(logTag, "Service discovery started");
					}

					@Override
					public void onServiceFound(NsdServiceInfo info) {
						Log.d(logTag, "Service discovery success " + info);
						// Only services of the hub type are passed on.
						if (info.getServiceType().equals("_drarinex-nvr._tcp.")) {
							emitter.onNext(info);
						}
					}

					@Override
					public void onServiceLost(NsdServiceInfo info) {
						Log.d(logTag, "Service lost " + info);
					}

					@Override
					public void onDiscoveryStopped(String s) {
						Log.i(logTag, "Discovery stopped: " + s);
						// Stopping discovery completes the stream, so the scan ends normally.
						emitter.onComplete();
					}

					@Override
					public void onStartDiscoveryFailed(String s, int i) {
						// Once the subscriber has cancelled, the failure is only logged, not
						// signalled.
						if (!emitter.isCancelled()) {
							emitter.onError(new Exception(s + " " + i));
						}

						Log.e(logTag, "Discovery failed: Error code:" + i);
					}

					@Override
					public void onStopDiscoveryFailed(String s, int i) {
						Log.e(logTag, "Discovery failed: Error code:" + i);
					}
				};

				emitter.setCancellable(new Cancellable() {
					@Override
					public void cancel() throws Exception {
						// Runs when the scan is disposed, tying the NSD discovery lifetime to the
						// subscription.
						nsdManager.stopServiceDiscovery(listener);
					}
				});

				nsdManager.discoverServices("_drarinex-nvr._tcp.", NsdManager.PROTOCOL_DNS_SD, listener);
			}
		}, BackpressureStrategy.BUFFER).lift(new RxUtils.OperatorSuppressError<NsdServiceInfo>(v -> {
			Log.e(logTag, "Error discovering service", v);
		})).concatMap(new Function<NsdServiceInfo, Publisher<NvrDeviceListAdapter.NvrDevice>>() {
			@Override
			public Publisher<NvrDeviceListAdapter.NvrDevice> apply(NsdServiceInfo serviceInfo) throws Exception {
				return Flowable.create(new FlowableOnSubscribe<NvrDeviceListAdapter.NvrDevice>() {
					@Override
					public void subscribe(FlowableEmitter<NvrDeviceListAdapter.NvrDevice> emitter) throws Exception {
						nsdManager.resolveService(serviceInfo, new NsdManager.ResolveListener() {
							@Override
							public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
								Log.e(logTag, "Error resolving service: " + errorCode);

								// Another resolve is still in progress: try again
								if (errorCode == NsdManager.FAILURE_ALREADY_ACTIVE) {
									if (!emitter.isCancelled()) {
										// Retries at once with the same listener while this
										// service's stream is still subscribed.
										nsdManager.resolveService(serviceInfo, this);
									}
								} else {
									if (!emitter.isCancelled()) {
										emitter.onError(new Exception("error: " + errorCode));
									}
								}
							}

							@Override
							public void onServiceResolved(NsdServiceInfo info) {
								Log.d(logTag, "onServiceResolved " + info);
								// A resolve with no host emits nothing and completes that inner
								// stream empty.
								if (info.getHost() != null) {
									// Only host, port and the address derived from the host are
									// known here; the HTTP query below fills the rest.
									NvrDeviceListAdapter.NvrDevice device = new NvrDeviceListAdapter.NvrDevice();
									device.hostAddress = info.getHost().getHostAddress();
									device.port = info.getPort();
									device.ipAddress = com.drarinex.drarinex.utils.NetworkUtils.toIpAddress(device.hostAddress);
									emitter.onNext(device);
									emitter.onComplete();
								} else {
									emitter.onComplete();
								}
							}
						});
					}
				}, BackpressureStrategy.BUFFER)
						.lift(new RxUtils.OperatorSuppressError<NvrDeviceListAdapter.NvrDevice>(v -> {
							Log.e(logTag, "Error resolving service", v);
						}))
						.subscribeOn(Schedulers.io());
			}
		})
		.flatMap(new Function<NvrDeviceListAdapter.NvrDevice, Publisher<NvrDeviceListAdapter.NvrDevice>>() {
			@Override
			public Publisher<NvrDeviceListAdapter.NvrDevice> apply(final NvrDeviceListAdapter.NvrDevice found) throws Exception {
				Log.d(logTag, "Getting Hub info on " + found.hostAddress + ":" + found.port);
				return Maybe.just(found)
						.flatMap(new Function<NvrDeviceListAdapter.NvrDevice, MaybeSource<DeviceResponse>>() {
							@Override
							public MaybeSource<DeviceResponse> apply(NvrDeviceListAdapter.NvrDevice device) throws Exception {
								// This local shadows the injected hubApiClient field and talks to
								// the hub on the LAN, not through the injected client.
								final HubDeviceAPIClient hubApiClient = new HubDeviceAPIClient(getContext(), found.hostAddress, found.port, httpClient);
								return hubApiClient.getDevice();
							}
						})
						.onErrorResumeNext(new Function<Throwable, MaybeSource<? extends DeviceResponse>>() {
							@Override
							public MaybeSource<? extends DeviceResponse> apply(Throwable throwable) throws Exception {
								Log.e(logTag, "Error getting device info " + found.hostAddress + ":" + found.port);
								// A hub whose info request fails yields nothing and never shows in
								// the list.
								return Maybe.empty();
							}
						})
						.toFlowable()
						.lift(new RxUtils.OperatorSuppressError<DeviceResponse>(v -> {
							Log.e(logTag, "Error getting device info " + found.hostAddress + ":" + found.port);
						}))
						.map(response -> {
							Log.d(logTag, "Hub found: " + response.model + ", " + response.macAddress + ", "+ response.serial);
							// Fills the same object built during resolve, so the row keeps its
							// host and port and gains the device's details.
							found.model = response.model;
							found.serial = response.serial;
							found.macAddress = response.macAddress;
							found.ownerId = response.ownerId;

							return found;
						});
			}
		})
		.subscribeOn(Schedulers.io()).compose(bindFlowableToFragment());
	}

	private void clearState() {}
}
