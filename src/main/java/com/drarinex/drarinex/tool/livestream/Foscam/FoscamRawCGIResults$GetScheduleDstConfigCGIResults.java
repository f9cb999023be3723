/*
 * Simple XML mapping for a CGI_Result reply that reads only dstStartMonth as an int. Because
 * strict is false, other elements are ignored.
 */
package com.drarinex.drarinex.tool.livestream.Foscam;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "CGI_Result", strict = false)
public class FoscamRawCGIResults$GetScheduleDstConfigCGIResults {

    @Element(name = "dstStartMonth")
    public int dstStartMonth;
}
