/*
 * Hosts the widget configuration screen: it reads the widget ID from the launching intent and
 * shows AlarmAppWidgetConfigureFragment for that ID, and the fragment sets the result and finishes
 * once an alarm is picked.
 */
package com.drarinex.drarinex.ui.appwidgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.os.Bundle

import butterknife.ButterKnife

import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.ui.DrarinexActivity

/**
 * Configuration screen for the [AlarmAppWidget] AppWidget
 */
class AlarmAppWidgetConfigureActivity : DrarinexActivity() {

    private var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID

    override fun inject() {
        (application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)

        setContentView(R.layout.activity_appwidget_configure)

        // Set first so that leaving without a pick reports a cancel, which makes the host drop the
        // new widget.
        setResult(Activity.RESULT_CANCELED)

        ButterKnife.bind(this)

        // This is how the AppWidgetProvider knows which widget is which
        // It's found in the intent's extras
        appWidgetId = intent.extras?.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID) ?: AppWidgetManager.INVALID_APPWIDGET_ID
        // A missing extra gives INVALID_APPWIDGET_ID, which is passed on to the fragment
        // unchanged.
        supportFragmentManager.beginTransaction()
                .replace(R.id.frame_main, AlarmAppWidgetConfigureFragment.newInstance(appWidgetId!!))
                .commit()
    }

    /**
     * Finishing on stop ends configuration whenever the screen leaves view; the result is whatever
     * was last set.
     */
    override fun onStop() {
        super.onStop()
        finish()
    }
}
