package com.drarinex.service.camera.fatCameras;

import io.reactivex.functions.Function;

public final class StringPassthroughFunction implements Function<String, String> {
  public static final StringPassthroughFunction INSTANCE = new StringPassthroughFunction();

  private StringPassthroughFunction() {
  }

  @Override public final String apply(String it) {
    // The parse result is discarded; the input string is passed on unchanged.
    FoscamCameraType2.parsePirAlarmEnabled(it);

    return it;
  }
}
