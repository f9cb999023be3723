/*
 * Maps a schedule DST config result to the connection given at construction, ignoring the result,
 * so a chain can continue with that camera.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.drarinex.tool.livestream.ConnectionFoscam
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamRawCGIResults.GetScheduleDstConfigCGIResults
import io.reactivex.functions.Function

internal class ScheduleDstConfigMapper(
	val foscam: ConnectionFoscam) : Function<GetScheduleDstConfigCGIResults, ConnectionFoscam>
{
	override fun apply(it: GetScheduleDstConfigCGIResults): ConnectionFoscam {
		return foscam
	}
}
