/*
 * Finds devices by sending one UDP broadcast probe from a socket bound to a fixed port, then
 * turning each reply into a device. The work runs lazily on an IO thread once the returned
 * Observable is subscribed. The reply loop trims each datagram, parses it with its sender address
 * and the OUI database through NetworkDeviceUtils, and emits the non-null results. The latest
 * socket sits in a field shared by the subscription and stopScanning, which closes it from another
 * thread.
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

public class DlinkScanClient implements DeviceScanClient {
    public static final String TAG = "DlinkScanClient";
    /**
     * Used both as the local bind port and as the destination port of the broadcast probe.
     */
    public static final int DLINK_PORT = 5978;
    protected Context mContext;
    protected SQLiteDatabase mOuiDatabase;
    protected InetAddress mBroadcastAddr;
    /**
     * Latest socket opened by a subscription; the next subscription closes it before replacing it.
     */
    protected DatagramSocket dlinkSocket;

    public DlinkScanClient(Context context, SQLiteDatabase ouiDatabase) {
        this.mContext = context;
        this.mOuiDatabase = ouiDatabase;
    }

    @Override
    public Observable<NetworkDevice> startScanning(final int port) {
        // The work runs on subscription, so each subscriber sends a fresh broadcast and closes
        // any socket an earlier subscription left open, so stopScanning closes the only live one.
        return Observable.create((ObservableOnSubscribe<NetworkDevice>) emitter -> {
            DatagramSocket socket = null;
            try {
                // With no broadcast address the lambda returns early; finally still runs with
                // socket null, so the stream just completes empty.
                mBroadcastAddr = NetworkDeviceUtils.getBroadcastAddress(mContext);
                if (mBroadcastAddr == null) {
                    return;
                }

                if (dlinkSocket != null && !dlinkSocket.isClosed())
                    dlinkSocket.close();
                // Created unbound so address reuse can be enabled before bind, which lets a new
                // scan rebind the fixed port.
                socket = new DatagramSocket(null);
                dlinkSocket = socket;
                // Disposal closes this subscription's socket, so a dropped scan does not stay
                // blocked in receive with the port bound.
                emitter.setCancellable(socket::close);
                InetSocketAddress socketAddress = new InetSocketAddress(DLINK_PORT);
                socket.setReuseAddress(true);
                socket.setBroadcast(true);
                socket.bind(socketAddress);

                String dlinkSearchStr = "0030FFFFFFFFFFFF0000000000006242664A626A5567796B7573742B7573742B7573742B7573742B7573742B75737456685A6E65676A766A2B4262654724";
                // The hex text is converted to the raw bytes sent as the probe payload.
                byte[] dlinkSearch = NetworkDeviceUtils.hexToBytes(dlinkSearchStr);
                final DatagramPacket discoveryPacket = new DatagramPacket(dlinkSearch, dlinkSearch.length, mBroadcastAddr, DLINK_PORT);
                socket.send(discoveryPacket);

                // receive responses
                byte[] receiveData = new byte[2048];
                final DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
                // receive blocks with no timeout, so the loop usually ends only when disposal or
                // stopScanning closes the socket and receive throws.
                while (!Thread.currentThread().isInterrupted() && !emitter.isDisposed()) {
                    socket.receive(receivePacket);
                    // Only the first getLength bytes hold the current reply, so the copy drops
                    // bytes left over from earlier, longer replies; a 300-byte reply after a
                    // 500-byte one passes just 300 bytes.
                    NetworkDevice dlinkDevice = NetworkDeviceUtils.parseDlinkResponse(
                            receivePacket.getAddress().getHostAddress(), Arrays.copyOfRange(receiveData, 0, receivePacket.getLength()), mOuiDatabase);
                    if (dlinkDevice != null)
                        emitter.onNext(dlinkDevice);
                    // receive shrinks the packet length to each reply's size; restoring it to 2048
                    // keeps the next reply from being truncated to the previous one's length.
                    receivePacket.setLength(receiveData.length);
                }
            } catch (Exception e) {
                // Closing the socket to stop a scan ends up here as an exception from receive, so
                // a normal stop is logged too before the stream completes.
                Timber.e(e, e.getMessage());
            } finally {
                if (socket != null) {
                    if (socket.isConnected())
                        socket.disconnect();
                    if (!socket.isClosed())
                        socket.close();
                }

                // Completion is sent only to a subscriber that is still attached.
                if (!emitter.isDisposed())
                    emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public void stopScanning() {
        try {
            // Runs on the caller's thread; closing the socket makes the IO thread's pending
            // receive throw, which ends that subscription's loop.
            if (dlinkSocket != null) {
                if (dlinkSocket.isConnected())
                    dlinkSocket.disconnect();
                if (!dlinkSocket.isClosed())
                    dlinkSocket.close();
            }
        } catch (Exception e) {
            Timber.e(e, e.getMessage());
        }
    }
}
