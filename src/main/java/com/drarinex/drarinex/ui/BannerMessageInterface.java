/*
 * Declares no members, so implementing types can use it only as a marker.
 */
package com.drarinex.drarinex.ui;

public interface BannerMessageInterface {

}
