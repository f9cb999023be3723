/*
 * Broadcasts one fixed UDP probe from local port 50636 to the subnet broadcast address on port
 * 43792, then emits a device for each reply that parseUcamResponse turns into a non-null result.
 * Each subscription runs on the io scheduler, closes the socket of any earlier subscription and
 * stores its own in ucamSocket, where stopScanning can reach it from another thread. The receive
 * loop ends only when the socket is closed or the thread is interrupted; the resulting exception
 * is logged, and the observable completes unless it was disposed.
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

/**
 * Discovers devices by broadcasting a fixed UDP probe and emitting each reply that
 * NetworkDeviceUtils.parseUcamResponse parses into a non-null device.
 */
public class UcamScanClient implements DeviceScanClient {

    public static final String TAG = "UcamScanClient";

    public static final int UCAM_IN_PORT = 50636;
    public static final int UCAM_OUT_PORT = 43792;

    protected Context mContext;
    protected InetAddress mBroadcastAddr;
    protected SQLiteDatabase mOuiDatabase;
    /**
     * Only the most recent subscription's socket is kept here, so stopScanning can end only the
     * latest scan.
     */
    protected DatagramSocket ucamSocket;

    /**
     * No socket is opened here; all network work waits until the observable is subscribed.
     */
    public UcamScanClient(Context context, SQLiteDatabase ouiDatabase) {
        mContext = context;
        mOuiDatabase = ouiDatabase;
    }

    @Override
    public Observable<NetworkDevice> startScanning(int timeoutSecs) {
        // Observable.create defers all work until subscription, and each subscriber gets its own
        // socket and its own probe.
        return Observable.create((ObservableOnSubscribe<NetworkDevice>) emitter -> {
            byte[] lmessage;
            DatagramSocket socket = null;

            try {
                mBroadcastAddr = NetworkDeviceUtils.getBroadcastAddress(mContext);
                // When no broadcast address is found, the return still runs the finally block, so
                // the subscriber gets onComplete with no items.
                if (mBroadcastAddr == null) {
                    return;
                }
                // An earlier subscription's socket is closed so it does not stay blocked.
                if (ucamSocket != null && !ucamSocket.isClosed())
                    ucamSocket.close();
                // Passing null creates an unbound socket, which lets setReuseAddress take effect
                // before bind is called.
                socket = new DatagramSocket(null);
                ucamSocket = socket;
                // Disposal closes this subscription's socket, so a dropped scan does not stay
                // blocked in receive with the port bound.
                emitter.setCancellable(socket::close);
                InetSocketAddress address = new InetSocketAddress(UCAM_IN_PORT);
                // Address reuse lets bind succeed even while another socket still holds UDP port
                // 50636.
                socket.setReuseAddress(true);
                // The broadcast option is required before a datagram can be sent to a broadcast
                // address.
                socket.setBroadcast(true);
                socket.bind(address);

                // hexToBytes turns the fixed hex text into the raw probe payload, which is sent
                // once per subscription.
                lmessage = NetworkDeviceUtils.hexToBytes("4E444350FFFFFFFFFFFF7831C1C52A48010100000000123400000000FF0000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000");

                DatagramPacket q = new DatagramPacket(lmessage, lmessage.length, mBroadcastAddr, UCAM_OUT_PORT);
                // Only this single probe is sent, so a device that misses it is not asked again
                // during this scan.
                socket.send(q);

                // A reply longer than 2048 bytes is cut to the buffer size by receive.
                final byte[] qbuf = new byte[2048];
                DatagramPacket p = new DatagramPacket(qbuf, qbuf.length);
                // timeoutSecs is not applied; the loop stops only on interrupt or a socket error
                // such as the close done on disposal or by stopScanning.
                while (true) {
                    if (Thread.currentThread().isInterrupted()) {
                        break;
                    }
                    // receive blocks until a datagram arrives, fills qbuf and sets p's length to
                    // the bytes received.
                    socket.receive(p);
                    // The copy holds just this reply, so reusing qbuf on the next pass cannot
                    // alter data already handed to the parser or emitted.
                    byte[] data = Arrays.copyOfRange(qbuf, 0, p.getLength());
                    // A null result means the reply was not recognised, and nothing is emitted for
                    // it.
                    NetworkDevice device = NetworkDeviceUtils.parseUcamResponse(data, mOuiDatabase);
                    // A reply that arrives just as the subscriber disposes is dropped here.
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
                // Closing the socket to stop a scan makes receive throw, so a normal stop is also
                // logged here.
                Timber.e(e, e.getMessage());
            } finally {
                // Runs on every exit path, including the early return and exceptions, so the port
                // is released.
                if (socket != null) {
                    if (socket.isConnected()) {
                        socket.disconnect();
                    }
                    if (!socket.isClosed()) {
                        socket.close();
                    }
                }
                // A disposed subscriber gets no terminal event.
                if (!emitter.isDisposed())
                    emitter.onComplete();
            }

        }).subscribeOn(Schedulers.io());
    }

    @Override
    public void stopScanning() {
        // Closing the socket makes the blocked receive in startScanning throw, which ends the loop
        // and completes the stream; before any scan it does nothing.
        try {
            if (this.ucamSocket != null) {
                if (this.ucamSocket.isConnected()) {
                    this.ucamSocket.disconnect();
                }
                if (!this.ucamSocket.isClosed()) {
                    this.ucamSocket.close();
                }
            }
        } catch (Exception e) {
            Timber.e(e, e.getMessage());
        }
    }
}
