/*
 * Finds devices by broadcasting one UDP probe from a socket bound to a fixed port and parsing
 * every reply that comes back. Subscribing to the returned Observable runs the whole exchange on
 * an IO thread. Each reply's payload, without its sender address, goes to NetworkDeviceUtils with
 * the OUI database, and non-null results are logged and emitted. The current socket is held in a
 * field that stopScanning closes from another thread to break the blocking receive.
 */
package com.drarinex.service.scanners;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.drarinex.domain.dtos.NetworkDevice;
import com.drarinex.service.common.NetworkDeviceUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

import timber.log.Timber;

public class FoscamScanClient implements DeviceScanClient {
    public static final String TAG = "FoscamScanClient";
    /**
     * Serves as both the bind port and the destination port of the probe.
     */
    public static final int FOSCAM_PORT = 10000;
    protected Context mContext;
    protected SQLiteDatabase mOuiDatabase;
    protected InetAddress mBroadcastAddr;
    /**
     * Latest socket from a subscription; replaced, after being closed, by the next subscription.
     */
    protected DatagramSocket foscamSocket;

    public FoscamScanClient(Context context, SQLiteDatabase ouiDatabase) {
        this.mContext = context;
        this.mOuiDatabase = ouiDatabase;
    }

    @Override
    public Observable<NetworkDevice> startScanning(int port) {
        // Each subscription rebinds the fixed port and closes any socket an earlier subscription
        // left open, so stopScanning closes the only live one.
        return Observable.create((ObservableOnSubscribe<NetworkDevice>) emitter -> {
            DatagramSocket socket = null;
            try {
                // A null broadcast address ends the lambda early, and the finally block completes
                // the stream with no items.
                mBroadcastAddr = NetworkDeviceUtils.getBroadcastAddress(mContext);
                if (mBroadcastAddr == null) {
                    return;
                }

                if (foscamSocket != null && !foscamSocket.isClosed())
                    foscamSocket.close();
                // Left unbound until address reuse and broadcast are enabled, so the fixed port
                // can be rebound by a later scan.
                socket = new DatagramSocket(null);
                foscamSocket = socket;
                // Disposal closes this subscription's socket, so a dropped scan does not stay
                // blocked in receive with the port bound.
                emitter.setCancellable(socket::close);
                InetSocketAddress socketAddress = new InetSocketAddress(FoscamScanClient.FOSCAM_PORT);
                socket.setReuseAddress(true);
                socket.setBroadcast(true);
                socket.bind(socketAddress);

                String foscamSearchStr = "4D4F5F490000000000000000000000040000000400000000000001";
                byte[] foscamSearch = NetworkDeviceUtils.hexToBytes(foscamSearchStr);
                final DatagramPacket foscamPacket = new DatagramPacket(foscamSearch, foscamSearch.length, mBroadcastAddr, FoscamScanClient.FOSCAM_PORT);
                // One probe per subscription; nothing is resent while waiting for replies.
                socket.send(foscamPacket);

                byte[] receiveData = new byte[2048];
                final DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
                // Disposal or stopScanning closes the socket, which ends a blocked receive.
                while (!Thread.currentThread().isInterrupted()) {
                    socket.receive(receivePacket);
                    // The copy holds only the bytes of this reply; the parser gets no sender
                    // address, so any IP must come from the payload.
                    NetworkDevice foscamDevice = NetworkDeviceUtils.parseFoscamResponse(Arrays.copyOfRange(receiveData, 0, receivePacket.getLength()), mOuiDatabase);
                    // Checked after the blocking receive, so a reply arriving after disposal is
                    // parsed but never emitted.
                    if (emitter.isDisposed())
                        break;
                    if (foscamDevice != null) {
                        Timber.d("found foscam " + foscamDevice.toString());
                        emitter.onNext(foscamDevice);
                    }

                    // Restores the full 2048-byte capacity that receive shrank to the last reply's
                    // size.
                    receivePacket.setLength(receiveData.length);
                }
            } catch (Exception e) {
                // A receive on a socket closed by disposal or stopScanning throws and lands here;
                // the stream then completes in finally.
                Timber.e(e, e.getMessage());
            } finally {
                if (socket != null) {
                    if (socket.isConnected())
                        socket.disconnect();
                    if (!socket.isClosed())
                        socket.close();
                }

                if (!emitter.isDisposed())
                    emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public void stopScanning() {
        try {
            // Closing from the caller's thread wakes the IO thread's blocked receive with an
            // exception, ending the loop.
            if (foscamSocket != null) {
                if (foscamSocket.isConnected())
                    foscamSocket.disconnect();
                if (!foscamSocket.isClosed())
                    foscamSocket.close();
            }
        } catch (Exception e) {
            Timber.e(e, e.getMessage());
        }
    }
}
