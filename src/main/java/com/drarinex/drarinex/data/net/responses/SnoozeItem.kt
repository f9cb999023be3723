/*
 * Plain holder of two dates, a timestamp and an until time.
 */
package com.drarinex.drarinex.data.net.responses

import java.util.Date

class SnoozeItem(val timestamp: Date, val until: Date)
