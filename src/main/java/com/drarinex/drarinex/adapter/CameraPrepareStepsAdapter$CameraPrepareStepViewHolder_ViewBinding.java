/*
 * Binds the three view fields of a prepare-step row holder to the views with the root, step_icon
 * and title_text ids, and releases them again through the Unbinder contract.
 */
package com.drarinex.drarinex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class CameraPrepareStepsAdapter$CameraPrepareStepViewHolder_ViewBinding implements Unbinder {
   private CameraPrepareStepsAdapter.CameraPrepareStepViewHolder target;

   public CameraPrepareStepsAdapter$CameraPrepareStepViewHolder_ViewBinding(CameraPrepareStepsAdapter.CameraPrepareStepViewHolder target, View view) {
      this.target = target;
      // findRequiredViewAsType throws when the id is missing from the row view or the view is of
      // another type, and the quoted field name goes into that error message.
      target.rootView = Utils.findRequiredViewAsType(view, R.id.root, "field 'rootView'", ViewGroup.class);
      target.imageView = Utils.findRequiredViewAsType(view, R.id.step_icon, "field 'imageView'", ImageView.class);
      target.titleText = Utils.findRequiredViewAsType(view, R.id.title_text, "field 'titleText'", TextView.class);
   }

   @Override
   public void unbind() {
      // A binding can be unbound once; target is null after the first call, so a second call
      // throws.
      CameraPrepareStepsAdapter.CameraPrepareStepViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // target is cleared before the fields, so a repeat call stops at the null check instead
         // of touching a holder that was already released.
         this.target = null;
         target.rootView = null;
         target.imageView = null;
         target.titleText = null;
      }
   }
}
