/*
 * Connects an AlarmPrivacyFragment to its inflated layout. The constructor looks up four views by
 * id, stores them in the fragment's fields, collects the two tick views into visibles, and routes
 * clicks on the two texts to the fragment's handlers. unbind undoes this, nulling those fields and
 * removing both listeners, and works only once.
 */
package com.drarinex.drarinex.ui.alarm;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class AlarmPrivacyFragment_ViewBinding implements Unbinder {
  private AlarmPrivacyFragment target;

  /**
   * Clickable views are kept here as well as in the fragment, so unbind can still remove their
   * listeners after nulling the fragment's fields.
   */
  private View allOnTextView;

  private View alarmOffTextView;

  public AlarmPrivacyFragment_ViewBinding(final AlarmPrivacyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no such id; the description string names the field
    // and handler in that error.
    view = Utils.findRequiredView(source, R.id.allOnText, "field 'allOnText' and method 'onAllOnClick$Drarinex_productionRelease'");
    target.allOnText = view;
    allOnTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAllOnClick$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.alarmOffText, "field 'alarmOffText' and method 'onAlarmOffClick$Drarinex_productionRelease'");
    target.alarmOffText = view;
    alarmOffTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAlarmOffClick$Drarinex_productionRelease();
      }
    });
    target.alwaysTick = Utils.findRequiredView(source, R.id.alwaysTick, "field 'alwaysTick'");
    target.armedTick = Utils.findRequiredView(source, R.id.armedTick, "field 'armedTick'");
    // visibles holds the same two tick views, looked up a second time; listFilteringNull leaves
    // out any null entry.
    target.visibles = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.alwaysTick, "field 'visibles'"), Utils.findRequiredView(source, R.id.armedTick, "field 'visibles'"));
  }

  @Override
  public void unbind() {
    AlarmPrivacyFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allOnText = null;
    target.alarmOffText = null;
    target.alwaysTick = null;
    target.armedTick = null;
    target.visibles = null;

    allOnTextView.setOnClickListener(null);
    allOnTextView = null;
    alarmOffTextView.setOnClickListener(null);
    alarmOffTextView = null;
  }
}
