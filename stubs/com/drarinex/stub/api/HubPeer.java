/*
 * Stand-in for a hub's WebRTC peer (the hub's side of a live session), for runs and tests on this machine. The hub
 * API stand-in makes one for each live session on the hub (HubStandIn) that runs it. It offers the session (a video
 * stream it sends and the data channels, with its ICE credentials and DTLS fingerprint); once the phone's answer has
 * come through the signalling, it gathers one passive ICE-TCP candidate on the hub's loopback address and waits there
 * for the phone's peer connection (the org.webrtc stand-in, whose file describes the frames on the link). A check
 * passes only when it names this session's ICE username (offer ufrag:answer ufrag) with its HMAC-SHA1 under the
 * offer's ice-pwd; the hub answers with the HMAC under the answer's ice-pwd. Then the phone's DTLS fingerprint must
 * match its answer's; the hub sends its own and opens its data channels (1 control, 2 timestamps). On the control channel it answers Live and PlayLegacy for a camera on the
 * hub with OK (Error CameraNotFound, or VideoNotFound for a range the hub did not record) and from then on sends that video: its timestamps on channel 2 and small I420 frames
 * on the video stream, until Stop, the end of the asked range, or the link drops. When the link drops the session
 * ends, as the hub ends the job.
 */
package com.drarinex.stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import org.webrtc.PeerConnection;

final class HubPeer {

    /** Width and height of the frames the hub sends, and how often it sends them. */
    static final int WIDTH = 64, HEIGHT = 36;
    static final long FRAME_MS = 200;

    private final String address;
    /** What the hub has to stream: its cameras, and their recorded video. */
    interface Recorder {
        boolean has(String camera);

        boolean recorded(String camera, long start, long end);
    }

    private final Recorder cameras;
    private final Runnable ended;
    private final String ufrag = ApiStandIn.id().substring(0, 8), pwd = ApiStandIn.id();
    private final String fingerprint = (ApiStandIn.id() + ApiStandIn.id() + ApiStandIn.id()).substring(0, 64).toUpperCase().replaceAll("(..)(?!$)", "$1:");
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "hub-peer");
        t.setDaemon(true);
        return t;
    });
    private String answerUfrag, answerPwd, answerFingerprint;
    private ServerSocket listener;
    private Socket link;
    private DataOutputStream out;
    private ScheduledFuture<?> video;
    private boolean closed;

    /** A peer on the hub at this address, streaming what cameras has; ended runs when the link drops. */
    HubPeer(String address, Recorder cameras, Runnable ended) {
        this.address = address;
        this.cameras = cameras;
        this.ended = ended;
    }

    /** The hub's offer: a video stream it sends and the data channels. */
    String offer() {
        String ice = "a=ice-ufrag:" + ufrag + "\r\na=ice-pwd:" + pwd + "\r\na=fingerprint:sha-256 " + fingerprint + "\r\na=setup:actpass\r\n";
        return "v=0\r\no=- " + System.currentTimeMillis() + " 2 IN IP4 " + address + "\r\ns=-\r\nt=0 0\r\na=group:BUNDLE 0 1\r\n"
                + "m=video 9 UDP/TLS/RTP/SAVPF 96\r\nc=IN IP4 0.0.0.0\r\n" + ice + "a=mid:0\r\na=sendonly\r\na=rtcp-mux\r\na=rtpmap:96 H264/90000\r\n"
                + "a=fmtp:96 level-asymmetry-allowed=1;packetization-mode=1;profile-level-id=42e01f\r\n"
                + "m=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\nc=IN IP4 0.0.0.0\r\n" + ice + "a=mid:1\r\na=sctp-port:5000\r\n";
    }

    /** The phone's answer: its credentials kept, the hub's candidate gathered; the candidates to send it. */
    synchronized JsonArray answer(String sdp) throws IOException {
        answerUfrag = PeerConnection.attribute(sdp, "a=ice-ufrag:", null);
        answerPwd = PeerConnection.attribute(sdp, "a=ice-pwd:", null);
        answerFingerprint = PeerConnection.attribute(sdp, "a=fingerprint:", null);
        if (answerUfrag == null || answerPwd == null) {
            throw new IOException("The answer has no ICE credentials.");
        }
        if (closed) {
            throw new IOException("The session has ended.");
        }
        listener = new ServerSocket(0, 4, InetAddress.getByName(address));
        Thread accept = new Thread(this::accept, "hub-peer-ice");
        accept.setDaemon(true);
        accept.start();
        JsonObject candidate = new JsonObject();
        candidate.addProperty("sdpMid", "0");
        candidate.addProperty("sdpMLineIndex", 0);
        candidate.addProperty("candidate", "candidate:1 1 tcp 1518280447 " + address + " " + listener.getLocalPort()
                + " typ host tcptype passive generation 0");
        JsonArray candidates = new JsonArray();
        candidates.add(candidate);
        return candidates;
    }

    /** The session ends: the link and the candidate close. */
    void close() {
        synchronized (this) {
            closed = true;
        }
        worker.shutdownNow();
        closeQuietly(listener);
        closeQuietly(link);
    }

    // ---- the link

    /** Checks come in until one passes; that link carries the session. */
    private void accept() {
        try {
            while (true) {
                Socket socket = listener.accept();
                try {
                    socket.setSoTimeout(2000);
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    DataOutputStream o = new DataOutputStream(socket.getOutputStream());
                    String username = in.readByte() == 'C' ? in.readUTF() : "", mac = in.readUTF();
                    String expected;
                    synchronized (this) {
                        expected = ufrag + ":" + answerUfrag;
                    }
                    if (!username.equals(expected) || !mac.equals(PeerConnection.hmac(pwd, username))) {
                        o.writeByte('E');
                        o.writeUTF("401 Unauthorized");
                        socket.close();
                        continue;
                    }
                    o.writeByte('A');
                    o.writeUTF(PeerConnection.hmac(answerPwd, username));
                    o.flush();
                    socket.setSoTimeout(0);
                    synchronized (this) {
                        link = socket;
                        out = o;
                    }
                    listener.close();
                    String theirs;
                    synchronized (this) {
                        theirs = answerFingerprint;
                    }
                    if (in.readByte() != 'D' || !in.readUTF().equals(theirs)) {
                        throw new IOException("The phone's fingerprint is not its answer's.");
                    }
                    write('D', w -> w.writeUTF("sha-256 " + fingerprint));
                    // The hub's channels, as the hub opens them on a new session.
                    write('O', w -> {
                        w.writeInt(1);
                        w.writeUTF("control");
                    });
                    write('O', w -> {
                        w.writeInt(2);
                        w.writeUTF("timestamps");
                    });
                    read(in);
                    return;
                } catch (IOException e) {
                    closeQuietly(socket);
                }
            }
        } catch (IOException e) {
            // the listener closed
        }
    }

    /** The phone's frames until the link drops; then the session ends. */
    private void read(DataInputStream in) {
        try {
            while (true) {
                int type = in.readByte();
                int id = in.readInt();
                if (type == 'O') {
                    in.readUTF(); // a channel of the phone's; the hub sends nothing on it
                } else if (type == 'M') {
                    boolean binary = in.readBoolean();
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    if (id == 1 && !binary) {
                        String text = new String(data, StandardCharsets.UTF_8);
                        worker.execute(() -> control(text));
                    }
                } else if (type != 'X') {
                    throw new IOException("Unknown frame " + type);
                }
            }
        } catch (IOException e) {
            boolean wasClosed;
            synchronized (this) {
                wasClosed = closed;
            }
            close();
            if (!wasClosed) {
                ended.run();
            }
        }
    }

    interface Frame {
        void write(DataOutputStream out) throws IOException;
    }

    private void write(char type, Frame frame) {
        DataOutputStream o;
        synchronized (this) {
            o = out;
        }
        if (o == null) {
            return;
        }
        try {
            synchronized (o) {
                o.writeByte(type);
                frame.write(o);
                o.flush();
            }
        } catch (IOException e) {
            closeQuietly(link);
        }
    }

    private void send(int channel, boolean binary, byte[] data) {
        write('M', w -> {
            w.writeInt(channel);
            w.writeBoolean(binary);
            w.writeInt(data.length);
            w.write(data);
        });
    }

    // ---- control messages and the video

    private void control(String text) {
        JsonObject message = JsonParser.parseString(text).getAsJsonObject();
        String type = message.has("type") ? message.get("type").getAsString() : "";
        JsonObject payload = message.has("payload") && message.get("payload").isJsonObject() ? message.getAsJsonObject("payload") : new JsonObject();
        String camera = payload.has("cameraId") && !payload.get("cameraId").isJsonNull() ? payload.get("cameraId").getAsString() : null;
        JsonObject reply = new JsonObject();
        reply.addProperty("id", message.get("id").getAsInt());
        reply.addProperty("replyTo", message.get("id").getAsInt());
        if (type.equals("Stop")) {
            stopVideo();
            reply.addProperty("type", "OK");
        } else if (type.equals("Live") || type.equals("PlayLegacy")) {
            boolean live = type.equals("Live");
            long start = live ? System.currentTimeMillis() : payload.get("startTimestamp").getAsLong();
            Long end = live || !payload.has("endTimestamp") || payload.get("endTimestamp").isJsonNull() ? null : payload.get("endTimestamp").getAsLong();
            String code = camera == null || !cameras.has(camera) ? "CameraNotFound"
                    : live || cameras.recorded(camera, start, end == null ? Long.MAX_VALUE : end) ? null : "VideoNotFound";
            if (code == null) {
                reply.addProperty("type", "OK");
                send(1, false, reply.toString().getBytes(StandardCharsets.UTF_8));
                startVideo(start, end);
                return;
            }
            reply.addProperty("type", "Error");
            reply.add("payload", error(code, code.equals("VideoNotFound") ? "No video was recorded in this range." : "The camera is not on this hub."));
        } else {
            reply.addProperty("type", "Error");
            reply.add("payload", error("Unsupported", "The hub does not take " + type + "."));
        }
        send(1, false, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject error(String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        return error;
    }

    /** The video from start (now for live) on: each frame's timestamp on channel 2, the frame on the video stream. */
    private void startVideo(long start, Long end) {
        stopVideo();
        long begun = System.currentTimeMillis();
        long[] count = {0};
        video = worker.scheduleAtFixedRate(() -> {
            long timestamp = start + System.currentTimeMillis() - begun;
            if (end != null && timestamp > end) {
                stopVideo();
                return;
            }
            send(2, true, ByteBuffer.allocate(8).putLong(timestamp).array());
            byte[] planes = new byte[WIDTH * HEIGHT * 3 / 2];
            java.util.Arrays.fill(planes, 0, WIDTH * HEIGHT, (byte) (16 + count[0]++ * 8 % 220));
            java.util.Arrays.fill(planes, WIDTH * HEIGHT, planes.length, (byte) 128);
            write('V', w -> {
                w.writeInt(WIDTH);
                w.writeInt(HEIGHT);
                w.writeInt(planes.length);
                w.write(planes);
            });
        }, 0, FRAME_MS, TimeUnit.MILLISECONDS);
    }

    private void stopVideo() {
        if (video != null) {
            video.cancel(false);
            video = null;
        }
    }

    // ---- helpers

    private static void closeQuietly(java.io.Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException ignored) {
        }
    }
}
