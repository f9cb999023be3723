// Stand-in for the Intercom SDK's shaded Okio, io.intercom.okio.Okio (not served): delegates to
// the real okio.
package io.intercom.okio;

import java.io.InputStream;

import okio.BufferedSource;
import okio.Source;

public final class Okio {
    private Okio() {
    }

    public static BufferedSource buffer(Source source) {
        return okio.Okio.buffer(source);
    }

    public static Source source(InputStream in) {
        return okio.Okio.source(in);
    }
}
