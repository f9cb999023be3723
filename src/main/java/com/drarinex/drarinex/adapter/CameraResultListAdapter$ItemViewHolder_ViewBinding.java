/*
 * Wires the name text, pair switch and unavailable-reason text of a camera result row to views
 * found by id, and clears them on unbind. Each lookup throws if its view is missing or of the
 * wrong type.
 */
package com.drarinex.drarinex.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class CameraResultListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
   private CameraResultListAdapter.ItemViewHolder target;

   public CameraResultListAdapter$ItemViewHolder_ViewBinding(CameraResultListAdapter.ItemViewHolder target, View view) {
      this.target = target;
      // The quoted field name only labels the exception thrown when the name_text view cannot be
      // found or cast.
      target.nameText = Utils.findRequiredViewAsType(view, R.id.name_text, "field 'nameText'", TextView.class);
      target.pairSwitch = Utils.findRequiredViewAsType(view, R.id.pair_switch, "field 'pairSwitch'", SwitchCompat.class);
      target.unavailableReason = Utils.findRequiredViewAsType(view, R.id.unavailable_text, "field 'unavailableReason'", TextView.class);
   }

   @Override
   public void unbind() {
      CameraResultListAdapter.ItemViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // target is nulled before the fields, so calling unbind a second time throws instead of
         // clearing the fields again.
         this.target = null;
         target.nameText = null;
         target.pairSwitch = null;
         target.unavailableReason = null;
      }
   }
}
