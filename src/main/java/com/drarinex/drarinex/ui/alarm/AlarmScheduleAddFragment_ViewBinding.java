/*
 * Connects an AlarmScheduleAddFragment to its inflated layout. The constructor looks up each view
 * by id and casts it to the type of the fragment field it fills. For the two time texts, arm and
 * disarm, the allDay, morning, day and night texts, the seven week days and the submit button, it
 * also attaches a listener that calls the matching fragment handler. The two overview widgets, the
 * type layout and the progress bar are bound without listeners. unbind nulls every fragment field,
 * removes each listener through views kept here, and throws if called a second time.
 */
package com.drarinex.drarinex.ui.alarm;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.widgets.ScheduleSmallOverView;

public class AlarmScheduleAddFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by the first unbind; null afterwards marks the bindings as
   * released.
   */
  private AlarmScheduleAddFragment target;

  /**
   * This and the other fields named after a clickable view keep that view, so unbind can remove
   * its listener even after the fragment's own field has been nulled.
   */
  private View startTimeTextView;

  private View endTimeTextView;

  private View armView;

  private View disarmView;

  private View allDayView;

  private View morningView;

  private View dayView;

  private View nightView;

  private View sundayView;

  private View mondayView;

  private View tuesdayView;

  private View wednesdayView;

  private View thursdayView;

  private View fridayView;

  private View saturdayView;

  /**
   * Last of the sixteen clickable views; each has a field here and a matching pair of lines in
   * unbind.
   */
  private View submitButtonView;

  public AlarmScheduleAddFragment_ViewBinding(final AlarmScheduleAddFragment target,
      View source) {
    this.target = target;

    // One local is reused for each clickable id: the view is looked up, cast into the fragment
    // field, stored here for unbind, then given its listener.
    View view;
    // findRequiredView throws when the layout has no such id; the description string names the
    // field and handler in that error.
    view = Utils.findRequiredView(source, R.id.startTimeText, "field 'mStartTimeText' and method 'onStartTimeTextClicked$Drarinex_productionRelease'");
    // castView throws if the view found is not a TextView, so a changed widget type fails here at
    // bind time rather than later in the fragment.
    target.mStartTimeText = Utils.castView(view, R.id.startTimeText, "field 'mStartTimeText'", TextView.class);
    startTimeTextView = view;
    // DebouncingOnClickListener forwards a click to doClick but drops further clicks until it is
    // re-enabled on the main thread, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler is reached through the final constructor parameter, not this.target, so it
        // would still call the fragment after unbind clears the field; removing the listener in
        // unbind is what stops it.
        target.onStartTimeTextClicked$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.endTimeText, "field 'mEndTimeText' and method 'onEndTimeTextClicked$Drarinex_productionRelease'");
    target.mEndTimeText = Utils.castView(view, R.id.endTimeText, "field 'mEndTimeText'", TextView.class);
    endTimeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEndTimeTextClicked$Drarinex_productionRelease();
      }
    });
    // findRequiredViewAsType looks up and casts in one step; these views get no listener, so no
    // reference to them is kept here.
    target.mScheduleSmallOverView1 = Utils.findRequiredViewAsType(source, R.id.scheduleSmallOverView1, "field 'mScheduleSmallOverView1'", ScheduleSmallOverView.class);
    target.mScheduleSmallOverView2 = Utils.findRequiredViewAsType(source, R.id.scheduleSmallOverView2, "field 'mScheduleSmallOverView2'", ScheduleSmallOverView.class);
    target.mScheduleTypeLayout = Utils.findRequiredViewAsType(source, R.id.scheduleTypeLayout, "field 'mScheduleTypeLayout'", LinearLayout.class);
    // From here on every clickable view follows the same find, cast, store and listen sequence as
    // startTimeText, each with its own id and handler.
    view = Utils.findRequiredView(source, R.id.arm, "field 'mArm' and method 'onArmClicked$Drarinex_productionRelease'");
    target.mArm = Utils.castView(view, R.id.arm, "field 'mArm'", TextView.class);
    armView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onArmClicked$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.disarm, "field 'mDisarm' and method 'onDisarmClicked$Drarinex_productionRelease'");
    target.mDisarm = Utils.castView(view, R.id.disarm, "field 'mDisarm'", TextView.class);
    disarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDisarmClicked$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.allDay, "field 'mAllDay' and method 'onAllDayClicked$Drarinex_productionRelease'");
    target.mAllDay = Utils.castView(view, R.id.allDay, "field 'mAllDay'", TextView.class);
    allDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAllDayClicked$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.morning, "field 'mMorning' and method 'onMorningClicked$Drarinex_productionRelease'");
    target.mMorning = Utils.castView(view, R.id.morning, "field 'mMorning'", TextView.class);
    morningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMorningClicked$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.day, "field 'mDay' and method 'onDayClicked$Drarinex_productionRelease'");
    target.mDay = Utils.castView(view, R.id.day, "field 'mDay'", TextView.class);
    dayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDayClicked$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.night, "field 'mNight' and method 'onNightClicked$Drarinex_productionRelease'");
    target.mNight = Utils.castView(view, R.id.night, "field 'mNight'", TextView.class);
    nightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNightClicked$Drarinex_productionRelease();
      }
    });
    // The seven day texts run from sunday to saturday, each bound to its own id and handler, in
    // the same order unbind later clears them.
    view = Utils.findRequiredView(source, R.id.sunday, "field 'mSunday' and method 'onSundayClicked$Drarinex_productionRelease'");
    target.mSunday = Utils.castView(view, R.id.sunday, "field 'mSunday'", TextView.class);
    sundayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSundayClicked$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.monday, "field 'mMonday' and method 'onMondayClicked$Drarinex_productionRelease'");
    target.mMonday = Utils.castView(view, R.id.monday, "field 'mMonday'", TextView.class);
    mondayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMondayClicked$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.tuesday, "field 'mTuesday' and method 'onTuesdayClicked$Drarinex_productionRelease'");
    target.mTuesday = Utils.castView(view, R.id.tuesday, "field 'mTuesday'", TextView.class);
    tuesdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTuesdayClicked$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.wednesday, "field 'mWednesday' and method 'onWednesdayClicked$Drarinex_productionRelease'");
    target.mWednesday = Utils.castView(view, R.id.wednesday, "field 'mWednesday'", TextView.class);
    wednesdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWednesdayClicked$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.thursday, "field 'mThursday' and method 'onThursdayClicked$Drarinex_productionRelease'");
    target.mThursday = Utils.castView(view, R.id.thursday, "field 'mThursday'", TextView.class);
    thursdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onThursdayClicked$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.friday, "field 'mFriday' and method 'onFridayClicked$Drarinex_productionRelease'");
    target.mFriday = Utils.castView(view, R.id.friday, "field 'mFriday'", TextView.class);
    fridayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFridayClicked$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.saturday, "field 'mSaturday' and method 'onSaturdayClicked$Drarinex_productionRelease'");
    target.mSaturday = Utils.castView(view, R.id.saturday, "field 'mSaturday'", TextView.class);
    saturdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaturdayClicked$Drarinex_productionRelease();
      }
    });
    // The progress bar is only stored in a field and has no handler.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    // submitButton is cast to Button rather than TextView, so the layout must hold a Button under
    // that id.
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'mSubmitButton' and method 'onSubmitClicked$Drarinex_productionRelease'");
    target.mSubmitButton = Utils.castView(view, R.id.submitButton, "field 'mSubmitButton'", Button.class);
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClicked$Drarinex_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    AlarmScheduleAddFragment target = this.target;
    // Reading and then nulling this.target first makes a second unbind throw instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the fragment holds no view references after
    // unbind.
    target.mStartTimeText = null;
    target.mEndTimeText = null;
    target.mScheduleSmallOverView1 = null;
    target.mScheduleSmallOverView2 = null;
    target.mScheduleTypeLayout = null;
    target.mArm = null;
    target.mDisarm = null;
    target.mAllDay = null;
    target.mMorning = null;
    target.mDay = null;
    target.mNight = null;
    target.mSunday = null;
    target.mMonday = null;
    target.mTuesday = null;
    target.mWednesday = null;
    target.mThursday = null;
    target.mFriday = null;
    target.mSaturday = null;
    target.mProgressBar = null;
    target.mSubmitButton = null;

    // Listeners are removed through the views kept here, since the fragment's fields are already
    // null; each kept view is then dropped as well.
    startTimeTextView.setOnClickListener(null);
    startTimeTextView = null;
    endTimeTextView.setOnClickListener(null);
    endTimeTextView = null;
    armView.setOnClickListener(null);
    armView = null;
    disarmView.setOnClickListener(null);
    disarmView = null;
    allDayView.setOnClickListener(null);
    allDayView = null;
    morningView.setOnClickListener(null);
    morningView = null;
    dayView.setOnClickListener(null);
    dayView = null;
    nightView.setOnClickListener(null);
    nightView = null;
    sundayView.setOnClickListener(null);
    sundayView = null;
    mondayView.setOnClickListener(null);
    mondayView = null;
    tuesdayView.setOnClickListener(null);
    tuesdayView = null;
    wednesdayView.setOnClickListener(null);
    wednesdayView = null;
    thursdayView.setOnClickListener(null);
    thursdayView = null;
    fridayView.setOnClickListener(null);
    fridayView = null;
    saturdayView.setOnClickListener(null);
    saturdayView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
