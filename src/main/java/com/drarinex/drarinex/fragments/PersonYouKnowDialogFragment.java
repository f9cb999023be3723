/*
 * Shows a dialog with an "ok got it" button and an alarm settings button. The layout is inflated
 * and bound in onCreateDialog, then wrapped in an AlertDialog. Both buttons share one click
 * listener. It first dismisses the dialog, then passes the clicked view's id to the listener given
 * to setOnActionSelectedListener. If no listener is set, a click only closes the dialog.
 */
package com.drarinex.drarinex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.injection.InjectedDialogFragment;

public class PersonYouKnowDialogFragment extends InjectedDialogFragment {

  private View contentView;

  @BindView(R.id.ok_got_it_button)
  Button mOkGotItButton;

  @BindView(R.id.alarm_settings_button)
  Button mAlarmSettings;

  private OnActionSelectedListener listener;

  /**
   * The dismissal is requested before the callback runs. dismissAllowingStateLoss lets the click
   * close the dialog even after the host's state has been saved.
   */
  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      dismissAllowingStateLoss();
      if (listener != null) {
        listener.onActionSelected(v.getId());
      }
    }
  };

  public static PersonYouKnowDialogFragment newInstance() {
    PersonYouKnowDialogFragment fragment = new PersonYouKnowDialogFragment();

    // The Bundle is empty but non-null, so code that reads getArguments() gets an object instead
    // of null.
    fragment.setArguments(new Bundle());

    return fragment;
  }

  @Override
  protected void onActivityReady() {
  }

  @Override
  public LifecycleOwner getViewLifecycleOwner() {
    return super.getViewLifecycleOwner();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  public void setOnActionSelectedListener(OnActionSelectedListener listener) {
    this.listener = listener;
  }

  @Override
  public AppCompatDialog onCreateDialog(Bundle savedInstanceState) {
    LayoutInflater inflater = LayoutInflater.from(getActivity());
    contentView = inflater.inflate(R.layout.fragment_person_you_know_dialog, null);
    // Binding must come before setOnClickListener, because mOkGotItButton and mAlarmSettings stay
    // null until bound.
    ButterKnife.bind(this, contentView);

    mOkGotItButton.setOnClickListener(clickListener);
    mAlarmSettings.setOnClickListener(clickListener);

    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
    builder.setView(contentView);

    return builder.create();
  }

  /**
   * The id passed in is that of the clicked view, either R.id.ok_got_it_button or
   * R.id.alarm_settings_button.
   */
  public interface OnActionSelectedListener {
    void onActionSelected(int id);
  }
}
