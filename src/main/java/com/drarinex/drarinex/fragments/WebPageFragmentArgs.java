/*
 * Holds the three navigation arguments of the web page screen (title, url and openInside) in one
 * untyped map. fromBundle reads them from a Bundle and checks them, Builder creates them from
 * values, and toBundle writes them back with the same keys. Both ways in require all three keys
 * and reject a null title or url, so the getters can cast without extra checks. equals, hashCode
 * and toString all read through the getters.
 */
package com.drarinex.drarinex.fragments;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

@SuppressWarnings("unused")
public class WebPageFragmentArgs implements NavArgs {
  /**
   * A raw map keyed by argument name. The getters cast values back, so each key must hold the type
   * its getter expects.
   */
  private final HashMap values = new HashMap();

  private WebPageFragmentArgs() {
  }

  private WebPageFragmentArgs(HashMap argumentsMap) {
    this.values.putAll(argumentsMap);
  }

  public static WebPageFragmentArgs fromBundle(Bundle bundle) {
    WebPageFragmentArgs result = new WebPageFragmentArgs();
    // Sets the class loader before reading, so the Bundle can unparcel its contents with this
    // class's loader.
    bundle.setClassLoader(WebPageFragmentArgs.class.getClassLoader());
    // Each required key is checked in turn: title, then url, then openInside. The first one
    // missing or null throws, and later keys are not read.
    if (bundle.containsKey("title")) {
      String title;
      title = bundle.getString("title");
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      } else {
        result.values.put("title", title);
      }
    } else {
      throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("url")) {
      String url;
      url = bundle.getString("url");
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      } else {
        result.values.put("url", url);
      }
    } else {
      throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
    }
    // openInside is a primitive, so only its presence is checked. There is no null case to reject.
    if (bundle.containsKey("openInside")) {
      boolean openInside;
      openInside = bundle.getBoolean("openInside");
      result.values.put("openInside", openInside);
    } else {
      throw new IllegalArgumentException("Required argument \"openInside\" is missing and does not have an android:defaultValue");
    }
    return result;
  }

  /**
   * Gets the value of the "openInside" argument.
   * @return The value of the "openInside" argument
   */
  public boolean getOpenInside() {
    // Unboxing a missing entry would throw NullPointerException, but fromBundle and Builder always
    // store this key.
    return (boolean) values.get("openInside");
  }

  /**
   * Gets the value of the "title" argument.
   * @return The value of the "title" argument
   */
  public String getTitle() {
    return (String) values.get("title");
  }

  /**
   * Gets the value of the "url" argument.
   * @return The value of the "url" argument
   */
  public String getUrl() {
    return (String) values.get("url");
  }

  /**
   * Converts this {@link WebPageFragmentArgs} instance into a {@link Bundle}.
   * @return A {@link Bundle} that can be passed to the destination's {@link androidx.fragment.app.Fragment}
   */
  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    // A key missing from the map is skipped instead of written as null, but the fromBundle and
    // Builder paths always fill all three.
    Bundle outBundle = new Bundle();
    if (values.containsKey("title")) {
      String title = (String) values.get("title");
      outBundle.putString("title", title);
    }
    if (values.containsKey("url")) {
      String url = (String) values.get("url");
      outBundle.putString("url", url);
    }
    if (values.containsKey("openInside")) {
      boolean openInside = (boolean) values.get("openInside");
      outBundle.putBoolean("openInside", openInside);
    }
    return outBundle;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    } else {
      if (object == null || getClass() != object.getClass()) {
        return false;
      } else {
        WebPageFragmentArgs that = (WebPageFragmentArgs) object;
        // Two objects are equal only when each key is present in both or absent in both, and the
        // present values match. Strings are compared with equals, and openInside with ==.
        if (this.values.containsKey("title") != that.values.containsKey("title")) {
          return false;
        } else if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
          return false;
        } if (this.values.containsKey("url") != that.values.containsKey("url")) {
          return false;
        } else if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
          return false;
        } if (this.values.containsKey("openInside") != that.values.containsKey("openInside")) {
          return false;
        } else return getOpenInside() == that.getOpenInside();
      }
    }
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Standard 31-based combination. For title "a" (97), url "b" (98) and openInside true, the
    // result is ((31+97)*31+98)*31+1 = 126047.
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
    result = 31 * result + (getOpenInside() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "WebPageFragmentArgs{"
        + "title=" + getTitle()
        + ", url=" + getUrl()
        + ", openInside=" + getOpenInside()
        + "}";
  }

  @SuppressWarnings("unused")
  public static class Builder {
    private final HashMap values = new HashMap();

    /**
     * Nulls are rejected here, where the builder is created, so build itself can never fail.
     */
    public Builder(String title, String url, boolean openInside) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      } else {
        this.values.put("title", title);
      }
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      } else {
        this.values.put("url", url);
      }
      this.values.put("openInside", openInside);
    }

    /**
     * @return A new instance of WebPageFragmentArgs
     */
    public WebPageFragmentArgs build() {
      // The private constructor copies the builder's map with putAll, so the built args hold their
      // own map, separate from the builder's.
      WebPageFragmentArgs result = new WebPageFragmentArgs(values);
      return result;
    }
  }
}
