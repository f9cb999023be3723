package com.drarinex.drarinex.fcm;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Alert payload; the localisation key and its arguments come from the hyphenated JSON names
 * "loc-key" and "loc-args".
 */
public class FcmAlert {
  public String body;
  public String sound;
  public String image;
  @SerializedName("loc-key")
  public String stringKey;
  @SerializedName("loc-args")
  public List<Object> stringArgs;
}
