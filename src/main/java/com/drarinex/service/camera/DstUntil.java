package com.drarinex.service.camera;

/**
 * Information about the ending of local daylight savings
 */
public final class DstUntil {
}
