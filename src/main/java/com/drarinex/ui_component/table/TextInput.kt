/*
 * Shows a table row made of a title and an editable text field, and reports edits and editor
 * actions to a Listener. The data setter copies a TableData.TextInput into the views. Every later
 * text change reaches the listener through afterTextChanged. The keyboard is shown when the bound
 * data asks for auto focus, and hidden when the field loses focus.
 */
package com.drarinex.ui_component.table

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.drarinex.ui_component.R

class TextInput @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), TextWatcher {
    /**
     * Both callbacks pass this row and its inner edit field, so one listener can serve many rows
     * and tell them apart.
     */
    interface Listener {
        fun onTextEdited(textInput: TextInput, editText: AppCompatEditText, text: String)
        /**
         * The Boolean goes back as the editor action result, so true marks the action as handled;
         * with no listener the result is false.
         */
        fun onEditorAction2(
            textInput: TextInput,
            editText: AppCompatEditText,
            actionId: Int,
            event: KeyEvent?
        ): Boolean
    }

    private val title by lazy { findViewById<TextView>(R.id.title) }
    private val editText by lazy { findViewById<AppCompatEditText>(R.id.input_text) }
    var listener: Listener? = null

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.tableview_item_text_input, this, true)
        // Only afterTextChanged does any work; the other two TextWatcher methods are empty.
        editText.addTextChangedListener(this)
        editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                return listener?.onEditorAction2(
                    this@TextInput, editText, actionId, event
                ) ?: false
            }
        })

        editText.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    hideKeyboard()
                }
            }
        }
    }

    var data: TableData.TextInput? = null
        set(value) {
            field = value
            if (value != null) {
                title.text = value.title
                // setText fires afterTextChanged, so a listener that is already set gets
                // onTextEdited with the bound text, as if it were an edit.
                editText.setText(value.text)
                editText.hint = value.hint
                editText.inputType = value.inputType
                editText.imeOptions = value.imeAction
                if (value.autoFocus) {
                    // The flag is cleared on the data object before focusing, so binding the same
                    // object again does not take focus or open the keyboard a second time.
                    value.autoFocus = false
                    editText.requestFocus()
                    showKeyboard()
                }
            }
        }

    private fun showKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm?.also {
            // The showSoftInput request runs 50 ms after requestFocus rather than at once.
            editText.postDelayed(object : Runnable {
                override fun run() {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                }
            }, 50L)
        }
    }

    fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm?.also {
            imm.hideSoftInputFromWindow(editText.windowToken, 0)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    /**
     * The listener gets the whole current text as a String on every change, not just the changed
     * range.
     */
    override fun afterTextChanged(s: Editable) {
        listener?.onTextEdited(this, editText, s.toString())
    }
}
