package com.drarinex.drarinex.ui.alarm;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class AlarmPhoneContactDetailFragment_ViewBinding implements Unbinder {
  private AlarmPhoneContactDetailFragment target;

  private View viewCountryCodeText;

  private View viewAddContact;

  @UiThread
  public AlarmPhoneContactDetailFragment_ViewBinding(final AlarmPhoneContactDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.contactsList = Utils.findRequiredViewAsType(source, R.id.contacts_list, "field 'contactsList'", LinearLayout.class);
    target.contactFields = Utils.findRequiredView(source, R.id.contact_fields, "field 'contactFields'");
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'nameEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.country_code_text, "field 'countryText' and method 'onCountryClicked'");
    target.countryText = Utils.castView(view, R.id.country_code_text, "field 'countryText'", TextView.class);
    viewCountryCodeText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryClicked();
      }
    });
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phoneno, "field 'phoneEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_contact, "field 'addButton' and method 'onAddClicked'");
    target.addButton = Utils.castView(view, R.id.add_contact, "field 'addButton'", Button.class);
    viewAddContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClicked();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmPhoneContactDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactsList = null;
    target.contactFields = null;
    target.nameEdit = null;
    target.countryText = null;
    target.phoneEdit = null;
    target.addButton = null;
    target.progressBar = null;

    viewCountryCodeText.setOnClickListener(null);
    viewCountryCodeText = null;
    viewAddContact.setOnClickListener(null);
    viewAddContact = null;
  }
}
