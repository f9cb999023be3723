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
import java.net.SocketAddress;
import java.util.Arrays;

/**
 * Sends one UDP broadcast to port 8600 and collects replies on port 9600 until the socket is
 * closed or the subscriber leaves.
 */
public class SricamScanClient implements DeviceScanClient
{
    public static final String TAG = "SricamScanClient";
    protected Context mContext;
    protected SQLiteDatabase mOuiDatabase;
    protected InetAddress mBroadcastAddr;
    protected DatagramSocket sricamSocket;
    public static final int SRICAM_OUT_PORT = 8600;
    public static final int SRICAM_IN_PORT = 9600;

    public SricamScanClient(Context context, SQLiteDatabase ouiDatabase)
    {
        mContext = context;
        mOuiDatabase = ouiDatabase;
    }

    @Override
    public Observable<NetworkDevice> startScanning(final int timeout)
    {
        return Observable.create(new ObservableOnSubscribe<NetworkDevice>()
        {
            @Override
            public void subscribe(ObservableEmitter<NetworkDevice> emitter) throws Exception
            {
                DatagramSocket socket = null;
                try
                {
                    // If there is no broadcast address, nothing is sent and the observable just
                    // completes.
                    mBroadcastAddr = NetworkUtils.getBroadcastAddress(mContext);

                    if (mBroadcastAddr != null)
                    {
                        // An earlier subscription's socket is closed so it does not stay blocked.
                        if (sricamSocket != null && !sricamSocket.isClosed()) { sricamSocket.close(); }
                        // Create the sricam socket
                        SocketAddress serSocketPort = null;
                        socket = new DatagramSocket(null);
                        sricamSocket = socket;
                        // Disposal closes this subscription's socket, so a dropped scan does
                        // not stay blocked in receive with the port bound.
                        emitter.setCancellable(socket::close);
                        serSocketPort = new InetSocketAddress(SRICAM_IN_PORT);
                        // Reuse is set before bind because it only works on an unbound socket. It
                        // lets a later scan bind 9600 again right after an earlier one.
                        socket.setReuseAddress(true);
                        socket.setBroadcast(true);
                        socket.bind(serSocketPort);

                        // Send out sricam search
                        byte[] sendData = EncodeUtils.hexToBytes("444801010000000000000000000000000000");
                        // Only one query is sent, so a camera that misses it is not found in this
                        // scan.
                        final DatagramPacket outSearch = new DatagramPacket(sendData, sendData.length, mBroadcastAddr, SRICAM_OUT_PORT);
                        socket.send(outSearch);

                        byte[] inData = new byte[2048];
                        final DatagramPacket inSearch = new DatagramPacket(inData, inData.length);

                        while (true)
                        {
                            if (Thread.currentThread().isInterrupted()) { break; }
                            // receive has no timeout and blocks until a packet arrives. The
                            // thread-interrupt check does not wake it, only closing the socket on
                            // disposal or in stopScanning does. The close makes receive throw,
                            // which falls through to the catch.
                            socket.receive(inSearch);
                            // The buffer is reused, so only the bytes of this packet are copied
                            // out.
                            byte[] data =  Arrays.copyOfRange(inData, 0, inSearch.getLength());
                            final NetworkDevice networkDevice = EncodeUtils.parseSricamResponse(data, mOuiDatabase);

                            if (emitter.isDisposed()) { break; }

                            if (networkDevice != null)
                            {
                                emitter.onNext(networkDevice);
                            }

                            // receive shrinks the packet length to the last datagram, so it is
                            // reset here. Otherwise a longer reply that follows would be cut
                            // short.
                            inSearch.setLength(inData.length);
                        }
                    }
                }
                catch (Exception e)
                {
                    // Errors, including the one from closing the socket, are logged and end in
                    // normal completion.
                    LogUtils.logDebugWithCause("SricamScanner", e.getMessage(), e);
                }
                finally
                {
                    if (socket != null)
                    {
                        if (socket.isConnected())
                        {
                            socket.disconnect();
                        }

                        if (!socket.isClosed())
                        {
                            socket.close();
                        }
                    }

                    if (!emitter.isDisposed())
                    {
                        emitter.onComplete();
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public void stopScanning()
    {
        // This runs on the caller's thread while subscribe is blocked in receive. Closing the
        // socket here is what ends the scan.
        try
        {
            if (sricamSocket != null)
            {
                if (sricamSocket.isConnected())
                {
                    sricamSocket.disconnect();
                }

                if (!sricamSocket.isClosed())
                {
                    sricamSocket.close();
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.logErrorWithCause(TAG, e.getMessage(), e);
        }
    }
}
