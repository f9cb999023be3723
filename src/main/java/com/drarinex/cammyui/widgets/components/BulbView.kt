/*
 * Shows an image with a label, an optional overlay with text, and a border view whose selected
 * state marks a toggle. init inflates bulb_view into this view and reads its image, text and text
 * color attributes. The data setter then pushes each Data field into the views, and null clears
 * them. Clicks on the inner root or on this view flip the selection (only when toggleable) and
 * report the Data id to the listener. setToggle ignores calls while toggleable is false, so
 * setToggleable has to run before it.
 */
package com.drarinex.cammyui.widgets.components

import android.content.Context
import android.content.res.ColorStateList
import android.support.annotation.ColorInt
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.drarinex.cammyui.R
import com.drarinex.cammyui.interfaces.ImageLoader

class BulbView @JvmOverloads constructor(
    context: Context, set: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, set, defStyleAttr), View.OnClickListener {

  private val imageView: AppCompatImageView
  private val labelView: TextView
  private val borderView: AppCompatImageView
  private val overlayContainer: View
  private val overlayTextView: TextView

  private var toggleable = false

  var data: Data? = null
    set(value) {
      // On null the image, label and overlay text are cleared and the overlay is hidden;
      // toggleable is set false first, so the following setToggle(false) leaves the current
      // selection as it was.
      field = value
      if (value == null) {
        imageView.setImageDrawable(null)
        labelView.text = null
        toggleable = false
        setOverlayVisible(false)
        setOverlayText(null)
        setToggle(false)
      } else {
        loadImage(value.imageLoader, value.url)
        labelView.text = value.label
        // Has to come before setToggle below, which does nothing unless toggleable is true.
        setToggleable(value.toggleable)
        setOverlayVisible(value.showOverlay)
        setOverlayText(value.overlayText)
        setToggle(value.toggleState)
      }
    }

  init {

    val a = context.obtainStyledAttributes(set, R.styleable.BulbView)
    val imageSrc = a.getDrawable(R.styleable.BulbView_bulb_image_src)
    val textColor = a.getColorStateList(R.styleable.BulbView_bulb_text_color)
    val text = a.getText(R.styleable.BulbView_bulb_text)
    a.recycle()


    // attachToRoot true adds the inflated layout as a child of this view; the click target is
    // looked up inside it by R.id.root.
    val root: View = LayoutInflater.from(context).inflate(R.layout.bulb_view, this, true)
        .findViewById(R.id.root)
    root.setOnClickListener(this)
    imageView = this.findViewById(R.id.image)
    labelView = this.findViewById(R.id.text)
    borderView = this.findViewById(R.id.border)
    overlayContainer = findViewById(R.id.overlay_container)
    overlayTextView = findViewById(R.id.overlay_text)

    imageView.setImageDrawable(imageSrc)
    labelView.text = text
    if (textColor != null) {
      labelView.setTextColor(textColor)
    }
    // Both this view and the inner root report clicks to onClick.
    setOnClickListener(this)
  }

  fun loadImage(loader: ImageLoader?, url: String?) {
    if (loader == null) {
      imageView.setImageDrawable(null)
    } else {
      loader.loadImage(url, imageView, null)
    }
  }

  fun setText(text: String) {
    labelView.text = text
  }

  fun setTextColor(@ColorInt color: Int) {
    labelView.setTextColor(color)
  }

  fun setTextColorStateList(color: ColorStateList) {
    labelView.setTextColor(color)
  }

  fun setOverlayVisible(visible: Boolean) {
    this.overlayContainer.visibility = if (visible) View.VISIBLE else View.GONE
    // The border is disabled while the overlay is shown.
    this.borderView.isEnabled = !visible
  }

  fun setOverlayText(text: String?) {
    overlayTextView.text = text
  }

  fun setToggleable(toggleable: Boolean) {
    this.toggleable = toggleable
  }

  override fun onClick(v: View) {
    // The new state comes from the border's selection. Because setSelected on this view reaches
    // its children, v.isSelected holds the new state whichever view was clicked. When not
    // toggleable nothing changes, yet both callbacks still fire and report the unchanged
    // selection. Nothing is reported while data is null.
    setToggle(!borderView.isSelected)
    data?.let{
      listener?.onItemClick(v, it.id)
      listener?.onItemToggle(v, it.id, v.isSelected)
    }

  }

  fun setToggle(toggled: Boolean) {
    if (toggleable) {
      borderView.isSelected = toggled
      this.isSelected = toggled
    }
  }

  var listener: Listener? = null

  /**
   * toggleState is read only by the data setter; onClick does not write the new state back.
   */
  data class Data(
      val id: Int,
      val label: String?,
      val showOverlay: Boolean,
      val overlayText: String?,
      val toggleable: Boolean,
      var toggleState: Boolean,
      val imageLoader: ImageLoader?,
      val url: String?
  )

  interface Listener {
    fun onItemClick(view: View, id: Int)
    fun onItemToggle(view: View, id: Int, toggled: Boolean)
  }
}
