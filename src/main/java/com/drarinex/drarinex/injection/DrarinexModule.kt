/*
 * Builds the app's object graph for Dagger: each provider turns the application Context and other
 * bindings into one service, and Dagger passes the results of some providers as arguments to
 * others. Every binding except the IP scan client is a singleton, so the preferences, DBAdapter,
 * Gson, logging interceptor and OUI database handle are each built once and shared by everything
 * that asks for them. Preferences feed the request interceptors and OkHttp clients. Injected API
 * clients and the DBAdapter feed the data sources inside each repository, and those repositories
 * feed the geofence, presence, widget and count-down providers. A thread pool held in the
 * companion backs the Executor binding.
 */
package com.drarinex.drarinex.injection

import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.nsd.NsdManager
import android.net.wifi.WifiManager
import android.os.Build

import com.drarinex.drarinex.AppSettingsImpl
import com.drarinex.drarinex.NetEnvironment
import com.drarinex.drarinex.net.drarinex.DrarinexImageDownloader
import com.drarinex.drarinex.net.nvr.HubAPIClient
import com.drarinex.drarinex.tool.CountDownManagerImpl
import com.drarinex.drarinex.tool.FileAccessManager
import com.drarinex.drarinex.tool.RegistrationManager
import com.drarinex.drarinex.tool.RemoteConfig
import com.drarinex.drarinex.tool.VideoMaker
import com.drarinex.drarinex.tool.geofence.GeofenceManagerImpl
import com.drarinex.drarinex.tool.geofence.GeofenceRemover
import com.drarinex.drarinex.tool.geofence.GeofenceRequester
import com.drarinex.drarinex.tool.geofence.PresenceManagerImpl
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager
import com.drarinex.drarinex.tool.livestream.LocalLiveViewManager
import com.drarinex.drarinex.tool.livestream.OnvifLiveViewConnectionManager
import com.drarinex.drarinex.tool.tracker.AnalyticsTracker
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetUpdater
import com.drarinex.drarinex.ui.main.AlarmListUpdater
import com.drarinex.drarinex.ui.main.TimeLineUpdater
import com.drarinex.drarinex.utils.Installation
import com.drarinex.drarinex.utils.NotificationHelper
import com.drarinex.drarinex.utils.StringUtils
import com.drarinex.drarinex.utils.UserAgentProvider
import com.drarinex.drarinex.utils.Validator.CameraNameValidator
import com.drarinex.drarinex.utils.Validator.CameraUserNameValidator
import com.drarinex.drarinex.utils.Validator.EmailValidator
import com.drarinex.drarinex.utils.Validator.PasswordValidator
import com.drarinex.drarinex.utils.Validator.Validator
import com.drarinex.drarinex.utils.Validator.WinHubNameValidator
import com.drarinex.drarinex.utils.VideoTransCoder
import com.drarinex.data.DrarinexPreferencesImpl
import com.drarinex.data.DateSerializer
import com.drarinex.data.EnumSerializer
import com.drarinex.data.datasources.Event.EventDbDataSource
import com.drarinex.data.datasources.Event.EventRemoteDataSource
import com.drarinex.data.datasources.account.AccountDbDataSource
import com.drarinex.data.datasources.account.AccountRemoteDataSource
import com.drarinex.data.datasources.alarm.AlarmDbDataSource
import com.drarinex.data.datasources.alarm.AlarmRemoteDataSource
import com.drarinex.data.datasources.camera.CameraDbDataSource
import com.drarinex.data.datasources.camera.CameraRemoteDataSource
import com.drarinex.data.datasources.country.CountryDbDataSource
import com.drarinex.data.datasources.country.CountryRemoteDataSource
import com.drarinex.data.datasources.incident.IncidentDbDataSource
import com.drarinex.data.datasources.incident.IncidentRemoteDataSource
import com.drarinex.data.datasources.org.OrgDbDataSource
import com.drarinex.data.datasources.org.OrgRemoteDataSource
import com.drarinex.data.datasources.winhub.WinHubDbDataSource
import com.drarinex.data.datasources.winhub.WinHubRemoteDataSource
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.db.DBOpenHelper
import com.drarinex.data.db.OuiDatabase
import com.drarinex.data.geofence.GeofenceManager
import com.drarinex.data.geofence.PresenceManager
import com.drarinex.data.net.ManifestSyncClient
import com.drarinex.data.net.cammyapi.DrarinexAPIClient
import com.drarinex.data.net.cammyapi.DrarinexAPIRequestInterceptor
import com.drarinex.data.net.cammyapi.syncFunctions.CountDownManager
import com.drarinex.data.net.frostapi.FrostAPIClient
import com.drarinex.data.net.frostapi.FrostAPIRequestInterceptor
import com.drarinex.data.repository.AccountRepository
import com.drarinex.data.repository.AlarmRepository
import com.drarinex.data.repository.CameraCredRepository
import com.drarinex.data.repository.CameraRepository
import com.drarinex.data.repository.CountryRepository
import com.drarinex.data.repository.EventRepository
import com.drarinex.data.repository.IncidentRepository
import com.drarinex.data.repository.OrgRepository
import com.drarinex.data.repository.PresenceRepository
import com.drarinex.data.repository.WinHubRepository
import com.drarinex.domain.AppSettings
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.common.RandomString
import com.drarinex.domain.repositories.IAccountRepository
import com.drarinex.domain.repositories.ICameraCredRepository
import com.drarinex.domain.repositories.ICameraRepository
import com.drarinex.domain.repositories.IOrgRepository
import com.drarinex.domain.services.IHikVisionService
import com.drarinex.service.camera.CameraAPIClientFactory
import com.drarinex.service.camera.CameraDstPreset
import com.drarinex.service.camera.hikvision.HikVisionService
import com.drarinex.service.scanners.DeviceScanClient
import com.drarinex.service.scanners.DlinkScanClient
import com.drarinex.service.scanners.FoscamScanClient
import com.drarinex.service.scanners.IpScanClient
import com.drarinex.service.scanners.NsdScanClient
import com.drarinex.service.scanners.OnvifScanClient
import com.drarinex.service.scanners.P2PCameraScanClient
import com.drarinex.service.scanners.SricamScanClient
import com.drarinex.service.scanners.UcamScanClient
import com.drarinex.webrtc.IceCandidateTypeAdapter
import com.drarinex.webrtc.IceServerTypeAdapter
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.j256.ormlite.android.apptools.OpenHelperManager
import com.squareup.otto.Bus
import com.squareup.otto.ThreadEnforcer
import com.squareup.picasso.LruCache
import com.squareup.picasso.Picasso

import dagger.Module
import dagger.Provides

import java.io.File
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import javax.inject.Singleton

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.webrtc.IceCandidate
import org.webrtc.PeerConnection

/**
 * Dagger module that holds the application Context it was built with. Every provider that needs a
 * Context uses that one object, either through appContext directly or through the Context binding
 * from provideAppContext.
 */
@Module
class DrarinexModule(private val appContext: Context) {

    /**
     * Needs the DBAdapter singleton, so Dagger builds the database adapter before the first
     * geofence requester. As a singleton, the requester is then the same one handed to
     * createGeofenceManager.
     */
    @Provides
    @Singleton
    fun createGeofenceRequester(dbAdapter: DBAdapter): GeofenceRequester {
        return GeofenceRequester(appContext, dbAdapter)
    }

    /**
     * Exposes the module's constructor argument as the Context binding. The validators,
     * registration manager, resource provider and the geofence and presence managers receive this
     * same object through injection.
     */
    @Provides
    @Singleton
    fun provideAppContext(): Context {
        return appContext
    }

    /**
     * The Otto bus uses ThreadEnforcer.ANY, so post and register can be called from any thread
     * instead of throwing off the main thread. Otto delivers events to subscribers on the posting
     * thread, so handlers may run in the background. The timeline updater is the only provider
     * here that takes it.
     */
    @Provides
    @Singleton
    fun createBus(): Bus {
        return Bus(ThreadEnforcer.ANY)
    }

    /**
     * Preferences are pinned to NetEnvironment.DEFAULT. Most network and data providers below read
     * from this single instance, including the tokens, API versions and server URL they capture
     * when they are constructed.
     */
    @Provides
    @Singleton
    fun createPreferences(): DrarinexPreferences {
        return DrarinexPreferencesImpl(appContext, NetEnvironment.DEFAULT)
    }

    /**
     * OpenHelperManager returns a shared, reference-counted ORMLite helper. Wrapping it in a
     * singleton DBAdapter means one helper backs every data source, repository and manager in this
     * graph.
     */
    @Provides
    @Singleton
    fun createDbAdapter(): DBAdapter {
        val databaseHelper = OpenHelperManager.getHelper(appContext, DBOpenHelper::class.java)
        return DBAdapter(databaseHelper)
    }

    /**
     * Returns the companion's thread pool. Every injected Executor, such as the one given to
     * FoscamAPIManager, is the same object that createIpScanClient reads directly.
     */
    @Provides
    @Singleton
    fun getExecutor(): Executor {
        return executor
    }

    /**
     * Needs only the Context. It and the geofence requester are both passed to
     * createGeofenceManager.
     */
    @Provides
    @Singleton
    fun createGeofenceRemover(): GeofenceRemover {
        return GeofenceRemover(appContext)
    }

    @Provides
    @Singleton
    fun createGson(): Gson {
        return GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Date::class.java, DateSerializer())
            .registerTypeHierarchyAdapter(Enum::class.java, EnumSerializer())
            .registerTypeAdapter(IceCandidate::class.java, IceCandidateTypeAdapter())
            .registerTypeAdapter(PeerConnection.IceServer::class.java, IceServerTypeAdapter())
            .disableHtmlEscaping()
            .create()
    }

    /**
     * Level NONE makes the interceptor pass requests through without logging anything. Every
     * OkHttp client, the camera API factory and the HikVision service share this one instance, so
     * raising its level would turn logging on for all of them at once.
     */
    @Provides
    @Singleton
    fun createHttpLogInterceptor(): HttpLoggingInterceptor {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
        return httpLoggingInterceptor
    }

    /**
     * Picasso's memory cache, sized from the device's available memory. providePicasso plugs it in
     * as the memory cache.
     */
    @Provides
    @Singleton
    fun createLruCache(): LruCache {
        return LruCache(appContext)
    }

    /**
     * The downloader is given CACHE_SIZE, which is 100 * 1024 * 1024 = 104,857,600 bytes.
     * providePicasso uses the downloader this object exposes through getDownloader.
     */
    @Provides
    @Singleton
    fun createImageDownloader(): DrarinexImageDownloader {
        return DrarinexImageDownloader(appContext, CACHE_SIZE)
    }

    /**
     * Opens the OUI database for reading and binds the resulting SQLiteDatabase. As a singleton,
     * this one handle is shared by every scan client in this module.
     */
    @Provides
    @Singleton
    fun createOuiDatabase(): SQLiteDatabase {
        return OuiDatabase(appContext).readableDatabase
    }

    @Provides @Singleton
    fun createRandomString(): RandomString {
        return RandomString(8)
    }

    @Provides @Singleton
    fun createRemoteConfig(): RemoteConfig {
        return RemoteConfig(appContext)
    }

    @Provides @Singleton
    fun createVideoTransCoder(): VideoTransCoder {
        return VideoTransCoder(appContext)
    }

    /**
     * Bundles the preferences, both request interceptors, the manifest sync client and three API
     * clients into AppSettingsImpl. All of them are singletons, so AppSettingsImpl holds the same
     * instances the rest of the graph injects.
     */
    @Provides
    @Singleton
    fun createAppSettings(
        preferences: DrarinexPreferences,
        drarinexApiRequestInterceptor: DrarinexAPIRequestInterceptor,
        frostApiRequestInterceptor: FrostAPIRequestInterceptor,
        drarinexApiClient: DrarinexAPIClient,
        manifestSyncClient: ManifestSyncClient,
        frostApiClient: FrostAPIClient,
        hubApiClient: HubAPIClient
    ): AppSettings {
        return AppSettingsImpl(
            preferences,
            drarinexApiRequestInterceptor,
            frostApiRequestInterceptor,
            drarinexApiClient,
            manifestSyncClient,
            frostApiClient,
            hubApiClient
        )
    }

    /**
     * The Frost access token is read from preferences once, when this singleton is first built.
     * The interceptor is then added to the Frost OkHttp client.
     */
    @Provides
    @Singleton
    fun createFrostApiRequestInterceptor(preferences: DrarinexPreferences): FrostAPIRequestInterceptor {
        return FrostAPIRequestInterceptor(preferences.frostAccessToken)
    }

    /**
     * Builds the interceptor from a user agent, the installation id, an API version and the access
     * token. The version comes from previewApiVersion and falls back to the default environment's
     * version only when that preference is null.
     */
    @Provides
    @Singleton
    fun createDrarinexApiRequestInterceptor(preferences: DrarinexPreferences): DrarinexAPIRequestInterceptor {

        // Screen density goes into the user agent, for example 2.0 on an xhdpi screen or 3.0 on
        // xxhdpi.
        val userAgent = UserAgentProvider.buildUserAgent(appContext.resources.displayMetrics.density)
        val installationId = Installation.getInstallationId(appContext)
        val apiVersion = preferences.previewApiVersion ?: NetEnvironment.DEFAULT.apiVersion
        val apiKey = preferences.accessToken

        return DrarinexAPIRequestInterceptor(
            userAgent,
            apiVersion,
            apiKey,
            installationId
        )
    }

    /**
     * The ONVIF scanner gets only the OUI database and no Context. It is not in the device scan
     * list; it is injected straight into the ONVIF live-view manager and the HikVision service.
     */
    @Provides
    @Singleton
    fun createOnvifScanClient(ouiDatabase: SQLiteDatabase): OnvifScanClient {
        return OnvifScanClient(ouiDatabase)
    }

    /**
     * The P2P, Sricam, Ucam, Foscam and D-Link scanners all take the app context and the shared
     * OUI handle. Each is a singleton, so the device scan list and any direct injection get the
     * same instance.
     */
    @Provides
    @Singleton
    fun createP2PCameraScanClient(ouiDatabase: SQLiteDatabase): P2PCameraScanClient {
        return P2PCameraScanClient(appContext, ouiDatabase)
    }

    @Provides
    @Singleton
    fun createSricamScanClient(ouiDatabase: SQLiteDatabase): SricamScanClient {
        return SricamScanClient(appContext, ouiDatabase)
    }

    @Provides
    @Singleton
    fun createUcamScanClient(ouiDatabase: SQLiteDatabase): UcamScanClient {
        return UcamScanClient(appContext, ouiDatabase)
    }

    /**
     * Built the same way as the preview interceptor above, except the API version comes from the
     * regular apiVersion preference before falling back to NetEnvironment.DEFAULT.
     */
    @Provides
    @Singleton
    fun createDrarinexRequestInterceptor(preferences: DrarinexPreferences): DrarinexAPIRequestInterceptor {

        val userAgent = UserAgentProvider.buildUserAgent(appContext.resources.displayMetrics.density)
        val installationId = Installation.getInstallationId(appContext)
        val apiVersion = preferences.apiVersion ?: NetEnvironment.DEFAULT.apiVersion
        val apiKey = preferences.accessToken

        return DrarinexAPIRequestInterceptor(
            userAgent,
            apiVersion,
            apiKey,
            installationId
        )
    }

    /**
     * Base client with a 15 s connect timeout and a 20 s write timeout. No read timeout is set, so
     * OkHttp's default applies. Its response cache lives in cacheDir/http and is capped at
     * NETWORK_CACHE_SIZE, which is 1024 bytes. The logger is its only interceptor, so requests
     * through this client get no headers from the Drarinex or Frost interceptors.
     */
    @Provides
    @Singleton
    fun createOkHttpClient(logInterceptor: HttpLoggingInterceptor): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .writeTimeout(WRITE_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .cache(Cache(File(appContext.cacheDir, "http"), NETWORK_CACHE_SIZE))
            .addInterceptor(logInterceptor)
            .build()
    }

    @Provides
    @Singleton
    fun createAnalyticsTracker(preferences: DrarinexPreferences): AnalyticsTracker {
        return AnalyticsTracker(appContext, preferences)
    }

    @Provides
    @Singleton
    fun createRegistrationManager(
        context: Context
    ): RegistrationManager {
        return RegistrationManager(context)
    }

    /**
     * Each validator provider casts the concrete class to Validator<String>. That cast makes the
     * expression-bodied function's return type, and so the type Dagger binds, the interface rather
     * than the class.
     */
    @Provides
    @Singleton
    fun createWinHubNameValidator(context: Context) =
        WinHubNameValidator(context) as Validator<String>

    @Provides
    @Singleton
    fun createPasswordValidator(context: Context) =
        PasswordValidator(context) as Validator<String>

    /**
     * The remote and database data sources are built inline rather than injected, so each belongs
     * only to this repository. The API client and DBAdapter underneath them are the shared
     * singletons.
     */
    @Provides
    @Singleton
    fun createWinHubRepository(
        drarinexAPIClient: DrarinexAPIClient,
        dbAdapter: DBAdapter
    ) =
        WinHubRepository(
            WinHubRemoteDataSource(
                drarinexAPIClient
            ), WinHubDbDataSource(dbAdapter)
        )


    /**
     * Not a singleton: each injection gets a new IpScanClient, though the singleton device scan
     * list keeps only the one built for it. It reads the companion executor directly, which is the
     * same pool getExecutor returns.
     */
    @Provides
    fun createIpScanClient(ouiDatabase: SQLiteDatabase): IpScanClient {
        return IpScanClient(appContext, ouiDatabase, executor)
    }

    @Provides
    @Singleton
    fun createEmailValidator(context: Context) = EmailValidator(context) as Validator<String>

    /**
     * Same timeouts and 1024-byte cap as the base client, but with its own cacheDir/http_frost
     * directory, because OkHttp caches must not share a directory. The Frost interceptor runs
     * first, so the logger sees each request after that interceptor has handled it.
     */
    @Provides
    @Singleton
    fun createFrostOkHttpClient(
        frostAPIRequestInterceptor: FrostAPIRequestInterceptor,
        logInterceptor: HttpLoggingInterceptor
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .writeTimeout(WRITE_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .cache(Cache(File(appContext.cacheDir, "http_frost"), NETWORK_CACHE_SIZE))
            .addInterceptor(frostAPIRequestInterceptor)
            .addInterceptor(logInterceptor)
            .build()
    }

    /**
     * Writes its cache to cacheDir/http_drarinex, and its timeouts match the other clients.
     */
    @Provides
    @Singleton
    fun createDrarinexOkHttpClient(
        interceptor: DrarinexAPIRequestInterceptor,
        logInterceptor: HttpLoggingInterceptor
    ): OkHttpClient {
        // The Drarinex request interceptor is added before the logger, so the logger sees the headers
        // it applies.
        return OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .writeTimeout(WRITE_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .cache(Cache(File(appContext.cacheDir, "http_drarinex"), NETWORK_CACHE_SIZE))
            .addInterceptor(interceptor)
            .addInterceptor(logInterceptor)
            .build()
    }

    /**
     * The remote source wraps the API client and the database source wraps DBAdapter.
     * provideOrgRepository later exposes this same instance as IOrgRepository.
     */
    @Provides
    @Singleton
    fun createOrgRepository(drarinexAPIClient: DrarinexAPIClient, dbAdapter: DBAdapter) =
        OrgRepository(
            OrgRemoteDataSource(
                drarinexAPIClient
            ), OrgDbDataSource(dbAdapter)
        )

    /**
     * Uses cacheDir/http_drarinex_api, a directory separate from http_drarinex, so the two caches
     * never write to the same place.
     */
    @Provides
    @Singleton
    fun createDrarinexApiOkHttpClient(
        drarinexAPIRequestInterceptor: DrarinexAPIRequestInterceptor,
        logInterceptor: HttpLoggingInterceptor
    ): OkHttpClient {
        // This has the same builder chain as the other Drarinex client: timeouts, a cache in
        // cacheDir, then the request interceptor ahead of the logger.
        return OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .writeTimeout(WRITE_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .cache(Cache(File(appContext.cacheDir, "http_drarinex_api"), NETWORK_CACHE_SIZE))
            .addInterceptor(drarinexAPIRequestInterceptor)
            .addInterceptor(logInterceptor)
            .build()
    }

    @Provides
    @Singleton
    fun createFoscamScanClient(ouiDatabase: SQLiteDatabase): FoscamScanClient {
        return FoscamScanClient(appContext, ouiDatabase)
    }

    @Provides
    @Singleton
    fun createCameraUserNameValidator(context: Context) =
        CameraUserNameValidator(context) as Validator<String>

    /**
     * Takes the API client, database, preferences and context directly instead of through data
     * sources. createPresenceManager receives this same instance.
     */
    @Provides
    @Singleton
    fun createPresenceRepository(
        drarinexAPIClient: DrarinexAPIClient,
        dbAdapter: DBAdapter,
        preferences: DrarinexPreferences
    ) =
        PresenceRepository(
            drarinexAPIClient,
            dbAdapter,
            preferences,
            appContext
        )

    /**
     * DBAdapter is passed twice, once to the repository itself and once inside its
     * IncidentDbDataSource. Both are the same singleton.
     */
    @Provides
    @Singleton
    fun createIncidentRepository(
        drarinexAPIClient: DrarinexAPIClient,
        dbAdapter: DBAdapter
    ) =
        IncidentRepository(
            dbAdapter,
            IncidentRemoteDataSource(
                drarinexAPIClient
            ),
            IncidentDbDataSource(
                dbAdapter
            )
        )

    /**
     * Built on the app context with the custom downloader's inner downloader and the shared
     * LruCache. Debug indicators are off, and the listener ignores the failure reports Picasso
     * sends it.
     */
    @Provides
    @Singleton
    fun providePicasso(
        drarinexImageDownloader: DrarinexImageDownloader,
        lruCache: LruCache
    ): Picasso {
        return Picasso.Builder(appContext)
            .downloader(drarinexImageDownloader.getDownloader())
            .memoryCache(lruCache)
            .indicatorsEnabled(false)
            .listener(Picasso.Listener { _, _, _ -> })
            .build()
    }

    /**
     * Returns null below API 23 (Build.VERSION_CODES.M), so anything that injects VideoMaker? must
     * handle null. On newer devices it shares the Picasso singleton.
     */
    @Provides
    @Singleton
    fun createVideoMaker(picasso: Picasso): VideoMaker? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) VideoMaker(
            appContext,
            picasso
        ) else null
    }

    /**
     * Uses the base OkHttpClient binding. It passes the preferences object and also reads
     * serverUrl from it once, at construction.
     */
    @Provides
    @Singleton
    fun createManifestSyncClient(
        okHttpClient: OkHttpClient,
        drarinexPreferences: DrarinexPreferences,
        dbAdapter: DBAdapter,
        gson: Gson
    ) =
        ManifestSyncClient(
            appContext,
            okHttpClient,
            drarinexPreferences,
            dbAdapter,
            drarinexPreferences.serverUrl,
            gson
        )

    /**
     * Gets the shared Executor, so its background work runs on the companion pool alongside
     * anything else submitted there.
     */
    @Provides
    @Singleton
    fun createFoscamApiManager(
        drarinexPreferences: DrarinexPreferences,
        dbAdapter: DBAdapter,
        executor: Executor,
        connectivityManager: ConnectivityManager,
        fileAccessManager: FileAccessManager
    ): FoscamAPIManager {
        return FoscamAPIManager(
            appContext,
            drarinexPreferences,
            dbAdapter,
            executor,
            connectivityManager,
            fileAccessManager
        )
    }

    @Provides
    @Singleton
    fun createLocalLiveViewManager(
        dbAdapter: DBAdapter,
        connectivityManager: ConnectivityManager,
        wifiManager: WifiManager,
        deviceScanClients: List<@JvmSuppressWildcards DeviceScanClient>
    ): LocalLiveViewManager {
        return LocalLiveViewManager(
            appContext, dbAdapter, connectivityManager, wifiManager, deviceScanClients
        )
    }

    /**
     * Gets the dedicated ONVIF scanner plus the base OkHttpClient.
     */
    @Provides
    @Singleton
    fun createOnvifLiveViewConnectionManager(
        dbAdapter: DBAdapter,
        connectivityManager: ConnectivityManager,
        wifiManager: WifiManager,
        onvifScanClient: OnvifScanClient,
        okHttpClient: OkHttpClient
    ): OnvifLiveViewConnectionManager {
        return OnvifLiveViewConnectionManager(
            appContext,
            dbAdapter,
            connectivityManager,
            wifiManager,
            onvifScanClient,
            okHttpClient
        )
    }

    /**
     * Shares the NONE-level log interceptor with the OkHttp clients.
     */
    @Provides
    @Singleton
    fun createCameraApiClientFactory(logInterceptor: HttpLoggingInterceptor) =
        CameraAPIClientFactory(appContext, logInterceptor)

    /**
     * The cast binds the implementation under the CountDownManager interface. It depends on
     * AlarmRepository, which pulls in the geofence and presence managers before the count-down
     * manager can be built.
     */
    @Provides
    @Singleton
    fun createCountDownManager(
        appWidgetManager: AppWidgetManager,
        alarmRepository: AlarmRepository,
        preferences: DrarinexPreferences
    ) = CountDownManagerImpl(appContext, appWidgetManager, alarmRepository, preferences) as CountDownManager

    @Provides
    @Singleton
    fun createDlinkScanClient(ouiDatabase: SQLiteDatabase): DlinkScanClient {
        return DlinkScanClient(appContext, ouiDatabase)
    }

    /**
     * Takes the system NsdManager and the OUI handle but no Context.
     */
    @Provides
    @Singleton
    fun createNsdScanClient(
        nsdManager: NsdManager,
        ouiDatabase: SQLiteDatabase
    ): NsdScanClient {
        return NsdScanClient(
            nsdManager,
            ouiDatabase
        )
    }

    /**
     * Sets the order the scanners appear in: Foscam first, then D-Link, Ucam, Sricam, P2P, IP, and
     * NSD last. This differs from the parameter order. The ONVIF scanner is not included.
     */
    @Provides
    @Singleton
    fun createDeviceScanClients(
        dlinkScanClient: DlinkScanClient,
        ucamScanClient: UcamScanClient,
        sricamScanClient: SricamScanClient,
        foscamScanClient: FoscamScanClient,
        p2PCameraScanClient: P2PCameraScanClient,
        ipScanClient: IpScanClient,
        nsdScanClient: NsdScanClient
    ): List<DeviceScanClient> {
        return listOf(
            foscamScanClient,
            dlinkScanClient,
            ucamScanClient,
            sricamScanClient,
            p2PCameraScanClient,
            ipScanClient,
            nsdScanClient
        )
    }

    /**
     * Needs preferences and DBAdapter. FoscamAPIManager and the snapshot service share this
     * instance.
     */
    @Provides
    @Singleton
    fun createFileAccessManager(preferences: DrarinexPreferences, dbAdapter: DBAdapter) =
        FileAccessManager(appContext, preferences, dbAdapter)

    @Provides
    @Singleton
    fun createCameraNameValidator(context: Context) =
        CameraNameValidator(context) as Validator<String>

    @Provides
    @Singleton
    fun createResourceProvider(
        context: Context, wifiManager: WifiManager, connectivityManager: ConnectivityManager
    ): ResourceProvider {
        return ResourceProvider(context, wifiManager, connectivityManager)
    }

    /**
     * Uses the same Picasso, file access manager and database adapter singletons as the rest of
     * the graph.
     */
    @Provides
    @Singleton
    fun createSaveCamerasSnapshotService(
        dBAdapter: DBAdapter,
        fileAccessManager: FileAccessManager,
        picasso: Picasso
    ): SaveCamerasSnapshotService {
        return SaveCamerasSnapshotService(dBAdapter, fileAccessManager, picasso)
    }

    /**
     * Combines the remover and requester singletons with LocationManager, the database and
     * preferences. It is bound under the GeofenceManager interface that AlarmRepository depends
     * on.
     */
    @Provides
    @Singleton
    fun createGeofenceManager(
        context: Context,
        geofenceRemover: GeofenceRemover,
        geofenceRequester: GeofenceRequester,
        locationManager: LocationManager,
        dbAdapter: DBAdapter,
        preferences: DrarinexPreferences
    ): GeofenceManager {
        return GeofenceManagerImpl(
            context,
            geofenceRemover,
            geofenceRequester,
            locationManager,
            dbAdapter,
            preferences
        )
    }

    /**
     * Receives the presence repository and notification helper. AlarmRepository depends on it, so
     * this chain is built before the first alarm repository.
     */
    @Provides
    @Singleton
    fun createPresenceManager(
        context: Context,
        dbAdapter: DBAdapter,
        preferences: DrarinexPreferences,
        notificationManager: NotificationManager,
        notificationHelper: NotificationHelper,
        presenceRepository: PresenceRepository
    ): PresenceManager {
        return PresenceManagerImpl(
            context,
            dbAdapter,
            preferences,
            notificationManager,
            notificationHelper,
            presenceRepository
        )
    }

    /**
     * Sits on top of geofence and presence management. The count-down manager and the alarm widget
     * updater both take this same instance.
     */
    @Provides
    @Singleton
    fun createAlarmRepository(
        drarinexAPIClient: DrarinexAPIClient,
        dbAdapter: DBAdapter,
        geofenceManager: GeofenceManager,
        preferences: DrarinexPreferences,
        presenceManager: PresenceManager
    ) =
        AlarmRepository(
            AlarmRemoteDataSource(
                drarinexAPIClient
            ),
            AlarmDbDataSource(
                dbAdapter
            ),
            dbAdapter,
            geofenceManager,
            preferences,
            presenceManager
        )

    /**
     * Both data sources read preferences as well as their API client or DBAdapter.
     */
    @Provides
    @Singleton
    fun createCameraRepository(
        drarinexAPIClient: DrarinexAPIClient,
        preferences: DrarinexPreferences,
        dbAdapter: DBAdapter
    ) =
        CameraRepository(
            CameraRemoteDataSource(
                drarinexAPIClient,
                preferences
            ),
            CameraDbDataSource(
                dbAdapter,
                preferences
            )
        )

    /**
     * Builds a second CameraDbDataSource, separate from the one inside CameraRepository. Both sit
     * on the same DBAdapter, and the manifest sync client is passed in alongside.
     */
    @Provides
    @Singleton
    fun createCameraCredRepository(
        drarinexAPIClient: DrarinexAPIClient,
        dbAdapter: DBAdapter,
        manifestSyncClient: ManifestSyncClient,
        preferences: DrarinexPreferences
    ) =
        CameraCredRepository(
            drarinexAPIClient,
            CameraDbDataSource(
                dbAdapter,
                preferences
            ),
            manifestSyncClient
        )

    @Provides
    @Singleton
    fun createEventRepository(
        drarinexAPIClient: DrarinexAPIClient,
        dbAdapter: DBAdapter,
        preferences: DrarinexPreferences
    ) =
        EventRepository(
            EventRemoteDataSource(drarinexAPIClient),
            EventDbDataSource(
                dbAdapter,
                preferences
            )
        )

    @Provides
    @Singleton
    fun createCountryRepository(drarinexAPIClient: DrarinexAPIClient, dbAdapter: DBAdapter) =
        CountryRepository(
            CountryRemoteDataSource(drarinexAPIClient),
            CountryDbDataSource(dbAdapter)
        )

    /**
     * Receives the Drarinex request interceptor singleton, the same object AppSettingsImpl holds.
     */
    @Provides
    @Singleton
    fun createAccountRepository(
        drarinexAPIClient: DrarinexAPIClient,
        preferences: DrarinexPreferences,
        dbAdapter: DBAdapter,
        drarinexAPIRequestInterceptor: DrarinexAPIRequestInterceptor
    ) =
        AccountRepository(
            AccountRemoteDataSource(drarinexAPIClient),
            AccountDbDataSource(dbAdapter, preferences),
            preferences,
            drarinexAPIRequestInterceptor
        )

    /**
     * This helper is the one createPresenceManager receives.
     */
    @Provides
    @Singleton
    fun createNotificationHelper(
        notificationManager: NotificationManager,
        preferences: DrarinexPreferences,
        dbAdapter: DBAdapter
    ): NotificationHelper {
        return NotificationHelper(appContext, notificationManager, preferences, dbAdapter)
    }

    @Provides
    @Singleton
    fun createAlarmAppWidgetUpdater(
        repository: AlarmRepository,
        preferences: DrarinexPreferences,
        appWidgetManager: AppWidgetManager
    ): AlarmAppWidgetUpdater {
        return AlarmAppWidgetUpdater(appContext, repository, preferences, appWidgetManager)
    }

    @Provides
    @Singleton
    fun createTimeLineUpdater(dbAdapter: DBAdapter, bus: Bus): TimeLineUpdater {
        return TimeLineUpdater(appContext, dbAdapter, bus)
    }

    @Provides
    @Singleton
    fun createAlarmListUpdater(): AlarmListUpdater {
        return AlarmListUpdater(appContext)
    }

    @Provides
    @Singleton
    fun createHikVisionService(
        logInterceptor: HttpLoggingInterceptor,
        onvifScanClient: OnvifScanClient,
        wifiManager: WifiManager,
        presets: @JvmSuppressWildcards Map<String, CameraDstPreset>
    ): IHikVisionService {
        return HikVisionService(appContext, logInterceptor, onvifScanClient, wifiManager, presets)
    }

    // Parses the bundled timezone.json into camera DST presets
    @Provides
    @Singleton
    fun provideCameraDstPresets(gson: Gson): Map<String, CameraDstPreset> {
        // The anonymous TypeToken subclass keeps the generic Map<String, CameraDstPreset> type
        // past erasure, so Gson builds CameraDstPreset values. The top-level JSON keys become the
        // map keys, and the snake-case naming policy applies to each preset's fields.
        return gson.fromJson(
            StringUtils.readAssetAsString(appContext, "timezone.json"),
            object : TypeToken<Map<String, CameraDstPreset>>() {
            }.type
        )
    }

    /**
     * Interface bindings return the concrete singleton unchanged, so injecting IAccountRepository
     * or AccountRepository yields the same object. The three providers below follow the same
     * pattern.
     */
    @Provides
    @Singleton
    fun provideAccountRepository(
        accountRepository: AccountRepository
    ): IAccountRepository {
        return accountRepository
    }

    @Provides
    @Singleton
    fun provideCameraCredRepository(
        repository: CameraCredRepository
    ): ICameraCredRepository {
        return repository
    }

    @Provides
    @Singleton
    fun provideCameraRepository(
        repository: CameraRepository
    ): ICameraRepository {
        return repository
    }

    @Provides
    @Singleton
    fun provideOrgRepository(
        repository: OrgRepository
    ): IOrgRepository {
        return repository
    }


    companion object {
        /**
         * Timeouts are in milliseconds: 15000 is 15 s to connect and 20000 is 20 s per write.
         */
        private const val CONNECT_TIMEOUT = 15000
        private const val WRITE_TIMEOUT = 20000
        /**
         * Byte cap for each OkHttp response cache: 1024 bytes.
         */
        private const val NETWORK_CACHE_SIZE = 1024L
        /**
         * 100 * 1024 * 1024 = 104,857,600 bytes. The product fits in an Int before toLong.
         */
        private const val CACHE_SIZE = (100 * 1024 * 1024).toLong()

        /**
         * Holds at most 1024 waiting tasks. With all 32 threads busy and 1024 tasks queued, the
         * 1057th outstanding task is rejected with RejectedExecutionException under
         * ThreadPoolExecutor's default abort policy.
         */
        private val workQueue = LinkedBlockingQueue<Runnable>(1024)

        private val threadFactory = object : ThreadFactory {

            // Numbering starts at 1, so the first thread is named "Drarinex thread #1".
            // getAndIncrement keeps names unique when threads are created concurrently.
            private val threadNumber = AtomicInteger(1)

            // Threads are created without setting priority or the daemon flag, so they inherit
            // both from the thread whose submission triggers their creation.
            override fun newThread(r: Runnable): Thread {
                return Thread(r, "Drarinex thread #" + threadNumber.getAndIncrement())
            }
        }


        // Shared background pool; idle core threads are allowed to time out as well
        private val executor: ThreadPoolExecutor

        init {
            // Core and maximum sizes are both 32. The pool starts a new thread for each task until
            // 32 exist, then queues further tasks, and it never exceeds 32 threads.
            executor = ThreadPoolExecutor(32, 32, 5, TimeUnit.SECONDS, workQueue, threadFactory)
            // With core timeout on, any thread idle for 5 seconds exits. A quiet pool shrinks to
            // zero threads and starts new ones as tasks arrive.
            executor.allowCoreThreadTimeOut(true)
        }
    }
}
