/*
 * A dismissible banner that inflates its own layout, shows a title and a message in one accent
 * colour, and slides in and out from the bottom through the shared InOutAnimationBottom instance.
 * The constructor takes its first colour, title and text from XML attributes. showDanger and
 * showSuccess recolour the title, the message and the close icon, swap the background, then hand
 * off to show. show fills in the text and animates the box in, while hide and a click on the exit
 * view animate it out. A colour set by showDanger or showSuccess stays until one of them is called
 * again.
 */
package com.drarinex.drarinex.ui.widget

import android.content.Context
import android.graphics.PorterDuff
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.drarinex.drarinex.R
import com.drarinex.drarinex.animation.InOutAnimationBottom
import com.drarinex.drarinex.widgets.CustomTextView

class CustomNoteBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
        RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        private val TAG = CustomNoteBox::class.java.simpleName
    }

    init {
        // Inflating with this as root attaches the layout's children to the box, so the later
        // findViewById calls on this find the title, the text and the buttons.
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.layout_note_box, this)

        val a = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.CustomNoteBox,
                defStyleAttr, defStyleAttr)

        // With no colour attribute it falls back to DANGER_DARKER, the same colour showDanger
        // uses.
        val color = a.getColor(R.styleable.CustomNoteBox_color, resources.getColor(R.color.DANGER_DARKER))

        findViewById<CustomTextView>(R.id.title).setTextColor(color)
        findViewById<CustomTextView>(R.id.text).setTextColor(color)
        findViewById<AppCompatImageView>(R.id.exit_note_button).setColorFilter(color, PorterDuff.Mode.SRC_ATOP)

        findViewById<CustomTextView>(R.id.title).text = a.getString(R.styleable.CustomNoteBox_title)
        findViewById<CustomTextView>(R.id.text).text = a.getString(R.styleable.CustomNoteBox_text)

        // Recycled only after the last attribute read, because the TypedArray must not be used
        // after recycle.
        a.recycle()

        findViewById<CustomTextView>(R.id.title).applyTypeface(context, R.string.font_proxima_nova_sbold)
        findViewById<CustomTextView>(R.id.text).applyTypeface(context, R.string.font_proxima_nova_regular)

        // The click only animates the box out; the view stays in the hierarchy and can be shown
        // again.
        view.findViewById<ImageView>(R.id.exit).setOnClickListener {
            hide()
        }
    }

        /**
         * These setters change only the text; the colour and visibility stay as they were.
         */
        fun setTitle(resId: Int){
        findViewById<CustomTextView>(R.id.title).setText(resId)
    }

    fun setText(resId: Int){
        findViewById<CustomTextView>(R.id.text).setText(resId)
    }

    fun setTitle(titleStr: String){
        findViewById<CustomTextView>(R.id.title).text = titleStr
    }

    fun setText(textStr: String){
        findViewById<CustomTextView>(R.id.text).text = textStr
    }

    /**
     * The danger palette is DANGER_DARKER text and icon on a DANGER background; the string
     * overload below does the same.
     */
    fun showDanger(titleRes: Int, textRes: Int){
        val color = context.resources.getColor(R.color.DANGER_DARKER)

        findViewById<CustomTextView>(R.id.title).setTextColor(color)
        findViewById<CustomTextView>(R.id.text).setTextColor(color)
        findViewById<AppCompatImageView>(R.id.exit_note_button).setColorFilter(color)

        setBackgroundResource(R.color.DANGER)

        show(titleRes, textRes)
    }

    fun showDanger(titleStr: String, textStr: String){
        val color = context.resources.getColor(R.color.DANGER_DARKER)

        findViewById<CustomTextView>(R.id.title).setTextColor(color)
        findViewById<CustomTextView>(R.id.text).setTextColor(color)
        findViewById<AppCompatImageView>(R.id.exit_note_button).setColorFilter(color)

        setBackgroundResource(R.color.DANGER)

        show(titleStr, textStr)
    }

    /**
     * Success uses the shadow_overlay_text colour on a SUCCESS background. There is no resource-id
     * overload.
     */
    fun showSuccess(titleStr: String, textStr: String){
        val color = context.resources.getColor(R.color.shadow_overlay_text)

        findViewById<CustomTextView>(R.id.title).setTextColor(color)
        findViewById<CustomTextView>(R.id.text).setTextColor(color)
        findViewById<AppCompatImageView>(R.id.exit_note_button).setColorFilter(color)

        setBackgroundResource(R.color.SUCCESS)

        show(titleStr, textStr)
    }

    /**
     * The text is set before the animation starts, so the box slides in already showing the new
     * content. The animator gets the application context and a null final argument.
     */
    fun show(titleRes: Int, textRes: Int){
        setTitle(titleRes)
        setText(textRes)
        InOutAnimationBottom.instance.slideInIfHidden(context.applicationContext, this, null)
    }

    fun show(titleStr: String, textStr: String){
        setTitle(titleStr)
        setText(textStr)
        InOutAnimationBottom.instance.slideInIfHidden(context.applicationContext, this, null)
    }

    /**
     * Also called from the exit view's click listener set up in init.
     */
    fun hide(){
        InOutAnimationBottom.instance.slideOutIfVisible(context.applicationContext, this, null)
    }
}
