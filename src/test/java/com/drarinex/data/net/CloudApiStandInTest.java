package com.drarinex.data.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.data.net.cammyapi.DrarinexAPIErrorInterceptor;
import com.drarinex.data.net.cammyapi.DrarinexAPIRequestInterceptor;
import com.drarinex.data.net.cammyapi.requests.CreateCameraRequest;
import com.drarinex.data.net.cammyapi.responses.CameraResponse;
import com.drarinex.data.net.cammyapi.responses.LoginResponse;
import com.drarinex.stub.api.ApiStandIn;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import io.reactivex.functions.Consumer;
import java.util.Date;
import java.util.List;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/** Sign up, sign in and list cameras through the app's own API client, against the cloud API stand-in on localhost. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudApiStandInTest {
    private ApiStandIn server;
    private DrarinexAPIRequestInterceptor requests;
    private DrarinexAPIClient client;

    @Before
    public void start() throws Exception {
        server = ApiStandIn.start(0);
        requests = new DrarinexAPIRequestInterceptor("Drarinex/test", "1", null, "installation-1");
        OkHttpClient http = new OkHttpClient.Builder().addInterceptor(requests).build();
        // As the app's DrarinexModule.createGson: snake_case keys and its DateSerializer.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Date.class, new com.drarinex.data.DateSerializer()).create();
        Consumer<Throwable> none = t -> { };
        DrarinexAPIErrorInterceptor errors = new DrarinexAPIErrorInterceptor() {
            @Override public Consumer<? super Throwable> checkForAuth() { return none; }
            @Override public Consumer<? super Throwable> onGetIncidentError(String incidentId) { return none; }
            @Override public Consumer<? super Throwable> onGetIncidentsError(String alarmId) { return none; }
            @Override public Consumer<? super Throwable> onGetAlarmsError() { return none; }
            @Override public Consumer<? super Throwable> onGetAlarmError(String alarmId) { return none; }
        };
        client = new DrarinexAPIClient(http, new OkHttpClient(), errors, gson, RxJava2CallAdapterFactory.create(),
                server.getBaseUrl(), server.getBaseUrl());
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void signUpSignInAndListCameras() {
        assertNotNull(client.createAccount("ann@example.com", "secret-1").blockingGet());
        LoginResponse login = client.login("ann@example.com", "secret-1").blockingGet();
        assertNotNull(login.getAccessToken());
        requests.setAccessToken(login.getAccessToken());
        assertEquals("ann@example.com", client.getAccount().blockingGet().getEmail());
        assertTrue(client.getCameras().blockingGet().isEmpty());

        CreateCameraRequest porch = new CreateCameraRequest();
        porch.setName("Porch");
        client.createCamera(porch).blockingGet();
        List<CameraResponse> cameras = client.getCameras().blockingGet();
        assertEquals(1, cameras.size());
        assertEquals("Porch", cameras.get(0).getName());
    }

    @Test
    public void refusesAnExistingAccountAWrongPasswordAndNoToken() {
        client.createAccount("bob@example.com", "secret-2").blockingGet();
        expectError(() -> client.createAccount("bob@example.com", "other").blockingGet());
        expectError(() -> client.login("bob@example.com", "wrong").blockingGet());
        expectError(() -> client.getCameras().blockingGet());
        assertFalse(client.login("bob@example.com", "secret-2").blockingGet().getAccessToken().isEmpty());
    }

    private static void expectError(Runnable call) {
        try {
            call.run();
        } catch (RuntimeException expected) {
            return;
        }
        fail("the stand-in accepted a call the service refuses");
    }
}
