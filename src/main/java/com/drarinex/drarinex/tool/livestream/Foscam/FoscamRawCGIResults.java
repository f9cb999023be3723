package com.drarinex.drarinex.tool.livestream.Foscam;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Foscam CGI replies read straight from their XML. Holds the nested class that stood alone as
 * FoscamRawCGIResults$GetScheduleDstConfigCGIResults.java.
 */
public class FoscamRawCGIResults {

    /**
     * strict = false lets the parser skip any extra elements in the CGI_Result response.
     */
    @Root(name = "CGI_Result", strict = false)
    public static class GetScheduleDstConfigCGIResults {

        @Element(name = "dstStartMonth")
        public int dstStartMonth;

        @Element(name = "dstStartWeek", required = false)
        public Integer dstStartWeek;

        @Element(name = "dstStartWday", required = false)
        public Integer dstStartWday;

        @Element(name = "dstEndMonth", required = false)
        public Integer dstEndMonth;

        @Element(name = "dstEndWeek", required = false)
        public Integer dstEndWeek;

        @Element(name = "dstEndWday", required = false)
        public Integer dstEndWday;
    }
}
