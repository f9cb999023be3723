/*
 * Wires a device row's model text, platform image and token text to the views with matching ids,
 * and clears them on unbind. Each lookup throws when its view is missing or of another type.
 */
package com.drarinex.drarinex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class DeviceListAdapter$DeviceViewHolder_ViewBinding implements Unbinder {
   private DeviceListAdapter.DeviceViewHolder target;

   public DeviceListAdapter$DeviceViewHolder_ViewBinding(DeviceListAdapter.DeviceViewHolder target, View view) {
      this.target = target;
      // The quoted field name appears only in the exception message if the model_text view cannot
      // be found or cast.
      target.modelText = Utils.findRequiredViewAsType(view, R.id.model_text, "field 'modelText'", TextView.class);
      target.platformView = Utils.findRequiredViewAsType(view, R.id.platform_image, "field 'platformView'", ImageView.class);
      target.tokenText = Utils.findRequiredViewAsType(view, R.id.token_text, "field 'tokenText'", TextView.class);
   }

   @Override
   public void unbind() {
      DeviceListAdapter.DeviceViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing target before the fields makes a second unbind throw at the null check.
         this.target = null;
         target.modelText = null;
         target.platformView = null;
         target.tokenText = null;
      }
   }
}
