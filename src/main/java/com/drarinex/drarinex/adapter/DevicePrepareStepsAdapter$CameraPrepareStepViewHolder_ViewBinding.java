/*
 * Binds the root, icon and title fields of a device prepare-step row to the views with those ids,
 * and nulls them again on unbind. A missing or mistyped view makes the constructor throw.
 */
package com.drarinex.drarinex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class DevicePrepareStepsAdapter$CameraPrepareStepViewHolder_ViewBinding implements Unbinder {
   private DevicePrepareStepsAdapter.CameraPrepareStepViewHolder target;

   public DevicePrepareStepsAdapter$CameraPrepareStepViewHolder_ViewBinding(DevicePrepareStepsAdapter.CameraPrepareStepViewHolder target, View view) {
      this.target = target;
      // The quoted field names are used only in the error message when a required view cannot be
      // found or cast.
      target.rootView = Utils.findRequiredViewAsType(view, R.id.root, "field 'rootView'", ViewGroup.class);
      target.imageView = Utils.findRequiredViewAsType(view, R.id.step_icon, "field 'imageView'", ImageView.class);
      target.titleText = Utils.findRequiredViewAsType(view, R.id.title_text, "field 'titleText'", TextView.class);
   }

   @Override
   public void unbind() {
      // A binding may be unbound once; after the first call target is null and the next call
      // throws.
      DevicePrepareStepsAdapter.CameraPrepareStepViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // target is cleared first, so a repeat call fails at the check instead of clearing a
         // holder that was already released.
         this.target = null;
         target.rootView = null;
         target.imageView = null;
         target.titleText = null;
      }
   }
}
