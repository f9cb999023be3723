// Stand-in for the Intercom SDK's shaded Okio, io.intercom.okio.GzipSource (not served): a source
// that inflates a gzip stream, delegating to the real okio.GzipSource.
package io.intercom.okio;

import java.io.IOException;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

public final class GzipSource implements Source {
    private final okio.GzipSource delegate;

    public GzipSource(Source source) {
        delegate = new okio.GzipSource(source);
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        return delegate.read(sink, byteCount);
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }
}
