/*
 * Maps any XML envelope to an empty object; non-strict parsing ignores every element inside it.
 */
package com.drarinex.drarinex.onvif.responses;

import org.simpleframework.xml.Root;

@Root(strict = false)
public class EnvelopeError {
}
