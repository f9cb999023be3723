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

/**
 * Discovers devices on the local network by broadcasting one UDP probe and emitting a device for
 * each reply that NetworkDeviceUtils.parseSricamResponse turns into a non-null result.
 */
public class SricamScanClient implements DeviceScanClient {

    public static final String TAG = "SricamScanClient";

    public static final int SRICAM_IN_PORT = 9600;
    public static final int SRICAM_OUT_PORT = 8600;

    protected Context mContext;
    protected InetAddress mBroadcastAddr;
    protected SQLiteDatabase mOuiDatabase;
    protected DatagramSocket sricamSocket;

    public SricamScanClient(Context context, SQLiteDatabase ouiDatabase) {
        mContext = context;
        mOuiDatabase = ouiDatabase;
    }

    @Override
    public Observable<NetworkDevice> startScanning(int timeoutSecs) {
        return Observable.create((ObservableOnSubscribe<NetworkDevice>) emitter -> {
            byte[] lmessage;
            DatagramSocket socket = null;

            try {
                // Without a broadcast address there is nowhere to send the probe, so the
                // observable returns without emitting onComplete or any item.
                mBroadcastAddr = NetworkDeviceUtils.getBroadcastAddress(mContext);
                if (mBroadcastAddr == null) {
                    return;
                }
                // An earlier subscription's socket is closed so it does not stay blocked.
                if (sricamSocket != null && !sricamSocket.isClosed())
                    sricamSocket.close();
                // Created unbound so that setReuseAddress can take effect before bind; setting it
                // after binding would have no effect.
                socket = new DatagramSocket(null);
                sricamSocket = socket;
                // Disposal closes this subscription's socket, so a dropped scan does not stay
                // blocked in receive with the port bound.
                emitter.setCancellable(socket::close);
                InetSocketAddress address = new InetSocketAddress(SRICAM_IN_PORT);
                // Reuse lets a second scan bind the same listening port while the previous socket
                // is still closing.
                socket.setReuseAddress(true);
                // Sending to a broadcast address throws unless broadcast is enabled on the socket.
                socket.setBroadcast(true);
                socket.bind(address);

                lmessage = NetworkDeviceUtils.hexToBytes("444801010000000000000000000000000000");

                DatagramPacket q = new DatagramPacket(lmessage, lmessage.length, mBroadcastAddr, SRICAM_OUT_PORT);
                socket.send(q);

                final byte[] qbuf = new byte[2048];
                DatagramPacket p = new DatagramPacket(qbuf, qbuf.length);
                // The loop has no timeout; timeoutSecs is not used here, so it only ends when
                // disposal or stopScanning closes the socket (receive then throws), or the thread
                // is interrupted.
                while (true) {
                    if (Thread.currentThread().isInterrupted()) {
                        break;
                    }
                    socket.receive(p);
                    // The receive buffer is reused, so only the bytes of this datagram are copied
                    // out before parsing.
                    byte[] data = Arrays.copyOfRange(qbuf, 0, p.getLength());
                    NetworkDevice device = NetworkDeviceUtils.parseSricamResponse(data, mOuiDatabase);
                    // A reply parsed just as the subscriber disposes is dropped here.
                    if (emitter.isDisposed()) {
                        break;
                    }
                    if (device != null) {
                        emitter.onNext(device);
                    }

                    // Reset the length of the packet before reusing it.
                    p.setLength(qbuf.length);
                }
            } catch (Exception e) {
                Timber.e(e, e.getMessage());
            } finally {
                if (socket != null) {
                    if (socket.isConnected()) {
                        socket.disconnect();
                    }
                    if (!socket.isClosed()) {
                        socket.close();
                    }
                }
                // onComplete is suppressed after disposal because the emitter no longer accepts
                // events.
                if (!emitter.isDisposed())
                    emitter.onComplete();
            }

        }).subscribeOn(Schedulers.io());
    }

    /**
     * Closing the socket unblocks a pending receive in the scan loop, which then ends through its
     * exception and finally block.
     */
    @Override
    public void stopScanning() {
        try {
            if (this.sricamSocket != null) {
                if (this.sricamSocket.isConnected()) {
                    this.sricamSocket.disconnect();
                }
                if (!this.sricamSocket.isClosed()) {
                    this.sricamSocket.close();
                }
            }
        } catch (Exception e) {
            Timber.e(e, e.getMessage());
        }
    }
}
