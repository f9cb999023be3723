/*
 * Stand-in for the Drarinex hub (NVR) cloud API, for runs and tests on this machine. It answers the
 * paths of com.drarinex.drarinex.net.nvr.HubAPIClient (and the WebRTC signalling that nvrwebrtc's
 * RestSignalClient sends through it) under //hub/ (or /hub/) on the cloud API stand-in's port, with that stand-in's
 * accounts, tokens and {"meta","response"} envelope; a hub's own errors add "error_info" {code, message,
 * info} to the meta as the hub service does. It keeps each account's hubs: name, camera configuration,
 * status, job queue, live sessions, recordings and uploaded videos. A hub joins an account when the hub
 * on the LAN (HubStandIn) is paired with a pairing token from here; its status is read from that device
 * while it runs. The camera scan finds the owner's cameras of the cloud API stand-in. A live session's
 * peer on the hub is a HubPeer: it makes the offer, takes the answer and sends its candidate back with the
 * answer's response; the session's job ends when its link drops, when it is cancelled or the hub stops.
 * A recorded span streamed back (push_stream) is an HLS recording (HlsVideo) served from here while the hub
 * runs, until its job is cancelled; the hub streams it beside its one running job, as the app's hub
 * diagnostics ask for a recording and a live session with one tap. All state lives in memory.
 * A camera is authenticated (and recorded) while the credentials the hub was given are the camera's own,
 * as the cloud API stand-in stores them.
 */
package com.drarinex.stub.api;

import static com.drarinex.stub.api.ApiStandIn.id;
import static com.drarinex.stub.api.ApiStandIn.o;
import static com.drarinex.stub.api.ApiStandIn.required;
import static com.drarinex.stub.api.ApiStandIn.str;

import com.drarinex.stub.api.ApiStandIn.Fail;
import com.drarinex.stub.api.ApiStandIn.Handler;
import com.drarinex.stub.api.ApiStandIn.Route;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class HubApiStandIn {

    /** Cameras one hub records at most. */
    static final int MAX_CAMERAS = 4;
    /** How long a pairing token stays valid. */
    static final long PAIRING_MS = 10 * 60_000L;
    /** Bytes a recording takes per second of video. */
    static final long BYTES_PER_SECOND = 64_000L;

    static final class Hub {
        final String id, ownerId;
        final HubStandIn device;
        String name;
        /** Camera id -> {id, name, should_record, username, password}. */
        final Map<String, JsonObject> cameras = new LinkedHashMap<>();
        /** Camera id -> recorded spans {start, end}; an open span ends at Long.MAX_VALUE. */
        final Map<String, List<long[]>> recordings = new HashMap<>();
        JsonObject current;
        final List<JsonObject> queue = new ArrayList<>();
        /** Live session job id -> {offer, answer, candidates}, and its peer on the hub. */
        final Map<String, JsonObject> sessions = new HashMap<>();
        final Map<String, HubPeer> peers = new HashMap<>();
        /** Upload job id -> the video it makes; in videos once the job has run. */
        final Map<String, JsonObject> uploads = new HashMap<>();
        final Map<String, JsonObject> videos = new LinkedHashMap<>();
        /** Stream job id -> the job and the recording it serves. */
        final Map<String, JsonObject> streamJobs = new HashMap<>();
        final Map<String, HlsVideo> streams = new HashMap<>();
        JsonObject status;

        Hub(String id, String ownerId, HubStandIn device) {
            this.id = id;
            this.ownerId = ownerId;
            this.device = device;
        }
    }

    private final ApiStandIn api;
    private final Map<String, Hub> hubs = new LinkedHashMap<>();
    /** Pairing token -> {account, expires}. */
    private final Map<String, JsonObject> pairings = new HashMap<>();
    final List<Route> routes = new ArrayList<>();

    HubApiStandIn(ApiStandIn api) {
        this.api = api;
        routes();
    }

    /** A hub on the LAN handing over its pairing token: the hub joins the token's account; returns its id. */
    String pair(String token, HubStandIn device) {
        synchronized (api) {
            JsonObject pairing = pairings.remove(token == null ? "" : token);
            if (pairing == null || pairing.get("expires").getAsLong() < System.currentTimeMillis()) {
                throw new Fail(400, "ValidationFailed", "The pairing token is not valid.");
            }
            String owner = str(pairing, "account");
            Hub hub = null;
            for (Hub h : hubs.values()) {
                if (h.device == device) {
                    hub = h;
                }
            }
            if (hub != null && !hub.ownerId.equals(owner)) {
                throw new Fail(409, "UnableToRegisterDevice", "This hub belongs to another account.");
            }
            if (hub == null) {
                hub = new Hub(id(), owner, device);
                hubs.put(hub.id, hub);
            }
            device.paired(hub.id, owner);
            status(hub);
            return hub.id;
        }
    }

    // ---- hubs

    private Hub hub(String hubId, ApiStandIn.Acct a) {
        Hub hub = hubs.get(hubId);
        if (hub == null || !hub.ownerId.equals(a.id)) {
            throw new Fail(404, "DeviceNotFound", "No such hub.");
        }
        return hub;
    }

    /** A hub whose device answers now; configuration, scans and jobs go through the device. */
    private Hub onlineHub(String hubId, ApiStandIn.Acct a) {
        Hub hub = hub(hubId, a);
        if (!hub.device.isRunning()) {
            throw new Fail(503, "DeviceIsOffline", "The hub is offline.");
        }
        return hub;
    }

    /** The hub's status: read from the device while it runs, else the last one it reported, offline. */
    private JsonObject status(Hub hub) {
        long now = System.currentTimeMillis();
        if (hub.device.isRunning()) {
            long recorded = 0;
            for (List<long[]> spans : hub.recordings.values()) {
                for (long[] s : spans) {
                    recorded += (Math.min(s[1], now) - s[0]) / 1000 * BYTES_PER_SECOND;
                }
            }
            JsonArray cameras = new JsonArray();
            for (JsonObject c : hub.cameras.values()) {
                record(hub, c); // a login that stopped (or started) working stops (or starts) the recording
                boolean online = api.cams.containsKey(str(c, "id"));
                cameras.add(o("id", str(c, "id"), "online", online, "authenticated", authenticated(c), "recording", recording(c)));
            }
            JsonObject s = hub.device.report();
            s.addProperty("online", true);
            s.addProperty("updated_at", now);
            s.addProperty("disk_free", s.get("disk_total").getAsLong() - recorded);
            s.add("cameras", cameras);
            hub.status = s;
        }
        JsonObject s = hub.status.deepCopy();
        s.addProperty("online", hub.device.isRunning());
        return s;
    }

    private JsonObject render(Hub hub) {
        JsonArray cameras = new JsonArray();
        for (JsonObject c : hub.cameras.values()) {
            cameras.add(o("id", str(c, "id"), "name", str(c, "name"), "should_record", c.get("should_record")));
        }
        return o("id", hub.id, "serial", hub.device.serial, "mac_address", hub.device.mac, "account_id", hub.ownerId, "name", hub.name,
                "status", status(hub), "configuration", o("cameras", cameras, "max_cameras", MAX_CAMERAS, "name", hub.name));
    }

    // ---- cameras and recordings

    /** The hub logs in to the camera with the credentials it was given: they must be the camera's own (the cloud's stored credential). */
    private boolean authenticated(JsonObject c) {
        JsonObject own = api.cameraCredential(str(c, "id"));
        return own != null && str(own, "username") != null && str(own, "username").equals(str(c, "username"))
                && Objects.equals(str(own, "password"), str(c, "password"));
    }

    private boolean recording(JsonObject c) {
        return c.get("should_record").getAsBoolean() && authenticated(c) && api.cams.containsKey(str(c, "id"));
    }

    /** Opens or closes the camera's recorded span to match whether it records now. */
    private void record(Hub hub, JsonObject c) {
        List<long[]> spans = hub.recordings.computeIfAbsent(str(c, "id"), k -> new ArrayList<>());
        long[] last = spans.isEmpty() ? null : spans.get(spans.size() - 1);
        boolean open = last != null && last[1] == Long.MAX_VALUE;
        if (recording(c) && !open) {
            spans.add(new long[] {System.currentTimeMillis(), Long.MAX_VALUE});
        } else if (!recording(c) && open) {
            last[1] = System.currentTimeMillis();
        }
    }

    /** The recorded part of [start, end] of one camera: {start, end}. */
    private long[] recorded(Hub hub, String cameraId, long start, long end) {
        long from = Long.MAX_VALUE, to = Long.MIN_VALUE, now = System.currentTimeMillis();
        for (long[] s : hub.recordings.getOrDefault(cameraId, List.of())) {
            long a = Math.max(s[0], start), b = Math.min(Math.min(s[1], now), end);
            if (a < b) {
                from = Math.min(from, a);
                to = Math.max(to, b);
            }
        }
        if (from >= to) {
            throw hubError(400, "VideoNotFound", "No video was recorded in this range.", null);
        }
        return new long[] {from, to};
    }

    private JsonObject camera(Hub hub, String cameraId) {
        JsonObject c = hub.cameras.get(cameraId);
        if (c == null) {
            throw hubError(404, "CameraNotFound", "The camera is not configured on this hub.", null);
        }
        return c;
    }

    // ---- jobs

    /** An error the hub itself reports, with its code and, for a busy hub, the job in the way. */
    static Fail hubError(int status, String code, String message, String jobId) {
        Fail f = new Fail(status, "MQTTApiError", message);
        f.info = o("code", code, "message", message, "info", jobId == null ? null : o("job_id", jobId));
        return f;
    }

    private JsonObject job(Hub hub, String type) {
        return o("id", id(), "owner_id", hub.ownerId, "device_id", hub.id, "job_type", type, "created_at", System.currentTimeMillis(), "status", "queued");
    }

    /** Runs queued jobs while none is running: an upload finishes at once, a live session runs until cancelled. */
    private void advance(Hub hub) {
        while (hub.current == null && !hub.queue.isEmpty()) {
            JsonObject job = hub.queue.remove(0);
            JsonObject video = hub.uploads.remove(str(job, "id"));
            if (video != null) {
                job.addProperty("status", "done");
                hub.videos.put(str(video, "id"), video);
            } else {
                job.addProperty("status", "running");
                hub.current = job;
            }
        }
    }

    private JsonObject cancel(Hub hub, JsonObject job) {
        if (job == hub.current) {
            hub.current = null;
        }
        hub.queue.remove(job);
        hub.uploads.remove(str(job, "id"));
        hub.sessions.remove(str(job, "id"));
        HubPeer peer = hub.peers.remove(str(job, "id"));
        if (peer != null) {
            peer.close();
        }
        job.addProperty("status", "cancelled");
        advance(hub);
        return job;
    }

    /** The live session of a running job. */
    private JsonObject session(Hub hub, String jobId) {
        JsonObject session = hub.sessions.get(jobId);
        if (session == null) {
            throw hubError(400, "JobNotFound", "No live session with this job.", null);
        }
        return session;
    }

    private static JsonArray candidates(byte[] body) {
        JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The hub on the LAN stopped (or the service did): its live sessions end with their links. */
    void stopped(HubStandIn device) {
        synchronized (api) {
            for (Hub hub : hubs.values()) {
                if (device == null || hub.device == device) {
                    for (String jobId : new ArrayList<>(hub.peers.keySet())) {
                        JsonObject job = hub.current != null && jobId.equals(str(hub.current, "id")) ? hub.current : null;
                        if (job != null) {
                            cancel(hub, job);
                        } else {
                            hub.peers.remove(jobId).close();
                        }
                    }
                }
            }
        }
    }

    // ---- routes

    private void r(String method, String path, Handler h) {
        routes.add(new Route(method, "//hub" + path, true, h));
        routes.add(new Route(method, "/hub" + path, true, h));
    }

    private void routes() {
        r("POST", "/pairing", r -> {
            String token = id();
            pairings.put(token, o("account", r.me.id, "expires", System.currentTimeMillis() + PAIRING_MS));
            return o("token", token, "email", r.me.email);
        });
        r("GET", "/devices", r -> {
            JsonArray list = new JsonArray();
            for (Hub hub : hubs.values()) {
                if (hub.ownerId.equals(r.me.id)) {
                    list.add(render(hub));
                }
            }
            return list;
        });
        r("GET", "/devices/{d}", r -> render(hub(r.p(0), r.me)));
        r("PUT", "/devices/{d}", r -> {
            Hub hub = hub(r.p(0), r.me);
            hub.name = required(r.s("name"), "name");
            return render(hub);
        });
        r("DELETE", "/devices/{d}", r -> {
            Hub hub = hub(r.p(0), r.me);
            hubs.remove(hub.id);
            hub.device.paired(null, null);
            return null;
        });
        r("GET", "/devices/{d}/status", r -> status(hub(r.p(0), r.me)));
        r("GET", "/devices/{d}/scan", r -> {
            Hub hub = onlineHub(r.p(0), r.me);
            JsonArray found = new JsonArray();
            for (JsonObject c : api.cams.values()) {
                if (hub.ownerId.equals(str(c, "owner_id"))) {
                    found.add(o("camera_id", str(c, "_id"), "name", str(c, "name"), "ip_address", str(c, "local_ip"),
                            "mac_address", str(c, "mac_address"), "model", str(c, "model"), "firmware_version", str(c, "firmware_version")));
                }
            }
            return found;
        });

        // camera configuration
        r("POST", "/devices/{d}/configuration/cameras", r -> {
            Hub hub = onlineHub(r.p(0), r.me);
            String cameraId = required(r.s("camera_id"), "camera_id");
            JsonObject cam = api.cams.get(cameraId);
            if (cam == null || !hub.ownerId.equals(str(cam, "owner_id"))) {
                throw new Fail(403, "CameraNotOwned", "The camera is not yours.");
            }
            for (Hub other : hubs.values()) {
                if (other != hub && other.cameras.containsKey(cameraId)) {
                    throw new Fail(409, "CameraAlreadyPaired", "The camera is paired with another hub.");
                }
            }
            if (!hub.cameras.containsKey(cameraId) && hub.cameras.size() >= MAX_CAMERAS) {
                throw new Fail(400, "DeviceConfigCameraLimitError", "The hub records " + MAX_CAMERAS + " cameras at most.");
            }
            JsonObject c = o("id", cameraId, "name", str(cam, "name"), "should_record", !r.body.has("should_record") || r.body.get("should_record").getAsBoolean(),
                    "username", r.s("username"), "password", r.s("password"));
            hub.cameras.put(cameraId, c);
            record(hub, c);
            return o("id", cameraId, "name", str(c, "name"), "should_record", c.get("should_record"));
        });
        r("PUT", "/devices/{d}/configuration/cameras/{c}", r -> {
            Hub hub = onlineHub(r.p(0), r.me);
            JsonObject c = camera(hub, r.p(1));
            for (String k : new String[] {"username", "password", "should_record"}) {
                if (r.body.has(k) && !r.body.get(k).isJsonNull()) {
                    c.add(k, r.body.get(k));
                }
            }
            record(hub, c);
            return null;
        });
        r("DELETE", "/devices/{d}/configuration/cameras/{c}", r -> {
            Hub hub = onlineHub(r.p(0), r.me);
            JsonObject c = camera(hub, r.p(1));
            c.addProperty("should_record", false);
            record(hub, c);
            hub.cameras.remove(r.p(1));
            return null;
        });

        // jobs
        r("GET", "/devices/{d}/jobs/queue", r -> {
            Hub hub = hub(r.p(0), r.me);
            return o("current", hub.current, "queue", hub.queue);
        });
        r("POST", "/devices/{d}/jobs/{j}/cancel", r -> {
            Hub hub = hub(r.p(0), r.me);
            if (hub.streams.remove(r.p(1)) != null) {
                JsonObject job = hub.streamJobs.remove(r.p(1));
                job.addProperty("status", "cancelled");
                return job;
            }
            List<JsonObject> jobs = new ArrayList<>(hub.queue);
            if (hub.current != null) {
                jobs.add(hub.current);
            }
            for (JsonObject job : jobs) {
                if (r.p(1).equals(str(job, "id"))) {
                    return cancel(hub, job);
                }
            }
            throw hubError(400, "JobNotFound", "No such job on this hub.", null);
        });
        r("POST", "/devices/{d}/jobs/cancelall", r -> {
            Hub hub = hub(r.p(0), r.me);
            List<JsonObject> cancelled = new ArrayList<>();
            while (hub.current != null || !hub.queue.isEmpty()) {
                cancelled.add(cancel(hub, hub.current != null ? hub.current : hub.queue.get(0)));
            }
            return cancelled;
        });

        // recordings
        r("GET", "/devices/{d}/presence", r -> {
            Hub hub = hub(r.p(0), r.me);
            long[] span = recorded(hub, required(r.q.get("camera_id"), "camera_id"), Long.parseLong(required(r.q.get("start_timestamp"), "start_timestamp")),
                    Long.parseLong(required(r.q.get("end_timestamp"), "end_timestamp")));
            long seconds = (span[1] - span[0]) / 1000;
            return o("manifest", null, "presence", o("start_timestamp", span[0], "end_timestamp", span[1], "size", seconds * BYTES_PER_SECOND,
                    "duration", (span[1] - span[0]) / 1000.0));
        });
        r("POST", "/devices/{d}/upload", r -> {
            Hub hub = onlineHub(r.p(0), r.me);
            String cameraId = required(r.s("camera_id"), "camera_id");
            long start = r.body.get("start_timestamp").getAsLong(), end = r.body.get("end_timestamp").getAsLong();
            long[] span = recorded(hub, cameraId, start, end);
            JsonObject job = job(hub, "upload");
            long size = (span[1] - span[0]) / 1000 * BYTES_PER_SECOND;
            double duration = (span[1] - span[0]) / 1000.0;
            JsonObject video = o("id", id(), "device_id", hub.id, "camera_id", cameraId, "start_timestamp", span[0], "end_timestamp", span[1],
                    "requested_start_timestamp", start, "requested_end_timestamp", end, "media", new JsonArray(),
                    "files", List.of(o("id", id(), "start_timestamp", span[0], "end_timestamp", span[1], "duration", duration, "size", size)),
                    "total_size", size, "total_duration", duration, "job_id", str(job, "id"), "created_at", System.currentTimeMillis());
            hub.uploads.put(str(job, "id"), video);
            hub.queue.add(job);
            advance(hub);
            return video;
        });
        r("POST", "/devices/{d}/push_stream", r -> {
            Hub hub = onlineHub(r.p(0), r.me);
            String cameraId = required(r.s("camera_id"), "camera_id");
            camera(hub, cameraId);
            long start = r.body.get("start_timestamp").getAsLong(), end = r.body.get("end_timestamp").getAsLong();
            long[] span = recorded(hub, cameraId, start, end);
            JsonObject job = job(hub, "push_stream");
            job.addProperty("status", "running");
            String jobId = str(job, "id");
            hub.streamJobs.put(jobId, job);
            hub.streams.put(jobId, HlsVideo.recording(new ArrayList<>(hub.cameras.keySet()).indexOf(cameraId), span[0], span[1] - span[0]));
            return o("start_timestamp", span[0], "end_timestamp", span[1], "requested_start_timestamp", start, "requested_end_timestamp", end,
                    "duration", (span[1] - span[0]) / 1000.0, "job_id", jobId,
                    "streams", o("hls", r.base + "/hub/devices/" + hub.id + "/streams/" + jobId + "/index.m3u8"));
        });
        routes.add(new Route("GET", "//hub/devices/{d}/streams/{j}/{file}", false, r -> {
            Hub hub = hubs.get(r.p(0));
            HlsVideo stream = hub == null || !hub.device.isRunning() ? null : hub.streams.get(r.p(1));
            if (stream == null) {
                throw new Fail(404, "NotFound", "The hub streams no such video.");
            }
            if (r.p(2).equals("index.m3u8")) {
                return new ApiStandIn.Raw(200, "application/vnd.apple.mpegurl", stream.playlist("").getBytes(StandardCharsets.UTF_8));
            }
            byte[] segment = r.p(2).matches("\\d{1,9}\\.ts") ? stream.segment(Long.parseLong(r.p(2).replace(".ts", ""))) : null;
            if (segment == null) {
                throw new Fail(404, "NotFound", "No such segment.");
            }
            return new ApiStandIn.Raw(200, "video/mp2t", segment);
        }));
        r("GET", "/devices/{d}/videos", r -> new ArrayList<>(hub(r.p(0), r.me).videos.values()));
        r("DELETE", "/devices/{d}/videos/{v}", r -> {
            if (hub(r.p(0), r.me).videos.remove(r.p(1)) == null) {
                throw hubError(404, "VideoNotFound", "No such video.", null);
            }
            return null;
        });

        // live sessions (WebRTC signalling)
        r("POST", "/devices/{d}/webrtc/request", r -> {
            Hub hub = onlineHub(r.p(0), r.me);
            if (hub.current != null) {
                throw hubError(409, "JobInProgress", "The hub is busy with another job.", str(hub.current, "id"));
            }
            JsonObject job = job(hub, "webrtc");
            job.addProperty("status", "running");
            hub.current = job;
            HubPeer peer = new HubPeer(hub.device.getIp(), new HubPeer.Recorder() {
                @Override
                public boolean has(String camera) {
                    synchronized (api) {
                        return hub.cameras.containsKey(camera);
                    }
                }

                @Override
                public boolean recorded(String camera, long start, long end) {
                    synchronized (api) {
                        try {
                            return HubApiStandIn.this.recorded(hub, camera, start, end) != null;
                        } catch (Fail f) {
                            return false;
                        }
                    }
                }
            }, () -> {
                synchronized (api) {
                    if (hub.current == job) {
                        cancel(hub, job);
                    }
                }
            });
            String sdp = peer.offer();
            hub.peers.put(str(job, "id"), peer);
            hub.sessions.put(str(job, "id"), o("offer", sdp, "answer", null, "candidates", new JsonArray()));
            // The hub gathers its candidate once it has the answer.
            return o("job_id", str(job, "id"), "sdp", sdp, "candidates", new JsonArray(), "iceServers", new JsonArray());
        });
        r("POST", "/devices/{d}/webrtc/{j}/answer", r -> {
            Hub hub = hub(r.p(0), r.me);
            JsonObject session = session(hub, r.p(1));
            if (str(session, "answer") != null) {
                throw hubError(400, "BadRequest", "The session is answered already.", null);
            }
            String answer = required(r.s("sdp"), "sdp");
            JsonArray candidates;
            try {
                candidates = hub.peers.get(r.p(1)).answer(answer);
            } catch (java.io.IOException e) {
                throw hubError(400, "BadRequest", e.getMessage(), null);
            }
            session.addProperty("answer", answer);
            if (r.body.has("candidates") && r.body.get("candidates").isJsonArray()) {
                session.getAsJsonArray("candidates").addAll(r.body.getAsJsonArray("candidates"));
            }
            return candidates;
        });
        r("POST", "/devices/{d}/webrtc/{j}/add-candidates", r -> {
            session(hub(r.p(0), r.me), r.p(1)).getAsJsonArray("candidates").addAll(candidates(r.raw));
            return null;
        });
        r("POST", "/devices/{d}/webrtc/{j}/remove-candidates", r -> {
            JsonArray kept = session(hub(r.p(0), r.me), r.p(1)).getAsJsonArray("candidates");
            for (JsonElement c : candidates(r.raw)) {
                kept.remove(c);
            }
            return null;
        });
        r("POST", "/devices/{d}/webrtc/{j}/poll-candidates", r -> {
            session(hub(r.p(0), r.me), r.p(1));
            return o("add", new JsonArray(), "remove", new JsonArray());
        });
    }
}
