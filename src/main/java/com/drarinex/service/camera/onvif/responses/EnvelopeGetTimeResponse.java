/*
 * Maps a SOAP date-and-time response with Simple XML, reading the UTC date and time parts under
 * Body/GetSystemDateAndTimeResponse/SystemDateAndTime.
 */
package com.drarinex.service.camera.onvif.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class EnvelopeGetTimeResponse implements Envelope {

    @Element(name = "SystemDateAndTime")
    @Path("Body/GetSystemDateAndTimeResponse")
    public SystemDateAndTime systemDateAndTime;

    @Root(strict = false)
    public static class SystemDateAndTime {

        /**
         * Each part is kept as raw element text, so callers must parse the numbers themselves;
         * Year, Month and Day come from UTCDateTime/Date, and Hour, Minute and Second come from
         * UTCDateTime/Time.
         */
        @Element(name = "Year")
        @Path("UTCDateTime/Date")
        public String year;

        @Element(name = "Month")
        @Path("UTCDateTime/Date")
        public String month;

        @Element(name = "Day")
        @Path("UTCDateTime/Date")
        public String day;

        @Element(name = "Hour")
        @Path("UTCDateTime/Time")
        public String hour;

        @Element(name = "Minute")
        @Path("UTCDateTime/Time")
        public String minute;

        @Element(name = "Second")
        @Path("UTCDateTime/Time")
        public String second;

    }

}
