/*
 * Subclassing ArrayList keeps the element type in the superclass signature, so a JSON array maps
 * to this one concrete type.
 */
package com.drarinex.drarinex.data.net.responses;

import java.util.ArrayList;

public class ManifestResponseList extends ArrayList<ManifestResponse> {
}
