package com.drarinex.drarinex.injection

import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.nsd.NsdManager
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import android.view.inputmethod.InputMethodManager

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * Hands out the platform services, all taken from the application context given to the module.
 */
@Module
class AndroidModule(private val context: Context) {

    @Provides
    @Singleton
    fun provideAppWidgetManager(): AppWidgetManager {
        return AppWidgetManager.getInstance(context)
    }

    @Provides
    @Singleton
    fun provideClipboardManager(): ClipboardManager {
        return context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    @Provides
    @Singleton
    fun provideConnectivityManager(): ConnectivityManager {
        return context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    @Provides
    @Singleton
    fun provideContentResolver(): ContentResolver {
        return context.contentResolver
    }

    /**
     * Unscoped: every injection gets its own, not yet connected client for the location API.
     */
    @Provides
    fun provideGoogleApiClient(): GoogleApiClient {
        return GoogleApiClient.Builder(context)
            .addApi(LocationServices.API)
            .build()
    }

    @Provides
    fun provideInputMethodManager(): InputMethodManager {
        return context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    @Provides
    @Singleton
    fun provideLocalBroadcastManager(): LocalBroadcastManager {
        return LocalBroadcastManager.getInstance(context)
    }

    @Provides
    @Singleton
    fun provideLocationManager(): LocationManager {
        return context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    @Provides
    @Singleton
    fun provideNsdManager(): NsdManager {
        return context.getSystemService(Context.NSD_SERVICE) as NsdManager
    }

    /**
     * The platform NotificationManager, not the compat wrapper.
     */
    @Provides
    @Singleton
    fun provideOldNotificationManager(): NotificationManager {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    @Provides
    @Singleton
    fun provideTelephonyManager(): TelephonyManager {
        return context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

    @Provides
    @Singleton
    fun provideWifiManager(): WifiManager {
        // Taken from the application context, which the Wi-Fi service needs to avoid leaking.
        return context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }
}
