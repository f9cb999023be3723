package com.drarinex.drarinex;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowNsdManager;

/**
 * The host's part of NSD (DNS-SD) on the phone's LAN ({@link HostWifi}, on this machine's loopback): a service
 * registered with NsdManager with its host set (a device on the LAN announcing itself, such as the hub
 * stand-in) is found by discovery of its type and resolves to that host and port. Nothing is sent off the machine.
 */
@Implements(NsdManager.class)
public class ShadowLanNsdManager extends ShadowNsdManager {
    private static final Map<NsdManager.RegistrationListener, NsdServiceInfo> announced = new LinkedHashMap<>();

    @Override
    @Implementation
    protected void registerService(NsdServiceInfo info, int protocol, NsdManager.RegistrationListener listener) {
        synchronized (announced) {
            announced.put(listener, info);
        }
        super.registerService(info, protocol, listener);
    }

    @Override
    @Implementation
    protected void unregisterService(NsdManager.RegistrationListener listener) {
        synchronized (announced) {
            announced.remove(listener);
        }
        super.unregisterService(listener);
    }

    @Override
    @Implementation
    protected void discoverServices(String serviceType, int protocol, NsdManager.DiscoveryListener listener) {
        super.discoverServices(serviceType, protocol, listener);
        for (NsdServiceInfo info : services()) {
            if (info.getServiceType().equals(serviceType)) {
                NsdServiceInfo found = new NsdServiceInfo();
                found.setServiceName(info.getServiceName());
                found.setServiceType(serviceType);
                listener.onServiceFound(found);
            }
        }
    }

    @Override
    @Implementation
    protected void resolveService(NsdServiceInfo service, NsdManager.ResolveListener listener) {
        for (NsdServiceInfo info : services()) {
            if (info.getServiceName().equals(service.getServiceName()) && info.getServiceType().equals(service.getServiceType())) {
                NsdServiceInfo resolved = new NsdServiceInfo();
                resolved.setServiceName(info.getServiceName());
                resolved.setServiceType(info.getServiceType());
                resolved.setHost(info.getHost() != null ? info.getHost() : InetAddress.getLoopbackAddress());
                resolved.setPort(info.getPort());
                listener.onServiceResolved(resolved);
                return;
            }
        }
        listener.onResolveFailed(service, NsdManager.FAILURE_INTERNAL_ERROR);
    }

    private static List<NsdServiceInfo> services() {
        synchronized (announced) {
            return new ArrayList<>(announced.values());
        }
    }

    @Resetter
    public static void reset() {
        synchronized (announced) {
            announced.clear();
        }
        ShadowNsdManager.reset();
    }
}
