/*
 * Declares two no-argument callbacks, onPageVisible and onPageHidden, that every implementing
 * class must provide.
 */
package com.drarinex.drarinex.fragments;

public interface ViewPagerItem {
  void onPageVisible();
  void onPageHidden();
}
