/*
 * Builds the navigation action from the check-in event list to its detail screen. The static
 * factory wraps an event id in an action object. That object reports the action id and packs the
 * event id into a Bundle when navigation asks for the arguments. The detail screen reads the same
 * "eventId" key back as a long, so the key name and its type must stay matched on both sides.
 * Equality and hashing cover both the event id and the action id.
 */
package com.drarinex.drarinex.ui.debug;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

import java.util.HashMap;

public class CheckInEventListFragmentDirections {
  private CheckInEventListFragmentDirections() {
  }

  /**
   * Any long is accepted; there is no range check.
   */
  @NonNull
  public static ActionCheckInEventListFragmentToCheckInEventDetailFragment actionCheckInEventListFragmentToCheckInEventDetailFragment(
      long eventId) {
    return new ActionCheckInEventListFragmentToCheckInEventDetailFragment(eventId);
  }

  public static class ActionCheckInEventListFragmentToCheckInEventDetailFragment implements NavDirections {
    /**
     * Holds the boxed id under "eventId". The constructor is the only code that writes to it, so
     * the key is always present.
     */
    private final HashMap arguments = new HashMap();

    private ActionCheckInEventListFragmentToCheckInEventDetailFragment(long eventId) {
      this.arguments.put("eventId", eventId);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // This check always passes, because the constructor stores the key. The id is written with
      // putLong so that getLong on the receiving side reads it unchanged.
      if (arguments.containsKey("eventId")) {
        long eventId = (long) arguments.get("eventId");
        __result.putLong("eventId", eventId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_checkInEventListFragment_to_checkInEventDetailFragment;
    }

    public long getEventId() {
      return (long) arguments.get("eventId");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCheckInEventListFragmentToCheckInEventDetailFragment that = (ActionCheckInEventListFragmentToCheckInEventDetailFragment) object;
      if (arguments.containsKey("eventId") != that.arguments.containsKey("eventId")) {
        return false;
      }
      if (getEventId() != that.getEventId()) {
        return false;
      }
      // Compares the action ids as well, although every instance of this class returns the same
      // one.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (int)(getEventId() ^ (getEventId() >>> 32));
      // Mixes in the action id after the event id. For example, event id 5 gives 36 before this
      // step, and then the result is 31*36 plus the action id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCheckInEventListFragmentToCheckInEventDetailFragment(actionId=" + getActionId() + "){"
          + "eventId=" + getEventId()
          + "}";
    }
  }
}
