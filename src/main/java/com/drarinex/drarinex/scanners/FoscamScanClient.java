/*
 * Discovers devices by broadcasting one UDP discovery packet on port 10000 and turning each
 * reply's payload into a NetworkDevice through EncodeUtils and the given database. startScanning
 * returns an Observable that runs this on an IO thread for each subscription. The scan ends on a
 * read timeout, disposal, interruption or stopScanning closing the socket, which is kept in a
 * field for that purpose.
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

public class FoscamScanClient implements DeviceScanClient {
    public static final String TAG = FoscamScanClient.class.getSimpleName();
    public static final int FOSCAM_PORT = 10000;
    protected Context mContext;
    protected SQLiteDatabase mOuiDatabase;
    protected InetAddress mBroadcastAddr;
    protected DatagramSocket foscamSocket;

    public FoscamScanClient(Context context, SQLiteDatabase ouiDatabase) {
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
                    if (foscamSocket != null && !foscamSocket.isClosed()) foscamSocket.close();
                    // Created unbound so address reuse can be enabled, which only takes effect
                    // before binding.
                    socket = new DatagramSocket(null);
                    foscamSocket = socket;
                    // Disposal closes this subscription's socket, so a dropped scan does not stay
                    // blocked in receive with the port bound.
                    emitter.setCancellable(socket::close);
                    InetSocketAddress address = new InetSocketAddress(FOSCAM_PORT);
                    socket.setReuseAddress(true);
                    socket.setBroadcast(true);
                    // A timeout in seconds above 0 ends the scan when no reply arrived for that
                    // long; -1 scans until stopped.
                    if (timeout > 0) socket.setSoTimeout(timeout * 1000);
                    // For example, 5 sets a 5000 ms read timeout, and 0 also scans until stopped.
                    // Binding before the send makes 10000 the request's source port too, so
                    // replies sent back to it arrive here.
                    socket.bind(address);
                    // Broadcast discovery request, then collect replies until disposed or interrupted
                    final byte[] discovers = EncodeUtils.hexToBytes("4D4F5F490000000000000000000000040000000400000000000001");
                    DatagramPacket discover = new DatagramPacket(discovers, discovers.length, mBroadcastAddr, FOSCAM_PORT);
                    socket.send(discover);

                    // Replies longer than 2048 bytes are cut to the buffer size.
                    final byte[] buffer = new byte[2048];
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);

                    // Disposal or stopScanning closes the socket, which ends a blocked receive.
                    while (!Thread.currentThread().isInterrupted()) {
                        // When the read timeout passes, SocketTimeoutException leaves the loop
                        // through the catch below, and the stream then completes.
                        socket.receive(packet);

                        // Only the received bytes are passed, since the buffer still holds data
                        // from longer earlier replies; the sender's address is not used.
                        NetworkDevice testDevice = EncodeUtils.parseFoscamDevice(Arrays.copyOfRange(buffer, 0, packet.getLength()), mOuiDatabase);

                        // Disposal is seen only after a reply arrives, so that reply is parsed but
                        // dropped, and the loop ends.
                        if (!emitter.isDisposed()) {
                            if (testDevice != null) {
                                LogUtils.logDebug(TAG, "found foscam " + testDevice.toString());
                                emitter.onNext(testDevice);
                            }
                        } else {
                            break;
                        }

                        // receive shrinks the packet length to each reply's size; without this
                        // reset, later and longer replies would be cut short.
                        packet.setLength(buffer.length);
                    }
                } catch (Exception e) {
                    // Failures, including a closed socket or a read timeout, end the scan with a
                    // debug log instead of an error signal.
                    LogUtils.logDebugWithCause("FoscamScanner", e.getMessage(), e);
                } finally {
                    if (socket != null) {
                        if (socket.isConnected()) {
                            socket.disconnect();
                        }
                        if (!socket.isClosed()) {
                            socket.close();
                        }
                    }
                    // Completion goes downstream only while still subscribed, so a timeout, stop
                    // or failure ends the stream normally.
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
            if (foscamSocket != null) {
                if (foscamSocket.isConnected()) {
                    foscamSocket.disconnect();
                }
                if (!foscamSocket.isClosed()) {
                    foscamSocket.close();
                }
            }
        } catch (Exception e) {
            LogUtils.logErrorWithCause(TAG, e.getMessage(), e);
        }
    }
}
