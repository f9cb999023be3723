/*
 * Hosts a web page whose title, URL and openInside flag come from navigation arguments parsed in
 * onCreate. onActivityCreated sets an access-token cookie from the injected preferences,
 * configures the WebView and loads initialUrl. The WebViewClient decides per link whether to load
 * it in place or hand it to another app. WebChromeClient progress and page-finished events go
 * through updateProgress, which animates the bar on the main thread with an RxJava stream. A pull
 * to refresh sets the refreshing flag so that the swipe spinner shows until the reload finishes.
 */
package com.drarinex.drarinex.fragments;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.domain.DrarinexPreferences;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows one page in a WebView with pull-to-refresh and an animated progress bar. The initial URL
 * and matching Drarinex pages load in place. Other links open in an external app unless openInside is
 * set.
 */
@SuppressWarnings("unused")
public class WebPageFragment extends InjectedFragment implements SwipeRefreshLayout.OnRefreshListener {
  public static final String TAG = WebPageFragment.class.getSimpleName();
  @BindView(R.id.webView) WebView mWebView;
  @BindView(R.id.progress_bar) ProgressBar mProgressBar;
  @BindView(R.id.swipe_refresh) SwipeRefreshLayout mSwipeLayout;

  /**
   * The observer and disposable of the progress animation currently running. The disposable is set
   * in onSubscribe, so updateProgress and onDetach can cancel the animation.
   */
  Observer<Long> progressObserver;
  Disposable progressDisposable;

  private String initialUrl;
  private boolean openInside;
  private String title;
  /**
   * True only between a pull-to-refresh and the next onPageFinished, so link navigations started
   * by other means don't show the swipe spinner.
   */
  private boolean refreshing;

  DrarinexPreferences preferences;

  private WebViewClient webViewClient = new WebViewClient() {
    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      refreshing = false;
      mSwipeLayout.setRefreshing(false);
      updateProgress(100);
      LogUtils.logDebug(TAG,"onPageFinished");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      // The bar is made visible again here because updateProgress returns early while it is GONE
      // after a previous page finished.
      mSwipeLayout.setRefreshing(refreshing);
      mProgressBar.setVisibility(View.VISIBLE);
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Once the fragment is detached, every navigation is blocked, since startActivity would need
      // an attached fragment.
      if (!isAdded())
        return true;
      // With openInside true, every link stays in the WebView. Otherwise only an exact initialUrl
      // match or a URL accepted by isDrarinexUrl does.
      if (TextUtils.equals(url, initialUrl) || isDrarinexUrl(url) || openInside)
        return false;
      Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      try {
        startActivity(i);
      } catch (ActivityNotFoundException e) {
        LogUtils.logDebug(TAG, "No activity for link");
      }
      // True even when no app handled the intent, so the link is then dropped instead of loading
      // in the WebView.
      return true;
    }
  };

  private WebChromeClient webChromeClient = new WebChromeClient() {
    @Override
    public void onProgressChanged(WebView view, int progress) {
      // Progress callbacks can arrive out of order or repeat values, and updateProgress ignores
      // any value below the bar's current progress.
      updateProgress(progress);
    }
  };

  // Drarinex pages that are kept inside the web view instead of an external browser.
  private static boolean isDrarinexUrl(String url) {
    // Rejects URLs that contain a backslash or user info. Only http or https on drarinex.com itself
    // or one of its subdomains gets past these checks.
    if (url == null || url.indexOf('\\') >= 0)
      return false;
    Uri uri = Uri.parse(url);
    String scheme = uri.getScheme();
    String host = uri.getHost();
    if (scheme == null || host == null || uri.getUserInfo() != null)
      return false;
    scheme = scheme.toLowerCase(Locale.ROOT);
    if (!scheme.equals("https") && !scheme.equals("http"))
      return false;
    host = host.toLowerCase(Locale.ROOT);
    if (!host.equals("drarinex.com") && !host.endsWith(".drarinex.com"))
      return false;
    Pattern p = Pattern.compile("((.*cammy.*((shop\\?embed)|(user/overdue)).*)|(.*cammy.*faqs\\?embed.*)|(.*cammy.*faqs/\\?embed.*)|(.*cammy.*terms\\?embed)|(.*cammy.*terms/\\?embed.*)|(.*cammy.*privacy\\?embed)|(.*cammy.*privacy/\\?embed.*)|(.*cammy.*support.*))");
    Matcher m = p.matcher(url);
    return m.matches();
  }

  @Override
  protected void onFragmentReady() {
    ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
  }

  @Override
  public LifecycleOwner getViewLifecycleOwner() {
    return super.getViewLifecycleOwner();
  }
  @SuppressWarnings("WrongThread")
  void updateProgress(final int progress) {

    // After a page finishes the bar is GONE, so late progress callbacks for that page do nothing
    // until onPageStarted shows the bar again.
    if (mProgressBar.getVisibility() == View.GONE)
      return;

    // Any running animation is cancelled first, so two streams never write to the bar at once. A
    // lower value therefore stops the old animation and leaves the bar where it was.
    if (progressDisposable != null) {
      progressDisposable.dispose();
      progressDisposable = null;
    }

    if (mProgressBar.getProgress() > progress)
      return;

    progressObserver = createProgressObserver();
    Observable<Long> progressObservable = createProgressObservable(mProgressBar.getProgress(),progress);
    // Emission, including the sleeps, runs on an io thread, while onNext runs on the main thread,
    // where the ProgressBar may be changed.
    progressObservable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(progressObserver);
  }
  private Observer<Long> createProgressObserver() {
    return new Observer<Long>() {


      @Override
      public void onSubscribe(Disposable d) {
        // Called when subscribe is attached, before any value is emitted, so progressDisposable
        // already refers to this stream when the next updateProgress cancels it.
        progressDisposable = d;
      }

      @Override
      public void onNext(Long value) {
        // Reaching 100 hides the bar and resets it to 0, so the next page's animation starts from
        // zero.
        if (value == 100) {
          mProgressBar.setVisibility(View.GONE);
          mProgressBar.setProgress(0);
        }
        else {
          mProgressBar.setProgress(value.intValue());
          mProgressBar.invalidate();
        }
      }

      @Override
      public void onError(Throwable e) {

      }

      @Override
      public void onComplete() {

      }
    };
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The title comes from the arguments read in onCreate, which runs before this callback.
    getActivity().setTitle(title);
    CookieSyncManager.createInstance(getActivity());
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);
    // Old session cookies are removed before the access-token cookie is set for the .drarinex.com
    // domain.
    cookieManager.removeSessionCookie();
    // The cookie is set before loadUrl below, so the first request for initialUrl already carries
    // the token. The domain attribute lets the cookie reach every drarinex.com subdomain.
    cookieManager.setCookie(initialUrl, "drarinex:access_token=" + preferences.getAccessToken() + "; domain=.drarinex.com; path=/;");
    CookieSyncManager.getInstance().sync();
    mWebView.getSettings().setJavaScriptEnabled(true);
    mWebView.getSettings().setBlockNetworkImage(false);
    mWebView.getSettings().setDomStorageEnabled(true);
    mWebView.setWebChromeClient(webChromeClient);
    mWebView.setWebViewClient(webViewClient);
    // If the arguments were absent in onCreate, initialUrl is still null at this point.
    mWebView.loadUrl(initialUrl);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With instance retention, title, initialUrl and openInside survive an activity recreation
    // without being parsed again.
    setRetainInstance(true);
    setHasOptionsMenu(true);
    // fromBundle throws IllegalArgumentException if title, url or openInside is missing, or if
    // title or url is null.
    if (getArguments() != null) {
      WebPageFragmentArgs args = WebPageFragmentArgs.fromBundle(getArguments());
      title = args.getTitle();
      initialUrl = args.getUrl();
      openInside = args.getOpenInside();
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
  }

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.web_page_fragment, container, false);
    ButterKnife.bind(this, rootView);
    mSwipeLayout.setOnRefreshListener(this);
    mSwipeLayout.setColorSchemeResources(R.color.drarinex_green,
                                         R.color.drarinex_cyan,
                                         R.color.drarinex_blue_medium);
    // Reset so that a view created again for a retained instance doesn't begin with the spinner
    // from an old refresh.
    refreshing = false;
    return rootView;
  }

  @Override
  public void onDetach() {
    // Loading is stopped and the progress animation cancelled, so neither keeps changing views
    // after the fragment leaves its activity.
    mWebView.stopLoading();
    if (progressDisposable != null)
      progressDisposable.dispose();
    super.onDetach();
  }

  /**
   * Packs the three values through WebPageFragmentArgs.Builder, so a null title or url throws here
   * instead of later in onCreate.
   */
  public static WebPageFragment newInstance(String title, String url,
                                                   boolean openInside) {
    WebPageFragment webPageFragment = new WebPageFragment();
    Bundle b = new WebPageFragmentArgs.Builder(title, url, openInside)
        .build()
        .toBundle();
    webPageFragment.setArguments(b);
    return webPageFragment;
  }

  // Emits every step from start + 1 up to end, pausing briefly between steps.
  private static Observable<Long> createProgressObservable(final int start, final int end) {
    return Observable.create(new ObservableOnSubscribe<Long>() {
      @Override
      public void subscribe(ObservableEmitter<Long> e) throws Exception {
        long current;
        // If start is greater than or equal to end, nothing is emitted and the stream completes at
        // once. With start 99 and end 100, only 100 is emitted.
        for (current = start+1; current <= end; current++) {
          e.onNext(current);
          // Blocks the emitting thread for 5 ms per step. That is why subscription happens on an
          // io thread, not the main thread.
          SystemClock.sleep(5);
        }
        e.onComplete();
      }
    });
  }

  @Override
  public void onRefresh() {
    refreshing = true;
    mWebView.loadUrl(initialUrl);
  }
}
