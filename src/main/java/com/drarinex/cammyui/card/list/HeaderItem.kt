package com.drarinex.cammyui.card.list

import android.view.View
import com.drarinex.cammyui.interfaces.Color

/**
 * Title requires an id, while Location defaults it to 0.
 */
sealed class HeaderItem : Item {

    /**
     * Contains:
     * -color: Base color for top area of card
     * -title: Bolded title
     * -titleTint: Color of title text
     * -id: unique id from the item used for animating
     */
    data class Title(
        override val id: Int,
        val title: String? = null,
        val titleTint: Color = Color.BASE,
        val color: Color = Color.PRIMARY_LIGHTER
    ) : HeaderItem()

    /**
     * Contains:
     * -hasActionButtons: display the menu button to to extend the location, shortcuts and deviceList
     * -locationStatus: enum [Present, Away, Unknown] which will set certain texts
     * -title: Bolded title
     * -subTitle: Grayed subtitle
     * -hasTitle: Allows the title and subtitle to be hidden in its empty state
     * -hasSubTitle: Allows the title and subtitle to be hidden in its empty state
     * -id: unique id from the item used for animating
     */
    data class Location(
        override val id: Int = 0,
        val listener: Listener? = null,
        val title: String? = null,
        val subTitle: String? = null,
        val hasTitle: Boolean = false,
        val hasSubTitle: Boolean = false,
        val hasActionButtons: Boolean = false,
        val locationStatus: LocationStatus? = null
    ) : HeaderItem() {

        /**
         * Each callback gets the clicked view plus the Location it belongs to.
         */
        interface Listener {
            fun onPrimaryAction(view: View, data: Location)
            fun onSecondaryAction(view: View, data: Location)
        }

        enum class LocationStatus {
            Present,
            Away,
            Unknown;

            /**
             * The empty companion lets other code add extension functions on LocationStatus.
             */
            companion object
        }
    }
}
