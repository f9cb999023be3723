/*
 * Models what each kind of list card shows, with one subtype per card kind under a sealed base, so
 * a `when` over CardData can handle every card kind. Most variants are data classes with mutable,
 * mostly defaulted properties, so a card can be built empty and filled in later; their equality
 * and hashing cover every constructor property. Alarm nests sealed types for its map area and
 * camera controls, WinHub items can go through a Parcel, and BusinessCamera writes its equality,
 * hashing and text form by hand.
 */
package com.drarinex.ui_component.card.list

import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import com.drarinex.ui_component.interfaces.Color
import com.drarinex.ui_component.interfaces.Icon
import com.drarinex.ui_component.widgets.components.ScheduleView
import java.util.TimeZone

sealed class CardData {
    data class Alert(
        var title: String? = null,
        var subtitle: String? = null,
        var detail: String? = null,
        var detailIcon: Icon? = null,
        var items: List<Item> = emptyList(),
        var titleTint: Color = Color.BASE,
        var detailTint: Color = Color.BASE
    ) : CardData() {

        /**
         * id is fixed while url and description can change, and id still takes part in data-class
         * equality.
         */
        data class Item(val id: Int, var url: String?, var description: String?)
    }

    data class Event(
        var title: String? = null,
        var showIntruderIcon: Boolean = false,
        var detail1: String? = null,
        var detail2: String? = null,
        var urls: List<String> = emptyList(),
        var placeHolder: Drawable? = null,
        var isSelected: Boolean = false
    ) : CardData()

    data class Camera(
        var title: String?,
        var subTitle: String?,
        var urls: List<String> = emptyList(),
        var placeHolder: Drawable? = null,
        var labelText: String? = null,
        var overlayTitle: String? = null,
        var overlaySubtitle: String? = null
    ) : CardData()

    data class Alarm(
        var title: String? = null,
        var subtitle: String? = null,
        var mapData: MapData = MapData.Gone,
        var hasCamera: HasCameraState = HasCameraState.False,
        var timezone: String? = null
    ) : CardData() {

        /**
         * Gone carries nothing, Empty only an optional label, and Location a point plus radius; an
         * Alarm starts as Gone unless told otherwise.
         */
        sealed class MapData {
            object Gone : MapData()
            data class Empty(var label: String?) : MapData()
            data class Location(var pointX: Double, var pointY: Double, var radius: Double) : MapData()
        }

        /**
         * The arm, disarm, snooze and schedule values exist only inside True, so readers must
         * match on True before touching them.
         */
        sealed class HasCameraState {
            object False : HasCameraState()
            data class True(
                var autoState: AutoState,
                var armState: ArmState,
                var disarmState: DisarmState,
                var snoozeEndTime: Long,
                var schedules: List<ScheduleView.Data>,
                var schedulesTimezone: TimeZone,
                var scheduleLabel: String?,
                var scheduleLabelWhenSnoozed: String?
            ) : HasCameraState()
        }

        /**
         * AutoState, ArmState and DisarmState each have a Loading case beside their settled
         * values.
         */
        sealed class AutoState {
            object Off : AutoState()
            object OnArmed : AutoState()
            object OnDisArmed : AutoState()
            object Loading : AutoState()
        }

        sealed class ArmState {
            object Off : ArmState()
            object On : ArmState()
            object Loading : ArmState()
        }

        sealed class DisarmState {
            object Off : DisarmState()
            object On : DisarmState()
            object Loading : DisarmState()
        }
    }

    data class WinHub(
        var title: String? = null,
        var tagText: String? = null,
        var subTitle: String? = null,
        var tagColor: Color = Color.BASE,
        var showButtonIcon: Boolean = true,
        var itemsSummary: String? = null,
        var items: List<Item> = emptyList()
    ) : CardData() {
        data class Item(var title: String? = null, var tag: String? = null, var tagColor: Color = Color.BASE) : Parcelable {
            /**
             * Reads title, tag, then tagColor in exactly the order writeToParcel writes them;
             * reordering either side shifts every later field.
             */
            constructor(inParcel: Parcel) : this(
                inParcel.readString(),
                inParcel.readString(),
                inParcel.readSerializable() as Color
            )

            /**
             * tagColor goes through writeSerializable, so Color must stay Serializable for this to
             * compile and for the constructor's cast to hold.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(title)
                dest.writeString(tag)
                dest.writeSerializable(tagColor)
            }

            /**
             * Zero means the parcel holds no file descriptors.
             */
            override fun describeContents() = 0

            /**
             * Naming the companion CREATOR gives Item the static CREATOR field that Android looks
             * up when rebuilding a Parcelable.
             */
            companion object CREATOR : Parcelable.Creator<Item> {
                override fun createFromParcel(source: Parcel): Item {
                    return Item(source)
                }

                /**
                 * Returns a null-filled array for the parcel reader to fill.
                 */
                override fun newArray(size: Int): Array<Item?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * The protected constructor allows instances only through subclasses, which set the public
     * properties after creation.
     */
    open class BusinessCamera protected constructor() : CardData() {
        var title: String? = null
        var subTitle: String? = null
        var url: String? = null
        var left: Int = 0
        var top: Int = 0
        var width: Int = 0
        var height: Int = 0
        private var placeHolder: Drawable? = null

        /**
         * Compares all eight properties, including the private placeHolder, and accepts subclasses
         * through the is-check.
         */
        override fun equals(other: Any?) =
            this === other || other is BusinessCamera &&
                title == other.title &&
                subTitle == other.subTitle &&
                url == other.url &&
                left == other.left &&
                top == other.top &&
                width == other.width &&
                height == other.height &&
                placeHolder == other.placeHolder

        /**
         * Uses the same fields as equals, so equal cameras hash alike; null strings add 0, so a
         * fresh instance hashes to 0.
         */
        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (subTitle?.hashCode() ?: 0)
            result = 31 * result + (url?.hashCode() ?: 0)
            result = 31 * result + left
            result = 31 * result + top
            result = 31 * result + width
            result = 31 * result + height
            result = 31 * result + (placeHolder?.hashCode() ?: 0)
            return result
        }

        override fun toString() =
            "BusinessCamera(title=$title, subTitle=$subTitle, url=$url, left=$left, top=$top, width=$width, height=$height, placeHolder=$placeHolder)"
    }
}
