/*
 * Base for the entry screens that share a password field, a show/hide toggle, an email field and a
 * root layout, all bound by ButterKnife from the subclass's layout. Text changes in the password
 * field control whether the toggle is shown and which font the field uses. A click on the toggle
 * flips passwordVisible and the field's input type. Subclasses call setEmailInputFilter to block
 * whitespace in the email field, and setViewsEnabled to enable or disable a whole view tree.
 */
package com.drarinex.drarinex.ui.entry

import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout

import butterknife.BindView
import butterknife.OnClick
import butterknife.OnTextChanged

import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.widgets.CustomEditText

abstract class EntryBaseFragment : InjectedFragment()
{
    @BindView(R.id.password_text)
    lateinit var mPasswordText: CustomEditText

    @BindView(R.id.show_hide_button)
    lateinit var mShowHideButton: ImageView

    @BindView(R.id.email_text)
    lateinit var mEmailText: EditText

    @BindView(R.id.root_layout)
    lateinit var mRootLayout:RelativeLayout

    /**
     * True while the password is shown as plain text; only showHidePassword changes it.
     */
    private var passwordVisible = false

    /**
     * Rejects any input that contains whitespace
     *
     * null input will be accepted and fall back to default behaviour
     */
    protected fun setEmailInputFilter() {
        val filter = InputFilter { source, start, end, _, _, _ ->
            // check if any of input char included whitespace
            for (i in start until end) {
                // Returning "" drops the whole inserted range, so pasting "a b" inserts nothing
                // rather than "ab".
                if (Character.isWhitespace(source[i])) return@InputFilter ""
            }

            // accept any other cases
            null
        }
        // Assigning the array replaces every filter the field already had.
        mEmailText.filters = arrayOf(filter)
    }

    @OnTextChanged(R.id.password_text)
    fun onPasswordTextChanged(text: CharSequence) {
        // An empty field hides the toggle and uses the regular font; once text is typed the toggle
        // appears and the field switches to the mono font.
        if (TextUtils.isEmpty(text)) {
            mShowHideButton.visibility = View.INVISIBLE
            mPasswordText.setFont(
                    context,
                    R.string.font_proxima_nova_regular
            )
        } else {
            mShowHideButton.visibility = View.VISIBLE
            mPasswordText.setFont(
                    context,
                    R.string.font_pt_mono_regular
            )
        }

    }

    @OnClick(R.id.show_hide_button)
    fun showHidePassword() {
        // passwordVisible is the state before this click, so true here means the password gets
        // masked again.
        if (passwordVisible) {
            mPasswordText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            mShowHideButton.setImageResource(R.drawable.legacy_ic_show)

        } else {
            mPasswordText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            mShowHideButton.setImageResource(R.drawable.legacy_ic_hide)
        }

        passwordVisible = !passwordVisible
        // Puts the cursor after the last character once the input type has changed.
        mPasswordText.setSelection(mPasswordText.text.length)
        // Reapplies the mono font because a change of input type can reset the typeface.
        mPasswordText.setFont(
                context,
                R.string.font_pt_mono_regular
        )
    }

    /**
     * Walks the tree depth-first, setting every descendant to the same enabled state as the view
     * itself.
     */
    fun setViewsEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        if (view is ViewGroup) {
            val childCount = view.childCount
            for (i in 0 until childCount) {
                val child = view.getChildAt(i)
                setViewsEnabled(child, enabled)
            }
        }
    }

    val passwordText: CustomEditText
        get() {
            return mPasswordText
        }

    val rootLayout: RelativeLayout
        get() = mRootLayout

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
