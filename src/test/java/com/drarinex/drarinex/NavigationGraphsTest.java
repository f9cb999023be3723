package com.drarinex.drarinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.FragmentNavigator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Each navigation graph the hosts set inflates and starts where its host expects. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationGraphsTest {

    @Test
    public void graphsInflateWithTheirStartDestinations() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NavController controller = new NavController(activity);
        controller.getNavigatorProvider().addNavigator(
                new FragmentNavigator(activity, activity.getSupportFragmentManager(), android.R.id.content));
        int[][] graphs = {
            {R.navigation.splash_nav_graph, R.id.splashFragment},
            {R.navigation.nav_graph, R.id.rootFragment},
            {R.navigation.add_camera_nav_graph, R.id.chooseCameraType},
            {R.navigation.alarm_settings_nav_graph, R.id.alarmSettingFragment},
            {R.navigation.app_setting_nav_graph, R.id.appSettingsFragment},
            {R.navigation.win_hub, R.id.winHubListFragment},
            {R.navigation.multi_live_view_player_nav_graph, R.id.multi_player},
        };
        for (int[] g : graphs) {
            NavGraph graph = controller.getNavInflater().inflate(g[0]);
            assertEquals(g[1], graph.getStartDestination());
            assertNotNull(graph.findNode(g[1]));
        }
    }
}
