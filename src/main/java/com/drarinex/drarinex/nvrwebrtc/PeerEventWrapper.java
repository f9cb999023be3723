/*
 * Passes each PeerConnectionEvents callback to a delegate first, then for some events posts a
 * debug log line to the main looper, several with the milliseconds elapsed since setStartTime. The
 * nested CandidatePair reads named values from a stats report into address, candidate type and
 * byte-count fields and formats them as text.
 */
package com.drarinex.drarinex.nvrwebrtc;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.webrtc.PeerConnectionClient;

import javax.inject.Inject;

import org.webrtc.IceCandidate;
import org.webrtc.StatsReport;

public class PeerEventWrapper implements PeerConnectionClient.PeerConnectionEvents {

    /**
     * Bound to the context's main looper, so the posted log lines run on the main thread.
     */
    private final Handler handler;

    private final Context context;

    private final String tag;

    private PeerConnectionClient.PeerConnectionEvents delegate;

    /**
     * Milliseconds from System.currentTimeMillis, set by the caller before connecting; it stays 0
     * until set, which would measure delays from the epoch.
     */
    private long startTime;

    /**
     * Package-private so that PeerEventWrapper_MembersInjector can assign it.
     */
    @Inject
    DrarinexPreferences preferences;

    public PeerEventWrapper(String tag, Context context, PeerConnectionClient.PeerConnectionEvents delegate) {
        this.tag = tag;
        this.context = context;
        this.handler = new Handler(this.context.getMainLooper());
        this.delegate = delegate;
    }

    public void logDebug(String msg) {
        Log.d(tag, msg);
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void onAnswerSent() {
        delegate.onAnswerSent();
        // The delay is computed when the callback arrives, before posting, so waiting in the main
        // queue does not add to it; start 1000 and answer at 1350 logs delay=350ms.
        long millis = System.currentTimeMillis() - startTime;
        handler.post(() -> logDebug("Sending answer, delay=" + millis +
                "ms"));
    }

    @Override
    public void onControlChannelOpen() {
        delegate.onControlChannelOpen();
        handler.post(() -> logDebug("Control channel opened"));
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        delegate.onIceCandidate(iceCandidate);
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        delegate.onIceCandidatesRemoved(iceCandidates);
    }

    @Override
    public void onIceConnected() {
        delegate.onIceConnected();
        long millis = System.currentTimeMillis() - startTime;
        handler.post(() -> logDebug("ICE connected, delay=" + millis +
                "ms"));
    }

    @Override
    public void onIceDisconnected() {
        delegate.onIceDisconnected();
        handler.post(() -> logDebug("ICE disconnected"));
    }

    @Override
    public void onOfferReceived() {
        delegate.onOfferReceived();
        long millis = System.currentTimeMillis() - startTime;
        handler.post(
                () -> logDebug("Received offer, delay=" + millis +
                        "ms"));
    }

    @Override
    public void onPeerConnectionStatsReady(StatsReport[] statsReports) {
        delegate.onPeerConnectionStatsReady(statsReports);
    }

    @Override
    public void onSignalConnectionClosed() {
        delegate.onSignalConnectionClosed();
        handler.post(() -> logDebug("Signal connection closed"));
    }

    @Override
    public void onSignalConnectionError(String description, Throwable error) {
        delegate.onSignalConnectionError(description, error);
    }

    @Override
    public void onSignalConnectionOpen() {
        delegate.onSignalConnectionOpen();
        handler.post(() -> logDebug("Signal connection opened"));
    }

    /**
     * Fields whose names are missing from the report stay null or 0.
     */
    public static class CandidatePair {

        public String localAddress;

        public String localCandidateType;

        public String remoteAddress;

        public String remoteCandidateType;

        public int bytesReceived;

        public int bytesSent;

        public CandidatePair(StatsReport report) {
            // Entries with a null name or value are skipped, unknown names are ignored, and a
            // repeated name overwrites the earlier value.
            for (StatsReport.Value m : report.values) {
                if (m == null || m.name == null || m.value == null)
                    continue;

                switch (m.name) {
                    case "googLocalAddress":
                        localAddress = m.value;
                        break;

                    case "googLocalCandidateType":
                        localCandidateType = m.value;
                        break;

                    case "googRemoteAddress":
                        remoteAddress = m.value;
                        break;

                    case "googRemoteCandidateType":
                        remoteCandidateType = m.value;
                        break;

                    case "bytesReceived":
                        // Integer.parseInt fails on text that is not an int or is beyond
                        // 2147483647, such as "3000000000", and the count becomes 0.
                        try {
                            bytesReceived =  Integer.parseInt(m.value);
                        } catch (Exception e) {
                            bytesReceived = 0;
                        }
                        break;

                    case "bytesSent":
                        try {
                            bytesSent = Integer.parseInt(m.value);
                        } catch (Exception e) {
                            bytesSent = 0;
                        }
                        break;
                }
            }
        }

        /**
         * One field per line, each ending with a newline.
         */
        @Override
        public String toString() {
            return "localAddress : " + localAddress +
                    "\nlocalCandidateType : " + localCandidateType +
                    "\nremoteAddress : " + remoteAddress +
                    "\nremoteCandidateType : " +
                    remoteCandidateType +
                    "\nbytesReceived : " + bytesReceived +
                    "\nbytesSent : " + bytesSent +
                    "\n";
        }
    }
}
