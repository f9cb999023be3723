// Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE (library not served): posts
// a SOAP envelope over HttpURLConnection and parses the response into the same envelope.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE {
    public String url;
    public int timeout = 20000;
    /** When set, the last request and response bodies are kept in requestDump / responseDump. */
    public boolean debug;
    public String requestDump;
    public String responseDump;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        call(soapAction, envelope, null);
    }

    /** Sends the envelope with the given extra headers; returns the response headers. */
    public List call(String soapAction, SoapEnvelope envelope, List headers) throws IOException, XmlPullParserException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        XmlPullParserFactory xml = XmlPullParserFactory.newInstance();
        xml.setNamespaceAware(true);
        XmlSerializer writer = xml.newSerializer();
        writer.setOutput(request, "UTF-8");
        envelope.write(writer);
        writer.flush();
        byte[] requestData = request.toByteArray();
        if (debug) {
            requestDump = new String(requestData, "UTF-8");
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "ksoap2-android/2.6.0+");
        if (envelope.version >= SoapEnvelope.VER12) {
            connection.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8;action=\"" + soapAction + "\"");
        } else {
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", soapAction);
        }
        connection.setRequestProperty("Accept-Encoding", "gzip");
        if (headers != null) {
            for (Object o : headers) {
                HeaderProperty header = (HeaderProperty) o;
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        connection.setFixedLengthStreamingMode(requestData.length);
        try {
            OutputStream out = connection.getOutputStream();
            out.write(requestData);
            out.close();

            int status = connection.getResponseCode();
            List<HeaderProperty> responseHeaders = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
                if (e.getKey() != null) {
                    for (String value : e.getValue()) {
                        responseHeaders.add(new HeaderProperty(e.getKey(), value));
                    }
                }
            }
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] body = new byte[0];
            if (in != null) {
                if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                    in = new GZIPInputStream(in);
                }
                body = readAll(in);
            }
            if (debug) {
                responseDump = new String(body, "UTF-8");
            }
            String type = connection.getContentType();
            // A SOAP fault comes back with status 500 and an XML body; anything else that failed
            // has no envelope to read.
            if (status >= 300 && (body.length == 0 || type == null || !type.contains("xml"))) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            XmlPullParser parser = xml.newPullParser();
            parser.setInput(new ByteArrayInputStream(body), null);
            envelope.parse(parser);
            return responseHeaders;
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
