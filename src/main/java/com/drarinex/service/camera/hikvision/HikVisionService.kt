/*
 * Discovers, activates and configures HikVision cameras in two ways: the SADP client handles LAN
 * discovery, activation and DHCP, and a per-camera HTTP client handles motion detection, FTP,
 * ONVIF and the timezone. Activation and the DHCP switch are each confirmed by rescanning until
 * the device reports the new state. connect must run before any method that reads httpClient, or
 * the lateinit access throws. Each call to connect replaces the client, so later calls go to the
 * most recently connected camera. HTTP 401 responses and digest failures reach callers as
 * AuthError.
 */
package com.drarinex.service.camera.hikvision

import android.content.Context
import android.net.wifi.WifiManager
import com.drarinex.domain.dtos.HikVisionDevice
import com.drarinex.domain.dtos.NetworkDevice
import com.drarinex.domain.dtos.OnvifScanResult
import com.drarinex.domain.services.IHikVisionService
import com.drarinex.domain.services.IHikVisionService.AuthError
import com.drarinex.net.RetrofitException
import com.drarinex.service.camera.CameraDstPreset
import com.drarinex.service.scanners.OnvifScanClient
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import java.io.File
import java.security.PrivateKey
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class HikVisionService(
		private val context: Context,
		private val loggingInterceptor: HttpLoggingInterceptor,
		private val onvifScanClient: OnvifScanClient?,
		private val wifiManager: WifiManager?,
		private val cameraDstPresets: Map<String, @JvmSuppressWildcards CameraDstPreset>
) : IHikVisionService {

	private val sadpClient = HikVisionSADPClient()
	private lateinit var httpClient: HikVisionHTTPClient
	/**
	 * The cache is capped at 1024 bytes and is created on the first connect.
	 */
	private val httpCache by lazy { Cache(File(context.applicationContext.cacheDir, "http_hikvision"), 1024L) }

	override fun activateDevice(
			mac: String,
			publicKey: String,
			privateKey: PrivateKey,
			newPassword: String
	): Single<HikVisionDevice> {
		// The key fetch is retried up to two more times, then activation has 5 seconds. A false
		// status becomes an error, so the inner retry(2) repeats the activation.
		return sadpClient.getAESKey(mac, publicKey, privateKey)
				.retry(2)
				.flatMap {
					return@flatMap sadpClient.activate(mac, it, newPassword).timeout(5, TimeUnit.SECONDS)
							.flatMap { activatedStatus ->
								if (activatedStatus) {
									// Success is only reported once a fresh scan shows this MAC as
									// activated.
									return@flatMap scanDevices()
											.filter { hikDevice -> hikDevice.mac == mac && hikDevice.isActivated }
											.firstOrError()
											.timeout(5, TimeUnit.SECONDS)
											.retry(2)
								} else {
									return@flatMap Single.error<HikVisionDevice>(Exception())
								}
							}
							.retry(2)
				}
	}

	override fun scanDevices(): Observable<HikVisionDevice> {
		// Each SADP reply becomes one device. A missing command port defaults to 8000 and a
		// missing HTTP port to 80. The stream fails if no reply arrives within 4 seconds of
		// subscribing or of the previous reply.
		return sadpClient.scan()
				.map {
					val device = HikVisionDevice(
							it.deviceSn,
							it.mac,
							it.salt
					)

					device.commandPort = it.commandPort ?: 8000
					device.httpPort = it.httpPort ?: 80
					device.ipv4Address = it.ipv4Address
					device.ipv4Gateway = it.ipv4Gateway
					device.ipv4SubnetMask = it.ipv4SubnetMask
					device.deviceDescription = it.deviceDescription
					device.isActivated = it.activated
					device.isDhcpEnable = it.dhcp
					return@map device
				}
				.timeout(4, TimeUnit.SECONDS)
	}

	override fun enableMotionDetect(): Single<Boolean> {
		// The motion setup runs only after the enable call emits. An empty result at either step
		// makes toSingle fail instead of returning true.
		return httpClient.enableMotionDetect()
				.flatMapMaybe {
					httpClient.setupMotionDetect()
				}
				.map { true }
				.onErrorResumeNext(AuthErrorMapper())
				.toSingle()
	}

	override fun enableDhcp(device: HikVisionDevice, username: String, password: String): Single<HikVisionDevice> {
		return sadpClient.enableDHCP(device, username, password)
				.timeout(5, TimeUnit.SECONDS)
				.onErrorReturn { it is TimeoutException }
				.flatMap {
					if (it) {
						// This waits for the device to report DHCP with a real lease, not 0.0.0.0.
						scanDevices()
								.filter { hikDevice ->
									hikDevice.mac == device.mac
											&& hikDevice.isDhcpEnable
											&& hikDevice.ipv4Address != "0.0.0.0"
								}
								.firstOrError()
								.timeout(5, TimeUnit.SECONDS)
								.retry(2)
					} else {
						Single.error<HikVisionDevice>(Exception())
					}
				}
				.retry(2)
				.onErrorResumeNext {
					// Every failure left after the retries, including scan timeouts, reaches the
					// caller as AuthError.
					Single.error<HikVisionDevice>(AuthError)
				}
	}

	override fun setupOnvif(link: String, username: String, password: String): Single<OnvifScanResult> {
		// Deferring reads httpClient at subscribe time, so connect only has to run before
		// subscribing.
		return Maybe.defer {
			httpClient.getNetworkStatus().flatMapMaybe {
				if (!it.onvifEnabled) {
					httpClient.enableOnvif()
				} else {
					Maybe.just(Unit)
				}
			}.flatMap {
				// An empty reply from setOnvifUser is treated as done, so discovery still runs.
				httpClient.setOnvifUser(username, password)
						.switchIfEmpty(Maybe.just(Unit))
			}
		}.onErrorResumeNext(AuthErrorMapper())
				.onErrorResumeNext(Function {
					// Only auth failures stop the chain. Other HTTP setup errors are ignored and
					// ONVIF discovery is tried anyway.
					if (it is AuthError) {
						Maybe.error(it)
					} else {
						Maybe.just(Unit)
					}
				})
				.flatMapSingle {
					OnvifScanClient.findDeviceByIp(link, wifiManager, onvifScanClient)
							.firstOrError()
							.retry(2)
							.onErrorResumeNext {
								Single.error<NetworkDevice>(Exception("can't found device as onvif"))
							}
							.doOnSuccess {
								onvifScanClient!!.stopScanning()
							}
							.map {
								OnvifScanResult(
										it.onvifUrn,
										it.onvifScopeName,
										it.onvifScopeModel
								)
							}
				}
	}

	/**
	 * The builder is passed as is, so HikVisionHTTPClient finishes building the client.
	 */
	override fun connect(ipv4Address: String, username: String, password: String) {
		val client = OkHttpClient.Builder()
				.connectTimeout(15000, TimeUnit.MILLISECONDS)
				.readTimeout(20000, TimeUnit.MILLISECONDS)
				.cache(httpCache)
				.addInterceptor(loggingInterceptor)

		httpClient = HikVisionHTTPClient(client)
		httpClient.connect(ipv4Address, username, password)
	}

	override fun setupFtp(
			ftpAddress: String,
			ftpPort: String,
			ftpUserName: String,
			ftpPassword: String
	): Single<Boolean> {
		return httpClient.setupFtp(ftpAddress, ftpPort, ftpUserName, ftpPassword)
				.flatMapMaybe {
					httpClient.confirmFtp()
				}
				.map { true }
				.onErrorResumeNext(AuthErrorMapper())
				.toSingle()
	}

	override fun configTimeToMatchPhone(): Single<Boolean> {
		val timeZone = TimeZone.getDefault()
		// The preset is looked up by the phone's timezone id. With no preset the camera is left
		// untouched and true is returned.
		val preset = cameraDstPresets[timeZone.id]

		if (preset != null) {
			return httpClient.setTimezone(preset.hikTimezone)
					.map { true }
					.onErrorResumeNext(AuthErrorMapper())
					.toSingle()
		} else {
			return Single.just(true)
		}
	}

	/**
	 * Authorization error cases:
	 * 1. 401 http status code, login failed.
	 * 2. Digest authentication failed ([HikVisionHTTPClient.DigestAuthError]).
	 */
	private class AuthErrorMapper<T> : Function<Throwable, Maybe<T>> {

		override fun apply(it: Throwable): Maybe<T> {
			if (it is RetrofitException
					&& (it.kind as? RetrofitException.Kind.HTTP)?.response?.code() == 401
			) {
				return Maybe.error(AuthError)
			}

			if (it is HikVisionHTTPClient.DigestAuthError) {
				return Maybe.error(AuthError)
			}

			// Errors that are not auth errors pass through unchanged.
			return Maybe.error(it)
		}
	}
}
