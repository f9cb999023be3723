/*
 * Binds the snooze-choice view holder's title view from the row layout and clears it again on
 * unbind. The constructor must run before unbind, and unbind may run only once.
 */
package com.drarinex.drarinex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import androidx.work.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.widgets.CustomTextView;

public class SnoozeChoiceAdapter$ViewHolder_ViewBinding implements Unbinder {

	private SnoozeChoiceAdapter.ViewHolder target;

	@UiThread
	public SnoozeChoiceAdapter$ViewHolder_ViewBinding(SnoozeChoiceAdapter.ViewHolder target, View source) {

		this.target = target;

		// Throws if the row has no view with this id or that view is not a CustomTextView. The id
		// is the same one used in the holder's @BindView.
		target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", CustomTextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {

		SnoozeChoiceAdapter.ViewHolder target = this.target;

		// A second unbind throws here, so each binding can be released at most once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.mTitle = null;
	}
}
