// Host's part under Robolectric (registered in robolectric.properties): the Vision library's barcode detector,
// whose decoding runs in Play services' native module on a device. There is no camera preview here, so nothing
// feeds frames; show(code) holds a QR code in front of the phone's camera: every detector the app has built and not
// released receives a frame through the library's own Detector.receiveFrame, and detect() decodes the code in view,
// which the library hands to the app's processor (its trackers and their callback).
package com.google.android.gms.vision.barcode;

import android.graphics.Bitmap;
import android.util.SparseArray;
import com.google.android.gms.internal.vision.zzh;
import com.google.android.gms.vision.Frame;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

@Implements(BarcodeDetector.class)
public class ShadowBarcodeDetector {
    private static final List<BarcodeDetector> detectors = new ArrayList<>();
    private static String inView;

    @RealObject
    private BarcodeDetector real;

    @Resetter
    public static void reset() {
        detectors.clear();
        inView = null;
    }

    /** The phone's camera sees this QR code; the app's detectors get a frame of it. */
    public static void show(String code) {
        inView = code;
        Frame frame = new Frame.Builder().setBitmap(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)).build();
        for (BarcodeDetector detector : new ArrayList<>(detectors)) {
            detector.receiveFrame(frame);
        }
    }

    @Implementation
    protected void __constructor__(zzh decoder) {
        detectors.add(real);
    }

    @Implementation
    protected boolean isOperational() {
        return true;
    }

    @Implementation
    protected SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> found = new SparseArray<>();
        if (inView != null) {
            Barcode barcode = new Barcode();
            barcode.format = Barcode.QR_CODE;
            barcode.valueFormat = Barcode.TEXT;
            barcode.rawValue = inView;
            barcode.displayValue = inView;
            found.append(0, barcode);
        }
        return found;
    }

    @Implementation
    protected void release() {
        detectors.remove(real);
    }
}
