/*
 * Provides a password field with a button that toggles between masked and visible input.
 * ButterKnife binds the two inflated children and routes editor actions, text changes and button
 * clicks to the annotated methods. The button shows only while the field has text, and the send
 * action is passed on to the listener.
 */
package com.drarinex.drarinex.ui.widgets

import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnEditorAction
import butterknife.OnTextChanged
import com.drarinex.drarinex.R

class PasswordEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @BindView(R.id.password) lateinit var passwordText: EditText
    @BindView(R.id.show_hide_password_button) lateinit var showHideButton: ImageView
    var listener: Listener? = null
    /**
     * Starts false to match a masked field; each toggle flips it after switching the input type.
     */
    private var passwordVisible = false

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.widget_password_edittext, this)
        // Binding here sets the lateinit fields and hooks up the handlers, so it has to run before
        // any of them is used.
        ButterKnife.bind(view)
    }

    @OnEditorAction(R.id.password)
    internal fun onPasswordEditorAction(actionId: Int): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            listener?.onSubmit()
        }
        // Returns true for every action, so the editor treats each one as handled, not only send.
        return true
    }

    @OnTextChanged(R.id.password)
    fun onPasswordTextChanged(text: CharSequence) {
        if (TextUtils.isEmpty(text)) {
            // INVISIBLE rather than GONE keeps the button's space, so the field's layout does not
            // shift as text appears.
            showHideButton.visibility = View.INVISIBLE
        } else {
            showHideButton.visibility = View.VISIBLE
        }
    }

    @OnClick(R.id.show_hide_password_button)
    fun showHidePassword() {
        if (passwordVisible) {
            passwordText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            showHideButton.setImageResource(R.drawable.ic_hide_normal)
        } else {
            passwordText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            showHideButton.setImageResource(R.drawable.ic_show_normal)
        }
        passwordVisible = !passwordVisible
        // Changing inputType can move the cursor, so it is put back at the end of the text; a null
        // text gives position 0.
        passwordText.setSelection(passwordText.text?.length ?: 0)
    }

    interface Listener {
        fun onSubmit()
    }
}
