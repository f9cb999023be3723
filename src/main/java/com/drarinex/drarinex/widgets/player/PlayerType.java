/*
 * Player kinds; PlayerScrubView acts only on EVENT and INCIDENT.
 */
package com.drarinex.drarinex.widgets.player;

public enum PlayerType {
    EVENT,
    INCIDENT,
    LIVEVIEW,
    UNKNOWN
}
