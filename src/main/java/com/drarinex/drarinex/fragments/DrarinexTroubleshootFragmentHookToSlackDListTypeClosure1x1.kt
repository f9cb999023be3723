/*
 * Gives Gson the full generic type ArrayList<LiveViewConnectionTest> for deserialising.
 */
package com.drarinex.drarinex.fragments

import com.google.gson.reflect.TypeToken

class DrarinexTroubleshootFragmentHookToSlackDListTypeClosure1x1 internal constructor() : TypeToken<ArrayList<DrarinexTroubleshootFragment.LiveViewConnectionTest>>()
