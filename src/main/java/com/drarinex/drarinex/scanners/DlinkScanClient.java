/*
 * Discovers devices by broadcasting one UDP discovery packet on port 5978 and turning each reply
 * into a NetworkDevice through EncodeUtils and the given database. startScanning returns an
 * Observable that runs this on an IO thread for each subscription. It collects replies until the
 * subscription is disposed, the thread is interrupted or stopScanning closes the socket. The
 * latest socket is kept in a field so that stopScanning, called from another thread, can close it.
 */
package com.drarinex.drarinex.scanners;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.drarinex.drarinex.models.NetworkDevice;
import com.drarinex.drarinex.utils.EncodeUtils;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

public class DlinkScanClient implements DeviceScanClient {
    public static final String TAG = DlinkScanClient.class.getSimpleName();
    public static final int DLINK_PORT = 5978;
    protected Context mContext;
    protected SQLiteDatabase mOuiDatabase;
    protected InetAddress mBroadcastAddr;
    /**
     * Socket of the most recent subscription, shared between the scanning thread and stopScanning.
     */
    protected DatagramSocket dlinkSocket;

    public DlinkScanClient(Context context, SQLiteDatabase ouiDatabase) {
        this.mContext = context;
        this.mOuiDatabase = ouiDatabase;
    }

    @Override
    public Observable<NetworkDevice> startScanning(int timeout) {
        return Observable.create(new ObservableOnSubscribe<NetworkDevice>() {
            @Override
            public void subscribe(ObservableEmitter<NetworkDevice> emitter) throws Exception {
                DatagramSocket socket = null;
                try {
                    mBroadcastAddr = NetworkUtils.getBroadcastAddress(mContext);
                    // Returning here still runs the finally block, so with no broadcast address
                    // the stream completes without items.
                    if (mBroadcastAddr == null) return;
                    // An earlier subscription's socket is closed so it does not stay blocked.
                    if (dlinkSocket != null && !dlinkSocket.isClosed()) dlinkSocket.close();
                    // Created unbound so address reuse can be enabled, which only takes effect
                    // before binding.
                    socket = new DatagramSocket(null);
                    dlinkSocket = socket;
                    // Disposal closes this subscription's socket, so a dropped scan does not stay
                    // blocked in receive with the port bound.
                    emitter.setCancellable(socket::close);
                    InetSocketAddress address = new InetSocketAddress(DLINK_PORT);
                    socket.setReuseAddress(true);
                    // Needed to send to the broadcast address.
                    socket.setBroadcast(true);
                    // Binding before the send makes 5978 the request's source port as well, so
                    // replies sent back to it arrive here.
                    socket.bind(address);
                    // Broadcast discovery request, then collect replies until disposed or interrupted
                    final byte[] discovers = EncodeUtils.hexToBytes("0030FFFFFFFFFFFF0000000000006242664A626A5567796B7573742B7573742B7573742B7573742B7573742B75737456685A6E65676A766A2B4262654724");
                    DatagramPacket discover = new DatagramPacket(discovers, discovers.length, mBroadcastAddr, DLINK_PORT);
                    socket.send(discover);

                    // Replies longer than 2048 bytes are cut to the buffer size.
                    final byte[] buffer = new byte[2048];
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    // Disposal or stopScanning closes the socket, which throws out of receive.
                    while (!Thread.currentThread().isInterrupted() && !emitter.isDisposed()) {
                        socket.receive(packet);
                        // Only the received bytes are copied, since the buffer still holds data
                        // from longer earlier replies; a null result skips the reply.
                        NetworkDevice testDevice = EncodeUtils.parseDlinkDevice(packet.getAddress().getHostAddress(), Arrays.copyOfRange(buffer, 0, packet.getLength()), mOuiDatabase);
                        if (testDevice != null) {
                            emitter.onNext(testDevice);
                        }
                        // receive shrinks the packet length to each reply's size; without this
                        // reset, later and longer replies would be cut short.
                        packet.setLength(buffer.length);
                    }
                } catch (Exception e) {
                    // Failures, including the exception from a socket closed on disposal or by
                    // stopScanning, end the scan with a debug log instead of an error signal.
                    LogUtils.logDebugWithCause("DlinkScanner", e.getMessage(), e);
                } finally {
                    if (socket != null) {
                        if (socket.isConnected()) {
                            socket.disconnect();
                        }
                        if (!socket.isClosed()) {
                            socket.close();
                        }
                    }
                    // Completion goes downstream only while still subscribed, so a stop or failure
                    // ends the stream normally.
                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Closes only the latest subscription's socket; any exception is logged, not thrown.
     */
    @Override
    public void stopScanning() {
        try {
            if (dlinkSocket != null) {
                if (dlinkSocket.isConnected()) {
                    dlinkSocket.disconnect();
                }
                if (!dlinkSocket.isClosed()) {
                    dlinkSocket.close();
                }
            }
        } catch (Exception e) {
            LogUtils.logErrorWithCause(TAG, e.getMessage(), e);
        }
    }
}
