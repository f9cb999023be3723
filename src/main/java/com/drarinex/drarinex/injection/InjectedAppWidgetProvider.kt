package com.drarinex.drarinex.injection

import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent

/**
 * App widget provider that injects its dependencies on every broadcast, before the widget
 * callbacks run; the receiving context stays available to subclasses as [context].
 */
abstract class InjectedAppWidgetProvider : AppWidgetProvider() {

    lateinit var context: Context

    protected abstract fun inject()

    override fun onReceive(context: Context, intent: Intent) {
        this.context = context
        inject()
        super.onReceive(context, intent)
    }
}
