/*
 * Dagger members injector for PlayerActionBar: its two static methods assign the TelephonyManager
 * and DBAdapter straight into the widget's package-visible fields, which refreshUi reads for the
 * emergency-number lookup.
 */
package com.drarinex.drarinex.widgets.player;

import android.telephony.TelephonyManager;

import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

public final class PlayerActionBar_MembersInjector<ModelType> implements MembersInjector<PlayerActionBar<ModelType>> {
    public void injectMembers(PlayerActionBar<ModelType> instance) {
    }

    public static <ModelType> void injectTelephonyManager(PlayerActionBar<ModelType> instance, TelephonyManager telephonyManager) {
        instance.telephonyManager = telephonyManager;
    }

    public static <ModelType> void injectDbAdapter(PlayerActionBar<ModelType> instance, DBAdapter dbAdapter) {
        instance.dbAdapter = dbAdapter;
    }
}
