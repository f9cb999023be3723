/*
 * Builds a dismissible note banner with a title, a body text and a close button, and handles its
 * styling and animation. Construction reads the colour, title and text from XML attributes and
 * sets the fonts. After that, each show variant sets the text and icon colour and the background,
 * fills in the text, and slides the view in from the bottom through InOutAnimationBottom; the
 * close button slides it back out. Child views are looked up once and kept in a cache keyed by
 * view id.
 */
package com.drarinex.drarinex.ui.widgets

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.drarinex.drarinex.R
import com.drarinex.drarinex.common.animation.InOutAnimationBottom
import java.util.HashMap

class CustomNoteBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Maps a view id to the child found on first lookup, so repeated styling calls skip
     * findViewById.
     */
    private val viewCache: HashMap<Int, View> = HashMap()

    init {
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with this as parent attaches the layout's views as children, which is why
        // findViewById on this view finds them.
        val rootView = inflater.inflate(R.layout.view_note_message, this)

        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.CustomNoteBox, defStyleAttr, defStyleAttr
        )

        // Falls back to the black colour resource when the color attribute is not set.
        val color = typedArray.getColor(R.styleable.CustomNoteBox_color, this.resources.getColor(R.color.black))
        findCachedViewById<AppCompatTextView>(R.id.title).setTextColor(color)
        findCachedViewById<AppCompatTextView>(R.id.text).setTextColor(color)
        // SRC_ATOP tints only the icon's drawn pixels, so its shape is kept.
        findCachedViewById<AppCompatImageView>(R.id.exit_note_button).setColorFilter(color, PorterDuff.Mode.SRC_ATOP)

        findCachedViewById<AppCompatTextView>(R.id.title).text = typedArray.getString(R.styleable.CustomNoteBox_noteTitle)
        findCachedViewById<AppCompatTextView>(R.id.text).text = typedArray.getString(R.styleable.CustomNoteBox_noteText)
        // Recycled only after every attribute has been read; the typed array must not be read
        // after this.
        typedArray.recycle()

        findCachedViewById<AppCompatTextView>(R.id.title).typeface =
            ResourcesCompat.getFont(context, R.font.open_sans_extra_bold)
        findCachedViewById<AppCompatTextView>(R.id.text).typeface =
            ResourcesCompat.getFont(context, R.font.open_sans_regular)
        //set clickListener for closing note
        rootView.findViewById<ImageView>(R.id.exit_note_button).setOnClickListener { hideNote() }
    }

    private fun <T : View> findCachedViewById(id: Int): T {
        // The cast is unchecked, so asking for a type other than the view's real class fails only
        // where the result is used.
        return viewCache.getOrPut(id, { findViewById(id) }) as T
    }

    /**
     * The Int overloads take string resource ids, and the String overloads set the text as given.
     */
    fun setText(noteText: Int) {
        findCachedViewById<AppCompatTextView>(R.id.text).setText(noteText)
    }

    fun setTitle(titleText: Int) {
        findCachedViewById<AppCompatTextView>(R.id.title).setText(titleText)
    }

    fun setText(noteText: String) {
        findCachedViewById<AppCompatTextView>(R.id.text).text = noteText
    }

    fun setTitle(titleText: String) {
        findCachedViewById<AppCompatTextView>(R.id.title).text = titleText
    }

    fun showNote(titleText: String, noteText: String) {
        setTitle(titleText)
        setText(noteText)
        // Text is set before the slide-in starts, so the note never appears with the previous
        // message.
        InOutAnimationBottom.showFromBottom(context.applicationContext, this, null)
    }

    fun showNote(titleText: Int, noteText: Int) {
        setTitle(titleText)
        setText(noteText)
        InOutAnimationBottom.showFromBottom(context.applicationContext, this, null)
    }

    /**
     * Only animates the view out; the title, text and colours stay until the next show call.
     */
    fun hideNote() {
        InOutAnimationBottom.hideToBottom(context.applicationContext, this, null)
    }

    /**
     * Resets to black text and the note background before showing, because all variants share the
     * same child views and would otherwise keep colours left by an alternate, error or success
     * note.
     */
    fun showDefaultNote(titleText: Int, noteText: Int) {
        val color = context.resources.getColor(R.color.black)
        findCachedViewById<AppCompatTextView>(R.id.title).setTextColor(color)
        findCachedViewById<AppCompatTextView>(R.id.text).setTextColor(color)
        findCachedViewById<AppCompatImageView>(R.id.exit_note_button).setColorFilter(color)
        setBackgroundResource(R.color.note_background)
        showNote(titleText, noteText)
    }

    fun showDefaultNote(titleText: String, noteText: String) {
        val color = context.resources.getColor(R.color.black)
        findCachedViewById<AppCompatTextView>(R.id.title).setTextColor(color)
        findCachedViewById<AppCompatTextView>(R.id.text).setTextColor(color)
        findCachedViewById<AppCompatImageView>(R.id.exit_note_button).setColorFilter(color)
        setBackgroundResource(R.color.note_background)
        showNote(titleText, noteText)
    }

    /**
     * White text and icon on the blurred grey background.
     */
    fun showAlternateNote(titleText: String, noteText: String) {
        val color = context.resources.getColor(R.color.white)
        findCachedViewById<AppCompatTextView>(R.id.title).setTextColor(color)
        findCachedViewById<AppCompatTextView>(R.id.text).setTextColor(color)
        findCachedViewById<AppCompatImageView>(R.id.exit_note_button).setColorFilter(color)
        setBackgroundResource(R.color.grey_background_blurred)
        showNote(titleText, noteText)
    }

    /**
     * White on the danger colour, for a failed request or a form error.
     */
    fun showError(titleText: Int, noteText: Int) {
        // Resolves both resource ids to strings first, because showColoredNote accepts only
        // strings.
        showError(context.getString(titleText), context.getString(noteText))
    }

    fun showError(titleText: String, noteText: String) {
        showColoredNote(R.color.DANGER, titleText, noteText)
    }

    /**
     * White on the success colour.
     */
    fun showSuccess(titleText: String, noteText: String) {
        showColoredNote(R.color.SUCCESS, titleText, noteText)
    }

    /**
     * Alias for the default black-on-note-background styling.
     */
    fun show(titleText: String, noteText: String) {
        showDefaultNote(titleText, noteText)
    }

    fun show(titleText: Int, noteText: Int) {
        showDefaultNote(titleText, noteText)
    }

    /**
     * backgroundColor is a colour resource id passed to setBackgroundResource, not a colour value;
     * text and icon are always white here.
     */
    private fun showColoredNote(backgroundColor: Int, titleText: String, noteText: String) {
        val color = context.resources.getColor(R.color.white)
        findCachedViewById<AppCompatTextView>(R.id.title).setTextColor(color)
        findCachedViewById<AppCompatTextView>(R.id.text).setTextColor(color)
        findCachedViewById<AppCompatImageView>(R.id.exit_note_button).setColorFilter(color)
        setBackgroundResource(backgroundColor)
        showNote(titleText, noteText)
    }

    companion object {
        private val TAG = CustomNoteBox::class.java.simpleName
    }
}
