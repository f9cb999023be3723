// Stand-in for the device's microphone, installed through Robolectric's ShadowAudioRecord: an AudioRecord hears the
// room (a quiet one: silence) in real time at its own rate, channels and sample size. A blocking read returns once
// that much sound has come in; a non-blocking read takes what has come in. The record keeps what came in up to its
// buffer's size; older sound is lost, as on a device whose app did not read in time. AppHost installs it at every
// process start.
package com.drarinex.drarinex.host;

import android.media.AudioFormat;
import android.media.AudioRecord;
import java.util.Arrays;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

public final class DeviceMicrophone implements ShadowAudioRecord.AudioRecordSource {
    private final long bytesPerSecond;
    /** How long a sound the record's buffer (the size the app gave) holds, in nanoseconds. */
    private final long bufferNanos;
    /** How far (System.nanoTime) the sound handed to the app reaches; the first read starts at its own time. */
    private long heardUntil = Long.MIN_VALUE;

    private DeviceMicrophone(AudioRecord record) {
        int sampleBytes = record.getAudioFormat() == AudioFormat.ENCODING_PCM_8BIT ? 1
                : record.getAudioFormat() == AudioFormat.ENCODING_PCM_FLOAT ? 4 : 2;
        bytesPerSecond = (long) record.getSampleRate() * record.getChannelCount() * sampleBytes;
        int bufferBytes = ReflectionHelpers.getField(record, "mNativeBufferSizeInBytes");
        bufferNanos = bufferBytes * 1_000_000_000L / bytesPerSecond;
    }

    /** Every AudioRecord the app makes hears through the phone's microphone. */
    public static void install() {
        ShadowAudioRecord.setSourceProvider(DeviceMicrophone::new);
    }

    @Override
    public synchronized int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
        int size = hear(sizeInBytes, isBlocking);
        Arrays.fill(audioData, offsetInBytes, offsetInBytes + size, (byte) 0);
        return size;
    }

    @Override
    public synchronized int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
        int size = hear(sizeInShorts * 2, isBlocking) / 2;
        Arrays.fill(audioData, offsetInShorts, offsetInShorts + size, (short) 0);
        return size;
    }

    /** Waits, if blocking, until this many bytes of sound have come in; returns how many the app gets. */
    private int hear(int bytes, boolean blocking) {
        long now = System.nanoTime();
        heardUntil = heardUntil == Long.MIN_VALUE ? now : Math.max(heardUntil, now - bufferNanos);
        if (!blocking) {
            bytes = (int) Math.min(bytes, (now - heardUntil) * bytesPerSecond / 1_000_000_000L);
        }
        heardUntil += bytes * 1_000_000_000L / bytesPerSecond;
        try {
            // The real time the sound takes to come in (Robolectric's SystemClock.sleep would not wait).
            Thread.sleep(Math.max(heardUntil - now, 0) / 1_000_000L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return bytes;
    }
}
