/*
 * Subclassing ArrayList keeps the element type, so a JSON array of hubs maps to this concrete
 * type.
 */
package com.drarinex.drarinex.data.net.responses;

import java.util.ArrayList;

public class WinHubsResponse extends ArrayList<WinHubResponse> {
}
