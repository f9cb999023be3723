/*
 * A card view that shows one CardItem.Action as image, title, description and button text, and
 * passes taps to a Listener. Setting item refreshes all four views; the button goes to
 * onButtonClick, while taps and long presses on the card itself go to onCardClick and
 * onCardLongClick. Events are dropped while item or listener is null.
 */
package com.drarinex.cammyui.card

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.drarinex.cammyui.R
import com.drarinex.cammyui.card.list.CardItem
import com.drarinex.cammyui.widgets.components.DrarinexButton

class ActionCard constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  BaseCard(context, attrs, defStyleAttr), View.OnClickListener, View.OnLongClickListener {

  private val image: AppCompatImageView = findViewById(R.id.image)
  private val title: TextView = findViewById(R.id.title)
  private val description: TextView = findViewById(R.id.description)
  private val actionButton: DrarinexButton = findViewById(R.id.action)

  var item: CardItem.Action? = null
    set(value) {
      field = value
      // The image changes only for a non-null item, so setting null keeps the previous image while
      // the text fields become empty.
      field?.apply {
        image.setImageResource(imageRes)
      }

      title.text = value?.title
      description.text = value?.description

      actionButton.btnText = value?.action
    }

  var listener: Listener? = null

  init {
    setBackgroundResource(R.color.WHITE)

    // The button has its own handler, so its taps reach onButtonClick instead of the card's
    // onClick.
    actionButton.setOnClickListener {
      item?.apply {
        listener?.onButtonClick(this@ActionCard, this)
      }
    }

    setOnClickListener(this)
    setOnLongClickListener(this)
  }

  override val layoutId: Int
      get() = R.layout.card_action

  fun reset() {

  }

  interface Listener {
    fun onCardClick(card: ActionCard, item: CardItem.Action)
    fun onCardLongClick(cardView: ActionCard, item: CardItem.Action): Boolean
    fun onButtonClick(card: ActionCard, item: CardItem.Action)
  }

  override fun onClick(view: View) {
    item?.apply {
      listener?.onCardClick(this@ActionCard, this)
    }
  }

  override fun onLongClick(view: View): Boolean {
    // Returns false, leaving the long press unconsumed, when item or listener is null; otherwise
    // it returns the listener's answer.
    return item?.run {
      listener?.onCardLongClick(this@ActionCard, this) ?: false
    } ?: false
  }
}
