// Stand-in for the TUTK IOTC SDK's IOTCAPIs (native P2P library, not served) and, in its device table, for TUTK's
// P2P servers: a device (a stand-in camera) logs in with its UID and the address of its P2P endpoint; a client
// connects by UID to that endpoint over TCP on this machine and gets a session (SID) whose route is LAN (Mode 2).
// Sessions carry bytes both ways (Session_Write/Read); a session whose device went away reports it closed.
package com.tutk.IOTC;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class IOTCAPIs {
    public static final int IOTC_ER_NoERROR = 0;
    public static final int IOTC_ER_TIMEOUT = -13;
    public static final int IOTC_ER_INVALID_SID = -14;
    public static final int IOTC_ER_CAN_NOT_FIND_DEVICE = -19;
    public static final int IOTC_ER_SESSION_CLOSE_BY_REMOTE = -22;
    public static final int IOTC_ER_DEVICE_OFFLINE = -90;

    /** Devices logged in to the P2P service: UID -> their P2P endpoint. */
    static final Map<String, InetSocketAddress> devices = new ConcurrentHashMap<>();
    private static final Map<Integer, Socket> sessions = new ConcurrentHashMap<>();
    private static final AtomicInteger nextSid = new AtomicInteger();

    /** A device logs in to the P2P service: clients find it by its UID at this endpoint. */
    public static int IOTC_Device_Login(String uid, String host, int port) {
        devices.put(uid, new InetSocketAddress(host, port));
        return IOTC_ER_NoERROR;
    }

    public static void IOTC_Device_Logout(String uid) {
        devices.remove(uid);
    }

    /** Returns a session id (0 or more) or an IOTC_ER_ code. */
    public static int IOTC_Connect_ByUID(String uid) {
        InetSocketAddress device = uid == null ? null : devices.get(uid);
        if (device == null) {
            return IOTC_ER_CAN_NOT_FIND_DEVICE;
        }
        Socket socket = new Socket();
        try {
            socket.connect(device, 3000);
        } catch (IOException e) {
            return IOTC_ER_DEVICE_OFFLINE;
        }
        int sid = nextSid.getAndIncrement();
        sessions.put(sid, socket);
        return sid;
    }

    public static int IOTC_Session_Check(int sid, St_SInfo info) {
        Socket socket = sessions.get(sid);
        if (socket == null) {
            return IOTC_ER_INVALID_SID;
        }
        synchronized (socket) {
            try {
                socket.setSoTimeout(1);
                InputStream in = socket.getInputStream();
                if (in.available() == 0 && in.read() < 0) {
                    return IOTC_ER_SESSION_CLOSE_BY_REMOTE;
                }
            } catch (SocketTimeoutException alive) {
                // nothing to read, the device is still there
            } catch (IOException e) {
                return IOTC_ER_SESSION_CLOSE_BY_REMOTE;
            }
        }
        info.Mode = 2;
        info.RemoteIP = socket.getInetAddress().getHostAddress().getBytes();
        info.RemotePort = socket.getPort();
        return IOTC_ER_NoERROR;
    }

    /** Sends size bytes of buf to the device; returns size or an IOTC_ER_ code. */
    public static int IOTC_Session_Write(int sid, byte[] buf, int size, byte channel) {
        Socket socket = sessions.get(sid);
        if (socket == null) {
            return IOTC_ER_INVALID_SID;
        }
        try {
            socket.getOutputStream().write(buf, 0, size);
            socket.getOutputStream().flush();
            return size;
        } catch (IOException e) {
            return IOTC_ER_SESSION_CLOSE_BY_REMOTE;
        }
    }

    /** Reads up to maxSize bytes the device sent, waiting at most timeout ms; returns the count or an IOTC_ER_ code. */
    public static int IOTC_Session_Read(int sid, byte[] buf, int maxSize, int timeout, byte channel) {
        Socket socket = sessions.get(sid);
        if (socket == null) {
            return IOTC_ER_INVALID_SID;
        }
        synchronized (socket) {
            try {
                socket.setSoTimeout(Math.max(timeout, 1));
                int n = socket.getInputStream().read(buf, 0, maxSize);
                return n < 0 ? IOTC_ER_SESSION_CLOSE_BY_REMOTE : n;
            } catch (SocketTimeoutException e) {
                return IOTC_ER_TIMEOUT;
            } catch (IOException e) {
                return IOTC_ER_SESSION_CLOSE_BY_REMOTE;
            }
        }
    }

    public static void IOTC_Session_Close(int sid) {
        Socket socket = sessions.remove(sid);
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
