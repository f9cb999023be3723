/*
 * Connects the fragment's three view fields to views found by id in the inflated layout, and
 * routes the email field's editor actions to onAddEmailEditorAction. The constructor does the
 * binding, and unbind clears the fields and the listener again.
 */
package com.drarinex.drarinex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class SelectUsersFragment_ViewBinding implements Unbinder {
  private SelectUsersFragment target;

  private View addEmailTextView;

  @UiThread
  public SelectUsersFragment_ViewBinding(final SelectUsersFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.add_email_text, "field 'mAddEmail' and method 'onAddEmailEditorAction'");
    target.mAddEmail = Utils.castView(view, R.id.add_email_text, "field 'mAddEmail'", EditText.class);
    addEmailTextView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onAddEmailEditorAction(actionId);
      }
    });
    target.mAddEmailItem = Utils.findRequiredView(source, R.id.email_entry, "field 'mAddEmailItem'");
    target.mUserListContainer = Utils.findRequiredViewAsType(source, R.id.user_list_container, "field 'mUserListContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectUsersFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddEmail = null;
    target.mAddEmailItem = null;
    target.mUserListContainer = null;

    ((TextView) addEmailTextView).setOnEditorActionListener(null);
    addEmailTextView = null;
  }
}
