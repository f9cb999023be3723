// Stand-in for the Intercom SDK's shaded Gson, io.intercom.com.google.gson.Gson (not served):
// delegates to the real Gson.
package io.intercom.com.google.gson;

public class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
