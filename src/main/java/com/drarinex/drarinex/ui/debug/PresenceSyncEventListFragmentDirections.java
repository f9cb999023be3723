/*
 * Builds the navigation request that moves from the presence sync event list to its detail screen,
 * carrying one long eventId. The static factory wraps the id in an action object, and the
 * navigation controller then reads getActionId for the destination and getArguments for the
 * bundle, where the id sits under the key eventId. equals and hashCode compare both the id and the
 * action id, so two requests for the same event are interchangeable.
 */
package com.drarinex.drarinex.ui.debug;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

import java.util.HashMap;

public class PresenceSyncEventListFragmentDirections {
  private PresenceSyncEventListFragmentDirections() {
  }

  @NonNull
  public static ActionPresenceSyncEventListFragmentToPresenceSyncEventDetailFragment actionToPresenceSyncEventDetailFragment(
      long eventId) {
    return new ActionPresenceSyncEventListFragmentToPresenceSyncEventDetailFragment(eventId);
  }

  public static class ActionPresenceSyncEventListFragmentToPresenceSyncEventDetailFragment implements NavDirections {
    /**
     * Only the constructor writes to this map, and it always stores eventId, so lookups never miss
     * and the long unboxing in the getters never sees null.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionPresenceSyncEventListFragmentToPresenceSyncEventDetailFragment(long eventId) {
      this.arguments.put("eventId", eventId);
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.action_presenceSyncEventListFragment_to_presenceSyncEventDetailFragment;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("eventId")) {
        long eventId = (long) arguments.get("eventId");
        __result.putLong("eventId", eventId);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public long getEventId() {
      return (long) arguments.get("eventId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPresenceSyncEventListFragmentToPresenceSyncEventDetailFragment that = (ActionPresenceSyncEventListFragmentToPresenceSyncEventDetailFragment) object;
      if (arguments.containsKey("eventId") != that.arguments.containsKey("eventId")) {
        return false;
      }
      if (getEventId() != that.getEventId()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds the 64-bit id into 32 bits by XOR of its high and low halves, as Long.hashCode does.
      // For eventId -1 the halves cancel to 0, and for eventId 5 the running value becomes 31 + 5
      // = 36 before the action id is mixed in.
      result = 31 * result + (int) (getEventId() ^ (getEventId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPresenceSyncEventListFragmentToPresenceSyncEventDetailFragment(actionId=" + getActionId() + "){"
          + "eventId=" + getEventId()
          + "}";
    }
  }
}
