/*
 * Shows a dialog with two choices, "person you know" and "no person", from an inflated layout
 * wrapped in an AlertDialog. Both buttons share one click listener that passes the clicked view's
 * id to the listener from setOnActionSelectedListener. The dialog does not dismiss itself on a
 * click, so whether it closes is up to that listener.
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

public class ReportFalseAlarmDialogFragment extends InjectedDialogFragment {

  private View contentView;

  private OnActionSelectedListener listener;

  /**
   * The id is that of the clicked view, either R.id.person_you_know_button or
   * R.id.no_person_button.
   */
  public interface OnActionSelectedListener {
    void onActionSelected(int id);
  }

  @BindView(R.id.person_you_know_button)
  Button mPersonYouKnowButton;

  @BindView(R.id.no_person_button)
  Button mNoPersonButton;

  public static ReportFalseAlarmDialogFragment newInstance() {
    ReportFalseAlarmDialogFragment fragment = new ReportFalseAlarmDialogFragment();

    // An empty but non-null Bundle, so reading the arguments later does not return null.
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

  /**
   * listener is read when the click happens, so it can be set after the dialog is built. Without
   * one, clicks do nothing.
   */
  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (listener != null) {
        listener.onActionSelected(v.getId());
      }
    }
  };

  @Override
  public AppCompatDialog onCreateDialog(Bundle savedInstanceState) {
    LayoutInflater inflater = LayoutInflater.from(getActivity());
    contentView = inflater.inflate(R.layout.fragment_report_false_alarm_dialog, null);
    // Binding must come before setOnClickListener, because both button fields stay null until
    // bound.
    ButterKnife.bind(this, contentView);

    mPersonYouKnowButton.setOnClickListener(clickListener);
    mNoPersonButton.setOnClickListener(clickListener);

    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
    builder.setView(contentView);

    return builder.create();
  }
}
