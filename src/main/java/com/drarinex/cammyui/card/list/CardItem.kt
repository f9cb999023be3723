/*
 * Defines the data models for the kinds of cards in a list, with each card kind as one subclass of
 * a sealed class. Every subclass supplies the `id` required by `Item`. Alarm nests sealed types
 * for its map area and camera status. When a camera is present, separate auto, arm and disarm
 * states each carry a default label. WinHub's entries are Parcelable: `writeToParcel` writes
 * title, tag and color, and the parcel constructor reads them back in that same order.
 */
package com.drarinex.cammyui.card.list

import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import com.drarinex.cammyui.interfaces.Color
import com.drarinex.cammyui.interfaces.Icon
import com.drarinex.ui_component.widgets.components.ScheduleView
import java.util.TimeZone

/**
 * Being sealed, a `when` over CardItem can cover every card kind here without an else branch.
 */
sealed class CardItem : Item {

    data class ImageHeader(
        override val id: Int,
        val title: String?,
        val subTitle: String?,
        val buttons: List<ButtonItem> = emptyList(),
        val urls: List<String> = emptyList(),
        val placeHolder: Drawable? = null,
        val labelText: String? = null,
        val overlayTitle: String? = null,
        val overlaySubtitle: String? = null
    ) : CardItem() {
        data class ButtonItem(val id: Int, val icon: Icon)
    }

    /**
     * The mutable `isSelected` is a constructor property, so toggling it changes `equals` and
     * `hashCode` for this item.
     */
    data class ImageDetail(
        override val id: Int,
        val title: String? = null,
        val titleIcon: Icon? = null,
        val detail1: String? = null,
        val detail1Icon: Icon? = null,
        val detail2: String? = null,
        val detail2Icon: Icon? = null,
        val urls: List<String> = emptyList(),
        val placeHolder: Drawable? = null,
        var isSelected: Boolean = false
    ) : CardItem()

    /**
     * Same fields as ImageDetail, but a separate type, so code can tell the two apart by class
     * alone.
     */
    data class ImageDetailE2E(
        override val id: Int,
        val title: String? = null,
        val titleIcon: Icon? = null,
        val detail1: String? = null,
        val detail1Icon: Icon? = null,
        val detail2: String? = null,
        val detail2Icon: Icon? = null,
        val urls: List<String> = emptyList(),
        val placeHolder: Drawable? = null,
        var isSelected: Boolean = false
    ) : CardItem()

    /**
     * Every property has a default, so two Actions built with no arguments are equal, both with id
     * 0.
     */
    data class Action(
        override val id: Int = 0,
        val title: String? = null,
        val description: String? = null,
        val imageRes: Int = 0,
        val action: String? = null
    ) : CardItem()

    data class Alert(
        override val id: Int,
        val title: String? = null,
        val subtitle: String? = null,
        val detail: String? = null,
        val detailIcon: Icon? = null,
        val items: List<Item> = emptyList(),
        val titleTint: Color = Color.BASE,
        val detailTint: Color = Color.BASE
    ) : CardItem() {
        data class Item(
            val id: Int,
            val url: String?,
            val description: String?
        )
    }

    data class Alarm(
        override val id: Int,
        val title: String?,
        val subtitle: String?,
        val mapData: MapData,
        val hasCamera: HasCameraState,
        val timezone: String?
    ) : CardItem() {

        /**
         * Location holds coordinates plus a radius, and Empty holds only an optional label. Gone
         * is a plain class, so two Gone instances are equal only when they are the same object.
         */
        sealed class MapData {

            data class Location(
                val pointX: Double,
                val pointY: Double,
                val radius: Double
            ) : MapData()

            class Gone : MapData()

            data class Empty(val label: String?) : MapData()
        }

        sealed class HasCameraState {

            class False : HasCameraState()

            /**
             * The three state properties are `var`, so they can be swapped in place. Because they
             * are constructor properties, each swap also changes this object's equality.
             */
            data class True(
                var autoState: AutoState,
                var armState: ArmState,
                var disarmState: DisarmState,
                val snoozeEndTime: Long,
                val schedules: List<ScheduleView.Data>,
                val schedulesTimezone: TimeZone,
                val scheduleLabel: String?,
                val scheduleLabelWhenSnoozed: String?
            ) : HasCameraState()
        }

        /**
         * Each state keeps `defaultLabel`, while the On variants add a separate `label`. Loading
         * is a plain class and compares by identity.
         */
        sealed class AutoState(open val defaultLabel: String) {
            data class Off(override val defaultLabel: String) : AutoState(defaultLabel)

            data class OnArmed(
                override val defaultLabel: String,
                val label: String
            ) : AutoState(defaultLabel)

            data class OnDisArmed(
                override val defaultLabel: String,
                val label: String
            ) : AutoState(defaultLabel)

            class Loading(override val defaultLabel: String) : AutoState(defaultLabel)
        }

        sealed class ArmState(open val defaultLabel: String) {
            data class Off(override val defaultLabel: String) : ArmState(defaultLabel)
            data class On(
                override val defaultLabel: String,
                val label: String
            ) : ArmState(defaultLabel)

            class Loading(override val defaultLabel: String) : ArmState(defaultLabel)
        }

        sealed class DisarmState(open val defaultLabel: String) {
            data class Off(override val defaultLabel: String) : DisarmState(defaultLabel)
            data class On(
                override val defaultLabel: String,
                val label: String
            ) : DisarmState(defaultLabel)

            class Loading(override val defaultLabel: String) : DisarmState(defaultLabel)
        }
    }

    /**
     * `itemsSummary` and `items` are mutable, and both take part in equality.
     */
    data class WinHub(
        override val id: Int,
        val title: String? = null,
        val tagText: String? = null,
        val tagColor: Color = Color.BASE,
        var itemsSummary: String? = null,
        var items: List<Item> = emptyList()
    ) : CardItem() {
        data class Item(
            val title: String? = null,
            val tag: String? = null,
            val tagColor: Color = Color.BASE
        ) : Parcelable {
            /**
             * Reads fields in exactly the order `writeToParcel` writes them: title, tag, then
             * color. Reordering either side would hand values to the wrong fields. The cast
             * assumes the serializable value written was a Color.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Color
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(title)
                parcel.writeString(tag)
                parcel.writeSerializable(tagColor)
            }

            /**
             * Returns 0 because the parcel carries no file descriptors.
             */
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Naming the companion CREATOR exposes the static `CREATOR` field that Android looks
             * up to rebuild Item objects from a Parcel.
             */
            companion object CREATOR : Parcelable.Creator<Item> {
                override fun createFromParcel(parcel: Parcel): Item {
                    return Item(parcel)
                }

                /**
                 * Returns an array of the requested size with every slot null, to be filled by the
                 * caller.
                 */
                override fun newArray(size: Int): Array<Item?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
