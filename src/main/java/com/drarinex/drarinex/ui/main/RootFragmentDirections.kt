package com.drarinex.drarinex.ui.main

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.drarinex.drarinex.R
import kotlin.Array
import kotlin.Boolean
import kotlin.Int
import kotlin.String

/**
 * Navigation actions out of the root (tabs) screen; only the event list and web page actions
 * carry arguments.
 */
class RootFragmentDirections private constructor() {
  private data class ActionRootFragmentToEventListFragment(
    val cameraIds: Array<String>,
    val title: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_rootFragment_to_eventListFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putStringArray("cameraIds", this.cameraIds)
      result.putString("title", this.title)
      return result
    }
  }

  private data class ActionRootFragmentToWebPageFragment(
    val title: String,
    val url: String,
    val openInside: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_rootFragment_to_webPageFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("title", this.title)
      result.putString("url", this.url)
      result.putBoolean("openInside", this.openInside)
      return result
    }
  }

  companion object {
    fun actionToFirst(): NavDirections =
        ActionOnlyNavDirections(R.id.action_rootFragment_to_alarmOrderFragment)

    fun actionToSecond(): NavDirections =
        ActionOnlyNavDirections(R.id.action_rootFragment_to_app_setting_nav_graph)

    fun actionRootFragmentToHome(): NavDirections =
        ActionOnlyNavDirections(R.id.action_rootFragment_to_cameraOrderFragment)

    fun actionToFourth(): NavDirections =
        ActionOnlyNavDirections(R.id.action_rootFragment_to_drarinexTroubleshootFragment)

    fun actionRootFragmentToEventListFragment(cameraIds: Array<String>, title: String):
        NavDirections = ActionRootFragmentToEventListFragment(cameraIds, title)

    fun actionToFifth(): NavDirections =
        ActionOnlyNavDirections(R.id.action_rootFragment_to_seatsAllocateFragment)

    fun actionRootFragmentToAddCameraSelectorFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_rootFragment_to_seatsAllocateFragment)

    fun actionRootFragmentToWebPageFragment(
      title: String,
      url: String,
      uuid: Boolean
    ): NavDirections = ActionRootFragmentToWebPageFragment(title, url, uuid)
  }
}
