// Stand-in for the legacy (about M60-M70) WebRTC Android API's org.webrtc.StatsReport (google-webrtc is not
// served, and its native engine cannot load on the JVM): plain data.
package org.webrtc;

public class StatsReport {
    public static class Value {
        public final String name;
        public final String value;

        public Value(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public final String id;
    public final String type;
    public final double timestamp;
    public final Value[] values;

    public StatsReport(String id, String type, double timestamp, Value[] values) {
        this.id = id;
        this.type = type;
        this.timestamp = timestamp;
        this.values = values;
    }
}
