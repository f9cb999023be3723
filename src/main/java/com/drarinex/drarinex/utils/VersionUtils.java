/*
 * Reads the app's own version code and name from PackageManager. It runs a caller callback once
 * per increase of the version code, using a private SharedPreferences record. It also checks at
 * most weekly whether the store page lists a newer version name: the timestamp in
 * DrarinexPreferences is updated before the fetch, then the page is scraped with Jsoup on the io
 * scheduler and dotted version strings are compared number by number.
 */
package com.drarinex.drarinex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.drarinex.domain.DrarinexPreferences;

import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class VersionUtils {

    private static final String TAG = LogUtils.getClassTag(VersionUtils.class);
    // update check throttling (we do it only once per week)
    private static final long UPDATE_DELAY_IN_MS = 604800000L;


    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // autoupgrade method.
    public static void handleVersionUpgrade(Context context, OnVersionUpgradeCallback versionUpgradeCallback) {
        final String SHARED_NAME = "appVersion";
        final String VERSION_CODE_KEY = "appVersion";
        final SharedPreferences sharedPref = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        // Defaults to 0, so on the first run any positive version code counts as an upgrade and
        // the callback receives 0 as the old code.
        final int oldVersionCode = sharedPref.getInt(VERSION_CODE_KEY, 0);
        final int newVersionCode = getVersionCode(context);
        if (oldVersionCode < newVersionCode) {
            if (versionUpgradeCallback != null) {
                versionUpgradeCallback.onVersionUpgrade(oldVersionCode, newVersionCode);
            }
            // we override the version code, of course
            SharedPreferences.Editor editor = sharedPref.edit();
            // The new code is stored only after the callback returns, so if the callback throws,
            // nothing is saved and the upgrade runs again next time. commit() writes
            // synchronously.
            editor.putInt(VERSION_CODE_KEY, newVersionCode);
            editor.commit();
        }
    }

    /**
     * @return True if there is new version on PlayStore.
     */
    public static Maybe<Boolean> checkPlayStoreUpdate(final Context context, DrarinexPreferences preferences, StringBuilder newVersion) {
        long currentTime = System.currentTimeMillis();
        long lastPlayStoreCheckMs = preferences.getLastTimeCheckUpdate();

        // should we do the PlayStore check?
        long lastCheckAgoTime = currentTime - lastPlayStoreCheckMs;
        // UPDATE_DELAY_IN_MS is 7 × 24 × 3600 × 1000. A check made fewer than that many ms ago, or
        // a stored time later than now, gives an empty Maybe.
        if (lastCheckAgoTime < UPDATE_DELAY_IN_MS) {
            return Maybe.empty();
        }

        // Stamped before the fetch, so a failed or inconclusive check still waits another week.
        preferences.setLastTimeCheckUpdate(currentTime);

        final String CURRENT_VERSION = getVersionName(context);
        // Without a version name to compare against, false is returned and the network is not
        // touched.
        if (TextUtils.isEmpty(CURRENT_VERSION)) {
            return Maybe.just(false);
        }

        // The page fetch and the comparison run inside map, so nothing happens until subscription,
        // and then on an io thread; newVersion is filled on that thread too.
        return Maybe.just(CURRENT_VERSION)
                .map(currentVersion -> {
                    String newVersion2 = null;

                    try {
                        Document doc = Jsoup
                                .connect(preferences.getStorePageUrl())
                                .timeout(30000)
                                .userAgent(
                                    "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) "+
                                    "Gecko/20070725 Firefox/2.0.0.6"
                                )
                                .referrer("http://www.google.com")
                                .get();

                        // If no element matches, first() returns null and the NullPointerException
                        // is caught below, leaving newVersion2 null and the result false.
                        Elements versionElement = doc.select("div[itemprop=softwareVersion]");
                        newVersion2 = versionElement.first().ownText();
                    } catch (final Exception | ExceptionInInitializerError e) {

                    }

                    if (TextUtils.isEmpty(newVersion2)) {
                        return false;
                    }

                    List<String> currentVersionList = Arrays.asList(currentVersion.split("\\."));
                    List<String> newVersionList = Arrays.asList(newVersion2.split("\\."));
                    // Missing sections count as 0, and so do sections that do not parse as
                    // integers. For example, 1.2 against 1.2.0 runs three steps, all equal, giving
                    // false.
                    int steps = Math.max(currentVersionList.size(), newVersionList.size());
                    for (int i=0; i < steps; i++) {
                        int currentPart = 0;
                        int currentPlayStorePart = 0;

                        if (i<currentVersionList.size()) {
                            try {
                                currentPart = Integer.valueOf(currentVersionList.get(i));
                            } catch (Exception ex) {

                            }
                        }

                        if (i<newVersionList.size()) {
                            try {
                                currentPlayStorePart = Integer.valueOf(newVersionList.get(i));

                            } catch (Exception ex) {
                            }
                        }
                        LogUtils.logDebug(TAG, "section "+i+", current:"+currentPart+", store:"+currentPlayStorePart);
                        if (currentPart>currentPlayStorePart) {
                            LogUtils.logDebug(TAG, "current version higher");
                            return false;
                        }
                        // The first differing section decides. Current 1.2 against store 1.10
                        // compares 1 with 1, then 2 with 10, so the result is true and "1.10" is
                        // appended to newVersion.
                        if (currentPart<currentPlayStorePart) {
                            LogUtils.logDebug(TAG, "store version higher");
                            newVersion.append(newVersion2);
                            return true;
                        }
                    }
                    LogUtils.logDebug(TAG, "checked all sections, current version is the latest");
                    return  false;
                })
                .subscribeOn(Schedulers.io());

    }

    /**
     * Receives the stored and the current version codes when the code has grown.
     */
    public interface OnVersionUpgradeCallback {
        void onVersionUpgrade(int oldVerionCode, int newVersionCode);
    }
}
