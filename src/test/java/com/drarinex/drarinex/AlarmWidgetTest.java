package com.drarinex.drarinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.ViewPager;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidget;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetConfigureActivity;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.drarinex.ui.main.RootFragment;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The alarm widget on the home screen arms its alarm and then shows what the server says. */
@RunWith(RobolectricTestRunner.class)
public class AlarmWidgetTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void armFromTheWidgetShowsArmed() throws Exception {
        host.signUp("widget@example.com", "Secret-pass1");
        host.server.setSubscription("widget@example.com", "active");
        String camera = host.cloud("POST", "cameras", "{\"name\":\"Porch\"}").getAsJsonObject().get("_id").getAsString();
        host.cloud("POST", "services/home-alarm", "{\"name\":\"Home\",\"cameras\":[{\"_id\":\"" + camera + "\"}]}");
        MainActivity main = host.relaunch();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(RootFragment.TAB_ALERTS, false);
        AppHost.waitFor(() -> AppHost.find(main.getWindow().getDecorView(), "Home") != null); // the start's sync has the alarm

        // The launcher places the widget and opens its configuration, where the user picks the alarm.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(host.app));
        int id = widgets.createWidget(AlarmAppWidget.class, R.layout.app_widget);
        Activity configure = Robolectric.buildActivity(AlarmAppWidgetConfigureActivity.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        AppHost.waitFor(() -> AppHost.find(configure.getWindow().getDecorView(), "Home") != null);
        AppHost.tap(configure.getWindow().getDecorView(), "Home");
        View widget = widgets.getViewFor(id);
        TextView title = widget.findViewById(R.id.title);
        assertEquals("Home", title.getText().toString());
        for (int wallpaper : new int[] {Color.LTGRAY, Color.DKGRAY}) { // the title reads over a light wallpaper and a dark one
            int back = widget.getBackground() == null ? wallpaper
                    : ColorUtils.compositeColors(((GradientDrawable) widget.getBackground()).getColor().getDefaultColor(), wallpaper);
            assertTrue(ColorUtils.calculateContrast(title.getCurrentTextColor(), back) >= 3);
        }
        TextView status = widgets.getViewFor(id).findViewById(R.id.alarm_arm_status);
        assertEquals("Auto disarmed", status.getText().toString());
        // Laid out at the widget's least size (250 x 110 dp), title and status keep clear of the card's rounded edge.
        float dp = widget.getResources().getDisplayMetrics().density;
        widget.measure(View.MeasureSpec.makeMeasureSpec((int) (250 * dp), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((int) (110 * dp), View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, widget.getMeasuredWidth(), widget.getMeasuredHeight());
        float edge = ((GradientDrawable) widget.getBackground()).getCornerRadius();
        assertTrue(title.getTop() >= edge);
        for (View text : new View[] {title, status}) assertTrue(text.getLeft() >= edge && widget.getWidth() - text.getRight() >= edge);
        assertTrue(AppHost.contrast(status) >= 3); // on the status's orange, and on its red below

        widgets.getViewFor(id).findViewById(R.id.btn_arm).performClick();
        AppHost.waitFor(() -> "Armed".contentEquals(status.getText()));
        assertTrue(AppHost.contrast(status) >= 3);
        assertEquals("armed", host.cloud("GET", "services/home-alarm", null).getAsJsonArray().get(0).getAsJsonObject()
                .getAsJsonObject("schedule").get("override_mode").getAsString());
    }
}
