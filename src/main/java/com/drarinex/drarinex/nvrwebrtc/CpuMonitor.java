package com.drarinex.drarinex.nvrwebrtc;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Samples the device's CPU load from /proc/stat every two seconds while resumed, for the call
 * screen's statistics. Where /proc/stat can't be read the load stays 0.
 */
public class CpuMonitor {
    private static final long SAMPLE_INTERVAL_MS = 2000;
    // Samples that make up the average.
    private static final int AVERAGE_SAMPLES = 5;

    private final Handler handler;
    private final int[] samples = new int[AVERAGE_SAMPLES];
    private int sampleCount = 0;
    private long lastIdle = -1;
    private long lastTotal = -1;
    private volatile int cpuCurrent = 0;
    private volatile int cpuAverage = 0;
    private boolean running = false;

    private final Runnable sampler = new Runnable() {
        @Override
        public void run() {
            sample();
            handler.postDelayed(this, SAMPLE_INTERVAL_MS);
        }
    };

    public CpuMonitor(Context context) {
        HandlerThread thread = new HandlerThread("CpuMonitor");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public synchronized void resume() {
        if (!running) {
            running = true;
            handler.post(sampler);
        }
    }

    public synchronized void pause() {
        running = false;
        handler.removeCallbacks(sampler);
    }

    /**
     * The load over the last interval, in percent.
     */
    public int getCpuUsageCurrent() {
        return cpuCurrent;
    }

    /**
     * The load over the last few intervals, in percent.
     */
    public int getCpuUsageAverage() {
        return cpuAverage;
    }

    private void sample() {
        // The first line adds up the time of all CPUs: user nice system idle iowait irq softirq ...
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
            String line = reader.readLine();
            if (line == null || !line.startsWith("cpu ")) {
                return;
            }
            String[] fields = line.trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < fields.length; i++) {
                total += Long.parseLong(fields[i]);
            }
            long idle = Long.parseLong(fields[4]) + (fields.length > 5 ? Long.parseLong(fields[5]) : 0);
            if (lastTotal >= 0 && total > lastTotal) {
                long busy = (total - lastTotal) - (idle - lastIdle);
                cpuCurrent = (int) Math.max(0, Math.min(100, busy * 100 / (total - lastTotal)));
                samples[sampleCount % AVERAGE_SAMPLES] = cpuCurrent;
                sampleCount++;
                int count = Math.min(sampleCount, AVERAGE_SAMPLES);
                int sum = 0;
                for (int i = 0; i < count; i++) {
                    sum += samples[i];
                }
                cpuAverage = sum / count;
            }
            lastTotal = total;
            lastIdle = idle;
        } catch (IOException | RuntimeException e) {
            // Not readable here; the load stays as it was.
        }
    }
}
