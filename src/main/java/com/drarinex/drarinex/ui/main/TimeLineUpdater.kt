package com.drarinex.drarinex.ui.main

import android.content.Context

import com.drarinex.data.db.DBAdapter
import com.squareup.otto.Bus

class TimeLineUpdater constructor(context: Context, dbAdapter: DBAdapter, bus: Bus) {

    private val context: Context
    private val bus: Bus
    private val dbAdapter: DBAdapter

    init {
        this.context = context
        this.dbAdapter = dbAdapter
        this.bus = bus
    }

    /**
     * Each call hands a new TimelineFragment.IncidentUpdateSignal to the bus passed in at
     * construction.
     */
    fun postIncidentUpdate() {
        bus.post(TimelineFragment.IncidentUpdateSignal())
    }
}
