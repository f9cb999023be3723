/*
 * A button built on RoundCornerFrameLayout that shows either its text or its loading text,
 * depending on processing. While processing it also paints a cover drawable inside the rounded
 * path, under everything else. init inflates drarinex_btn, reads the attributes through the
 * property setters so the text views update, then sets bg_button through the parent's override.
 * draw clips the whole view, including the parent's white background and the border, to
 * contentPath.
 */
package com.drarinex.cammyui.widgets.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.support.annotation.StringRes
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.drarinex.cammyui.R
import com.drarinex.cammyui.widgets.RoundCornerFrameLayout

class DrarinexButton @JvmOverloads constructor(
    context: Context, set: AttributeSet? = null, defStyleAttr: Int = 0
) : RoundCornerFrameLayout(context, set, defStyleAttr) {

  private val btnTextView: TextView
  private val btnLoadingTextView: TextView
  var btnText: String? = null
    set(value) {
      field = value
      btnTextView.text = value
    }

  var btnLoadingText: String? = null
    set(value) {
      field = value
      btnLoadingTextView.text = value
    }
  /**
   * Swaps which text view is visible and redraws, so dispatchDraw adds or drops the cover.
   */
  var processing: Boolean = false
    set(value) {
      field = value
      btnTextView.visibility = if (value) View.GONE else View.VISIBLE
      btnLoadingTextView.visibility = if (value) View.VISIBLE else View.GONE
      this.invalidate()
    }
  /**
   * When absent, processing only swaps the texts.
   */
  private var processingBgCover: Drawable?
  override val cornerRadius: Int

  init {
    LayoutInflater.from(context).inflate(R.layout.drarinex_btn, this, true)
    btnTextView = this.findViewById(R.id.btn_text)
    btnLoadingTextView = this.findViewById(R.id.btn_loading_text)

    val a = context.obtainStyledAttributes(set, R.styleable.DrarinexButton)
    btnText = a.getText(R.styleable.DrarinexButton_btn_text)?.toString()
    btnLoadingText = a.getText(R.styleable.DrarinexButton_btn_loading_text)?.toString()
    // Assigned through the setter, so the visibility of the two text views is already set during
    // init.
    processing = a.getBoolean(R.styleable.DrarinexButton_btn_processing, false)
    processingBgCover = a.getDrawable(R.styleable.DrarinexButton_btn_processing_bg_cover)
    this.cornerRadius = a.getDimensionPixelSize(
        R.styleable.DrarinexButton_btn_radius,
        resources.getDimensionPixelSize(R.dimen.drarinex_button_corner_radius)
    )
    val padding = a.getDimensionPixelOffset(R.styleable.DrarinexButton_btn_padding, 0)
    a.recycle()

    btnTextView.text = btnText
    btnTextView.setPadding(padding, padding, padding, padding)
    btnLoadingTextView.setPadding(padding, padding, padding, padding)
    // Goes through the parent override, so bg_button is drawn by dispatchDraw while the outer
    // background stays white.
    setBackgroundResource(R.drawable.bg_button)
  }

  fun setBtnTextRes(@StringRes res: Int) {
    btnText = resources.getText(res)?.toString()
  }

  fun setBtnLoadingTextRes(@StringRes res: Int) {
    btnLoadingText = resources.getText(res)?.toString()
  }

  override fun draw(canvas: Canvas) {
    var checkPoint = canvas.save()
    canvas.clipPath(this.contentPath)
    // The parent's draw runs inside the rounded clip, so its white background cannot show past the
    // corners.
    super.draw(canvas)
    canvas.restoreToCount(checkPoint)
  }

  override fun dispatchDraw(canvas: Canvas) {
    // The cover is painted first; super.dispatchDraw then draws the bg_button background, the
    // children and the border over it.
    if (processing) {
      var checkPoint = canvas.save()
      canvas.clipPath(this.contentPath)
      if (processingBgCover != null) {
        // The bounds come from the canvas size, not from the view's width and height.
        processingBgCover!!.setBounds(0, 0, canvas.width, canvas.height)
        processingBgCover!!.draw(canvas)
      }
      canvas.restoreToCount(checkPoint)
    }
    super.dispatchDraw(canvas)
  }
}
