package com.drarinex.drarinex.scanners;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.drarinex.drarinex.models.NetworkDevice;
import com.drarinex.drarinex.utils.EncodeUtils;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.NetworkUtils;
import com.tutk.IOTC.P2PCamera;
import com.tutk.IOTC.st_LanSearchInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

/**
 * Finds cameras on the local network through the P2PCamera LAN search, then keeps only those that
 * answer on port 80 or 88.
 */
public class P2PCameraScanClient implements DeviceScanClient
{
    public static final String TAG = LogUtils.getClassTag(P2PCameraScanClient.class);
    protected volatile boolean mInterrupted;
    protected Context mContext;
    protected SQLiteDatabase mOuiDatabase;

    public P2PCameraScanClient(Context context, SQLiteDatabase ouiDatabase)
    {
        mContext = context;
        mOuiDatabase = ouiDatabase;
    }

    @Override
    public Observable<NetworkDevice> startScanning(final int timeout)
    {
        // The work runs on subscribe, so each subscription starts a fresh search. The timeout
        // argument is not used here. The flag is reset when the scan is requested, so a stop
        // that comes before the search starts still cancels it.
        mInterrupted = false;
        return Observable.create(new ObservableOnSubscribe<NetworkDevice>()
        {
            @Override
            public void subscribe(ObservableEmitter<NetworkDevice> emitter) throws Exception
            {
                try
                {
                    // This call blocks until the search returns. Cancellation is checked only
                    // between results, so stopScanning cannot cut the search short.
                    st_LanSearchInfo[] cameras = P2PCamera.SearchLAN();

                    if (cameras != null)
                    {
                        for (st_LanSearchInfo camera : cameras)
                        {
                            String deviceIP = new String(camera.IP);
                            String deviceUID = new String(EncodeUtils.uidToBytes(camera.UID));
                            int port = camera.port;

                            // Disposal or stopScanning ends the loop before the next port probe,
                            // and devices already emitted stay emitted.
                            if (emitter.isDisposed() || mInterrupted) { break; }
                            NetworkDevice networkDevice = generateNetworkDevice(mOuiDatabase, deviceUID, deviceIP, port);

                            // If we have a valid cam, send it out
                            if (networkDevice != null) {
                                emitter.onNext(networkDevice);
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    // A failure is logged and never passed to onError, so subscribers always see a
                    // normal completion.
                    LogUtils.logDebugWithCause(TAG, e.getMessage(), e);
                }
                finally
                {
                    // Completion is sent only if the subscriber is still attached.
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
        // This only sets a flag that the scan loop reads, and the next startScanning clears it
        // again.
        mInterrupted = true;
    }

    /**
     * Returns null when neither port answers. Each probe waits up to 1500 ms, so a silent host
     * costs about 3 s.
     */
    private NetworkDevice generateNetworkDevice(SQLiteDatabase ouiDatabase, String p2pUid, String ip, int port)
    {
        NetworkDevice networkDevice = new NetworkDevice(NetworkDevice.Type.P2P);
        int _port = -1;

        // Check whether port 80 answers
        if (NetworkUtils.isPortOpen(ip, 80, 1500))
        {
            _port = 80;
        }

        // Ping port 88 as well if needed
        if (_port == -1)
        {
            // Port 88 is tried only when port 80 did not answer. If both answer, port 80 wins.
            _port = 88;

            if (!NetworkUtils.isPortOpen(ip, 88, 1500))
            {
                _port = -1;
            }
        }

        // If we have a port, we have a valid cam
        if ( _port > 0)
        {
            // Look up the device's mac address
            String macAddress = NetworkUtils.getMacAddressForIp(ip);

            // Fill up the network device
            networkDevice.ip = ip;
            networkDevice.port = _port;
            networkDevice.macAddress = macAddress;
            networkDevice.hostname = NetworkUtils.resolveHostName(ip);
            networkDevice.name = networkDevice.hostname;
            networkDevice.manufacturer = NetworkUtils.lookupManufacturer(ouiDatabase, macAddress);
            // A MAC with no match in the OUI database gets "Unknown" instead of null.
            networkDevice.manufacturer = (networkDevice.manufacturer == null ? "Unknown" : networkDevice.manufacturer);
            networkDevice.p2pUid = p2pUid;

            // Generate link
            if (networkDevice.port == 80)
            {
                networkDevice.link = "http://" + networkDevice.ip;
            }
            else
            {
                networkDevice.link = "http://" + networkDevice.ip + ":" + networkDevice.port;
            }

            return networkDevice;
        }
        else
        {
            return null;
        }
    }
}
