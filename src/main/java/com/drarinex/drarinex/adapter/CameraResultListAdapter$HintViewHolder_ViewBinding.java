/*
 * Wires the hint row's single text field to the view with the hint_text id and clears it again on
 * unbind, which can succeed only once per binding.
 */
package com.drarinex.drarinex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class CameraResultListAdapter$HintViewHolder_ViewBinding implements Unbinder {
   private CameraResultListAdapter.HintViewHolder target;

   public CameraResultListAdapter$HintViewHolder_ViewBinding(CameraResultListAdapter.HintViewHolder target, View view) {
      this.target = target;
      target.hintText = Utils.findRequiredViewAsType(view, R.id.hint_text, "field 'hintText'", TextView.class);
   }

   @Override
   public void unbind() {
      CameraResultListAdapter.HintViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing target first makes a second unbind fail at the null check instead of touching
         // a holder that was already released.
         this.target = null;
         target.hintText = null;
      }
   }
}
