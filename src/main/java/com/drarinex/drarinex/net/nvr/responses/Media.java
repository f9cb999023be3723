/*
 * Media item type plus a summary holding a URL and an output id.
 */
package com.drarinex.drarinex.net.nvr.responses;

public class Media {
    public static class Summary {
        public String url;
        public String outputId;
    }

    public String type;
    public Media.Summary summary;
}
