/*
 * Configuration screen the widget host opens for a new widget, or that the widget's "no alarm"
 * state opens. It reads the widget id from the launch extras and shows
 * AlarmAppWidgetConfigureFragment for that id.
 */
package com.drarinex.drarinex.appwidgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.os.Bundle
import butterknife.ButterKnife
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedActivity

class AlarmAppWidgetConfigureActivity : InjectedActivity() {

    private var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_alarm_configure)

        // The result is set to canceled before anything else, so backing out or failing the checks
        // below leaves it that way, and the host drops a newly placed widget.
        setResult(Activity.RESULT_CANCELED)

        if (!checkPreconditions()) {
            // On failure, the method returns before binding views or showing the fragment.
            handleFailedPreconditions()
            return
        }

        ButterKnife.bind(this)

        val intent = intent
        val extras = intent.extras
        if (extras != null) {
            // If the extra is missing, the fragment receives INVALID_APPWIDGET_ID.
            appWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID)
        }

        showFragment(AlarmAppWidgetConfigureFragment.newInstance(appWidgetId))
    }

    override fun onStop() {
        super.onStop()
        // Finishing on every stop means the activity never comes back from the background, so
        // leaving it ends configuration with whatever result was last set.
        finish()
    }

    override fun injectDependencies() {
        (application as DrarinexApplication).drarinexComponent.inject(this)
    }
}
