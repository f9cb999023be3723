/*
 * Connects a report dialog's two required Button fields to views in a given root view, and clears
 * them again on unbind. Binding happens in the constructor, and unbind may run only once.
 */
package com.drarinex.drarinex.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class ReportFalseAlarmDialogFragment_ViewBinding implements Unbinder {
  private ReportFalseAlarmDialogFragment target;

  public ReportFalseAlarmDialogFragment_ViewBinding(ReportFalseAlarmDialogFragment target,
      View source) {
    this.target = target;

    // If either id is missing from the source layout, or its view is not a Button, the lookup
    // throws, and the quoted field name appears in the error message.
    target.mPersonYouKnowButton = Utils.findRequiredViewAsType(source, R.id.known_person_button, "field 'mPersonYouKnowButton'", Button.class);
    target.mNoPersonButton = Utils.findRequiredViewAsType(source, R.id.no_person_button, "field 'mNoPersonButton'", Button.class);
  }

  @Override
  public void unbind() {
    ReportFalseAlarmDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPersonYouKnowButton = null;
    target.mNoPersonButton = null;
  }
}
