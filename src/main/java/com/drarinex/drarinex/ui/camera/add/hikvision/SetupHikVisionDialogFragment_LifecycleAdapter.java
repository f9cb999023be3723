/*
 * Relays lifecycle events to a setup dialog fragment: on ON_CREATE it calls startSetup, and it
 * ignores every other event and the catch-all pass.
 */
package com.drarinex.drarinex.ui.camera.add.hikvision;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SetupHikVisionDialogFragment_LifecycleAdapter implements GeneratedAdapter {
  final SetupHikVisionDialogFragment mReceiver;

  SetupHikVisionDialogFragment_LifecycleAdapter(SetupHikVisionDialogFragment receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // With a logger present, startSetup runs only if approveCall allows it; without a logger it
      // always runs.
      if (!hasLogger || logger.approveCall("startSetup", 1)) {
        mReceiver.startSetup();
      }
      return;
    }
  }
}
