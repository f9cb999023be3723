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
 * Broadcasts one UDP query to port 43792 and listens on port 50636 for replies, each decoded into
 * a NetworkDevice or dropped as null.
 */
public class UcamScanClient implements DeviceScanClient
{
    public static final String TAG = "UcamScanClient";
    public static final int UCAM_OUT_PORT = 43792;
    public static final int UCAM_IN_PORT = 50636;
    protected Context mContext;
    protected SQLiteDatabase mOuiDatabase;
    protected InetAddress mBroadcastAddr;
    protected DatagramSocket ucamSocket;

    public UcamScanClient(Context context, SQLiteDatabase ouiDatabase)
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
                    // If there is no broadcast address, nothing is sent and the stream just
                    // completes.
                    mBroadcastAddr = NetworkUtils.getBroadcastAddress(mContext);

                    if (mBroadcastAddr != null)
                    {
                        // An earlier subscription's socket is closed so it does not stay blocked.
                        if (ucamSocket != null && !ucamSocket.isClosed()) { ucamSocket.close(); }
                        // Create the ucam socket
                        SocketAddress serSocketPort = null;
                        socket = new DatagramSocket(null);
                        ucamSocket = socket;
                        // Disposal closes this subscription's socket, so a dropped scan does
                        // not stay blocked in receive with the port bound.
                        emitter.setCancellable(socket::close);
                        serSocketPort = new InetSocketAddress(UCAM_IN_PORT);
                        // The options must be set before bind. Reuse lets a new scan bind 50636
                        // again soon after a closed one.
                        socket.setReuseAddress(true);
                        socket.setBroadcast(true);
                        socket.bind(serSocketPort);

                        // Send out ucam search
                        byte[] sendData = EncodeUtils.hexToBytes("4E444350FFFFFFFFFFFF7831C1C52A48010100000000123400000000FF0000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000");
                        // The socket is never connected, so the disconnect checks in cleanup do
                        // nothing unless connect is added.
                        final DatagramPacket outSearch = new DatagramPacket(sendData, sendData.length, mBroadcastAddr, UCAM_OUT_PORT);
                        socket.send(outSearch);

                        byte[] inData = new byte[2048];
                        final DatagramPacket inSearch = new DatagramPacket(inData, inData.length);

                        while (true)
                        {
                            if (Thread.currentThread().isInterrupted()) { break; }
                            // This blocks with no timeout, so the timeout argument has no effect.
                            // The loop ends when disposal or stopScanning closes the socket, which
                            // throws here.
                            socket.receive(inSearch);
                            // Only the received length is copied, so old bytes in the shared
                            // buffer are never decoded.
                            byte[] data =  Arrays.copyOfRange(inData, 0, inSearch.getLength());
                            final NetworkDevice networkDevice = EncodeUtils.parseUcamResponse(data, mOuiDatabase);

                            if (emitter.isDisposed()) { break; }

                            if (networkDevice != null)
                            {
                                emitter.onNext(networkDevice);
                            }

                            // The length is restored to the full 2048 because receive cut it to
                            // the last datagram's size. Datagrams over 2048 bytes are cut short.
                            inSearch.setLength(inData.length);
                        }
                    }
                }
                catch (Exception e)
                {
                    // A closed socket or a failed send ends up here, then normal completion
                    // follows. onError is never called.
                    LogUtils.logDebugWithCause("UcamScanner", e.getMessage(), e);
                }
                finally
                {
                    // Closing is guarded, so cleanup is safe even if stopScanning already closed
                    // the socket.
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
        // Closing from another thread is the only way to unblock receive. The socket field is
        // shared by all scans running on this instance.
        try
        {
            if (ucamSocket != null)
            {
                if (ucamSocket.isConnected())
                {
                    ucamSocket.disconnect();
                }

                if (!ucamSocket.isClosed())
                {
                    ucamSocket.close();
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.logErrorWithCause(TAG, e.getMessage(), e);
        }
    }
}
