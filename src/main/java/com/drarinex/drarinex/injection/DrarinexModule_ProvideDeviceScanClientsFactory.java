/*
 * Builds the list of device scan clients by resolving seven scanner providers and passing the
 * instances to DrarinexModule.createDeviceScanClients. Control runs from get() to
 * provideDeviceScanClients, which calls get() on each provider, and then to
 * proxyProvideDeviceScanClients, which invokes the module and rejects a null list. The factory
 * keeps no result, so every get() resolves all seven providers and calls the module again.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.service.scanners.DeviceScanClient;
import com.drarinex.service.scanners.DlinkScanClient;
import com.drarinex.service.scanners.FoscamScanClient;
import com.drarinex.service.scanners.IpScanClient;
import com.drarinex.service.scanners.NsdScanClient;
import com.drarinex.service.scanners.P2PCameraScanClient;
import com.drarinex.service.scanners.SricamScanClient;
import com.drarinex.service.scanners.UcamScanClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

/**
 * The wildcard type argument means code holding the result can read elements as DeviceScanClient
 * but cannot add to the list, except null.
 */
public final class DrarinexModule_ProvideDeviceScanClientsFactory implements Factory<List<? extends DeviceScanClient>> {
  /**
   * Module whose createDeviceScanClients builds the list; it is passed as the instance argument on
   * every call.
   */
  private final DrarinexModule module;

  /**
   * Providers are stored unresolved, so no scanner is fetched until get() runs.
   */
  private final Provider<DlinkScanClient> dlinkScanClientProvider;

  private final Provider<UcamScanClient> ucamScanClientProvider;

  private final Provider<SricamScanClient> sricamScanClientProvider;

  private final Provider<FoscamScanClient> foscamScanClientProvider;

  private final Provider<P2PCameraScanClient> p2PCameraScanClientProvider;

  private final Provider<IpScanClient> ipScanClientProvider;

  private final Provider<NsdScanClient> nsdScanClientProvider;

  /**
   * Only stores the module and providers without calling any of them; null arguments are not
   * checked here and would surface only when get() dereferences them.
   */
  public DrarinexModule_ProvideDeviceScanClientsFactory(DrarinexModule module, Provider<DlinkScanClient> dlinkScanClientProvider, Provider<UcamScanClient> ucamScanClientProvider, Provider<SricamScanClient> sricamScanClientProvider, Provider<FoscamScanClient> foscamScanClientProvider, Provider<P2PCameraScanClient> p2PCameraScanClientProvider, Provider<IpScanClient> ipScanClientProvider, Provider<NsdScanClient> nsdScanClientProvider) {  
    this.module = module;
    this.dlinkScanClientProvider = dlinkScanClientProvider;
    this.ucamScanClientProvider = ucamScanClientProvider;
    this.sricamScanClientProvider = sricamScanClientProvider;
    this.foscamScanClientProvider = foscamScanClientProvider;
    this.p2PCameraScanClientProvider = p2PCameraScanClientProvider;
    this.ipScanClientProvider = ipScanClientProvider;
    this.nsdScanClientProvider = nsdScanClientProvider;
  }

  /**
   * Static counterpart of the constructor, with the same argument order and no extra checks.
   */
  public static DrarinexModule_ProvideDeviceScanClientsFactory create(DrarinexModule module, Provider<DlinkScanClient> dlinkScanClientProvider, Provider<UcamScanClient> ucamScanClientProvider, Provider<SricamScanClient> sricamScanClientProvider, Provider<FoscamScanClient> foscamScanClientProvider, Provider<P2PCameraScanClient> p2PCameraScanClientProvider, Provider<IpScanClient> ipScanClientProvider, Provider<NsdScanClient> nsdScanClientProvider) {  
    return new DrarinexModule_ProvideDeviceScanClientsFactory(module, dlinkScanClientProvider, ucamScanClientProvider, sricamScanClientProvider, foscamScanClientProvider, p2PCameraScanClientProvider, ipScanClientProvider, nsdScanClientProvider);
  }

  /**
   * Java evaluates arguments left to right, so the providers are resolved in the order Dlink,
   * Ucam, Sricam, Foscam, P2PCamera, Ip, Nsd; if one throws, the later ones are never asked and
   * the module is not called.
   */
  public static List<? extends DeviceScanClient> provideDeviceScanClients(DrarinexModule module, Provider<DlinkScanClient> dlinkScanClientProvider, Provider<UcamScanClient> ucamScanClientProvider, Provider<SricamScanClient> sricamScanClientProvider, Provider<FoscamScanClient> foscamScanClientProvider, Provider<P2PCameraScanClient> p2PCameraScanClientProvider, Provider<IpScanClient> ipScanClientProvider, Provider<NsdScanClient> nsdScanClientProvider) {
    return proxyProvideDeviceScanClients(module, dlinkScanClientProvider.get(), ucamScanClientProvider.get(), sricamScanClientProvider.get(), foscamScanClientProvider.get(), p2PCameraScanClientProvider.get(), ipScanClientProvider.get(), nsdScanClientProvider.get());
  }

  @Override public List<? extends DeviceScanClient> get() {    return provideDeviceScanClients(module, dlinkScanClientProvider, ucamScanClientProvider, sricamScanClientProvider, foscamScanClientProvider, p2PCameraScanClientProvider, ipScanClientProvider, nsdScanClientProvider);
  }

  /**
   * Takes clients that are already built, so a caller holding the instances can skip the
   * providers; the module's list is returned unchanged unless it is null, in which case
   * Preconditions.checkNotNull throws NullPointerException with the given message.
   */
  public static List<? extends DeviceScanClient> proxyProvideDeviceScanClients(DrarinexModule instance, DlinkScanClient dlinkScanClient, UcamScanClient ucamScanClient, SricamScanClient sricamScanClient, FoscamScanClient foscamScanClient, P2PCameraScanClient p2PCameraScanClient, IpScanClient ipScanClient, NsdScanClient nsdScanClient) {
    return Preconditions.checkNotNull(instance.createDeviceScanClients(dlinkScanClient, ucamScanClient, sricamScanClient, foscamScanClient, p2PCameraScanClient, ipScanClient, nsdScanClient), "Cannot return null from a non-@Nullable @Provides method");
  }

}
