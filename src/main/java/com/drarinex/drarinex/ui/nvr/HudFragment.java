package com.drarinex.drarinex.ui.nvr;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.nvrwebrtc.CpuMonitor;

import org.webrtc.StatsReport;

/**
 * Statistics of the running hub call over the video: the connection in use, the estimated
 * bandwidth, the video sent and received, and the CPU load.
 */
public class HudFragment extends Fragment {
    private TextView connectionView;
    private TextView bweView;
    private TextView videoSendView;
    private TextView videoRecvView;
    private CpuMonitor cpuMonitor;

    public void setCpuMonitor(CpuMonitor cpuMonitor) {
        this.cpuMonitor = cpuMonitor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setId(R.id.hudview_container);
        layout.setOrientation(LinearLayout.VERTICAL);
        connectionView = addStat(layout, R.id.hud_stat_connection);
        bweView = addStat(layout, R.id.hud_stat_bwe);
        videoSendView = addStat(layout, R.id.hud_stat_video_send);
        videoRecvView = addStat(layout, R.id.hud_stat_video_recv);
        return layout;
    }

    private TextView addStat(LinearLayout layout, int id) {
        TextView view = new TextView(layout.getContext());
        view.setId(id);
        view.setTextColor(0xffffffff);
        view.setShadowLayer(2, 1, 1, 0xff000000);
        layout.addView(view);
        return view;
    }

    /**
     * Shows the statistics the peer connection reported.
     */
    public void updateStats(StatsReport[] reports) {
        if (!isAdded() || connectionView == null) {
            return;
        }
        StringBuilder connection = new StringBuilder();
        StringBuilder bwe = new StringBuilder();
        StringBuilder videoSend = new StringBuilder();
        StringBuilder videoRecv = new StringBuilder();
        for (StatsReport report : reports) {
            if ("googCandidatePair".equals(report.type) && "true".equals(valueOf(report, "googActiveConnection"))) {
                append(connection, report);
            } else if ("VideoBwe".equals(report.type)) {
                append(bwe, report);
            } else if ("ssrc".equals(report.type) && report.id.contains("send") && valueOf(report, "googFrameWidthSent") != null) {
                append(videoSend, report);
            } else if ("ssrc".equals(report.type) && report.id.contains("recv") && valueOf(report, "googFrameWidthReceived") != null) {
                append(videoRecv, report);
            }
        }
        if (cpuMonitor != null) {
            connection.append("CPU ").append(cpuMonitor.getCpuUsageCurrent()).append("% (")
                    .append(cpuMonitor.getCpuUsageAverage()).append("% avg)");
        }
        connectionView.setText(connection);
        bweView.setText(bwe);
        videoSendView.setText(videoSend);
        videoRecvView.setText(videoRecv);
    }

    private static String valueOf(StatsReport report, String name) {
        for (StatsReport.Value value : report.values) {
            if (value.name.equals(name)) {
                return value.value;
            }
        }
        return null;
    }

    private static void append(StringBuilder builder, StatsReport report) {
        for (StatsReport.Value value : report.values) {
            builder.append(value.name.replace("goog", "")).append(": ").append(value.value).append('\n');
        }
    }
}
