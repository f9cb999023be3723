package com.drarinex.drarinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.drarinex.ui.main.RootFragment;
import com.drarinex.stub.report.DiagnosisStandIn;
import java.util.List;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The app diagnosis runs from More -> Support and its report reaches the support channel. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisReportTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void theDiagnosisReportIsUploadedAndTheUserToldSo() throws Exception {
        MainActivity main = host.signUp("help.me@example.com", "Secret-pass1");
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(RootFragment.TAB_MORE, false);
        AppHost.idle();
        AppHost.tap(main.getWindow().getDecorView(), "Support");
        // Each switch on its own row's line, after its title.
        View title = AppHost.find(main.getWindow().getDecorView(), "Hardware Decode Live View");
        View row = title;
        while (row.findViewById(R.id.action_switch) == null) row = (View) row.getParent();
        assertTrue(AppHost.onLineOf(row.findViewById(R.id.action_switch), title));
        // And the disclosure arrow.
        title = AppHost.find(main.getWindow().getDecorView(), "Troubleshoot");
        for (row = title; row.findViewById(R.id.action_disclosure) == null; ) row = (View) row.getParent();
        assertTrue(AppHost.onLineOf(row.findViewById(R.id.action_disclosure), title));
        AppHost.tap(main.getWindow().getDecorView(), "Troubleshoot");
        // The phone's location is on and the user allows the app the location the diagnosis asks for.
        shadowOf((LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Continue");

        AppHost.waitFor(() -> AppHost.textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("DialogTitle \"REPORT SENT\""));
        List<DiagnosisStandIn.Upload> reports = host.diagnosis.files("support");
        assertEquals(1, reports.size());
        JSONObject summary = new JSONObject(reports.get(0).text).getJSONObject("Summary");
        assertEquals("help.me@example.com", summary.getString("Email"));
        assertEquals(Build.VERSION.SDK_INT + "." + Build.VERSION.RELEASE, summary.getString("OS version"));
        // The address the public address lookup saw.
        assertEquals("127.0.0.1", summary.getString("Public IP"));
    }
}
