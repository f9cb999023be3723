// Stand-in for the device's EGL driver, as a Robolectric shadow of android.opengl.EGL14 (registered in
// robolectric.properties in place of Robolectric's ShadowEGL14, which leaves EGL_NO_DISPLAY, EGL_NO_CONTEXT and
// EGL_NO_SURFACE null as the JVM has no native class init): one default display, initialized and terminated as counted,
// one ES 2 config, contexts and pbuffer or window surfaces with handles of their own, the context
// current on each thread, and eglGetError's last error. Nothing is drawn: the GL calls made in a context run as
// Robolectric's GLES20 leaves them.
package com.drarinex.drarinex.host;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(EGL14.class)
public class ShadowDeviceEGL14 {
    private static final long DISPLAY = 1;
    private static final AtomicLong handles = new AtomicLong(DISPLAY);
    private static final Set<Long> contexts = ConcurrentHashMap.newKeySet();
    private static final Set<Long> surfaces = ConcurrentHashMap.newKeySet();
    /** eglInitialize calls not yet matched by eglTerminate, as Android's EGL counts them. */
    private static final AtomicLong initialized = new AtomicLong();
    private static final ThreadLocal<EGLContext> currentContext = new ThreadLocal<>();
    private static final ThreadLocal<Integer> error = ThreadLocal.withInitial(() -> EGL14.EGL_SUCCESS);

    @Implementation
    protected static void _nativeClassInit() {
        ReflectionHelpers.setStaticField(EGL14.class, "EGL_NO_DISPLAY", handle(EGLDisplay.class, 0));
        ReflectionHelpers.setStaticField(EGL14.class, "EGL_NO_CONTEXT", handle(EGLContext.class, 0));
        ReflectionHelpers.setStaticField(EGL14.class, "EGL_NO_SURFACE", handle(EGLSurface.class, 0));
    }

    @Implementation
    protected static EGLDisplay eglGetDisplay(int displayId) {
        return displayId == EGL14.EGL_DEFAULT_DISPLAY ? handle(EGLDisplay.class, DISPLAY) : EGL14.EGL_NO_DISPLAY;
    }

    @Implementation
    protected static boolean eglInitialize(EGLDisplay display, int[] major, int majorOffset, int[] minor, int minorOffset) {
        if (!isDisplay(display)) return fail(EGL14.EGL_BAD_DISPLAY);
        initialized.incrementAndGet();
        major[majorOffset] = 1;
        minor[minorOffset] = 4;
        return succeed();
    }

    @Implementation
    protected static boolean eglTerminate(EGLDisplay display) {
        if (!isDisplay(display)) return fail(EGL14.EGL_BAD_DISPLAY);
        initialized.updateAndGet(n -> Math.max(0, n - 1));
        return succeed();
    }

    @Implementation
    protected static boolean eglChooseConfig(EGLDisplay display, int[] attributes, int attributesOffset, EGLConfig[] configs,
                                             int configsOffset, int configSize, int[] count, int countOffset) {
        if (!ready(display)) return false;
        count[countOffset] = configSize > 0 ? 1 : 0;
        if (configSize > 0) configs[configsOffset] = handle(EGLConfig.class, DISPLAY);
        return succeed();
    }

    @Implementation
    protected static EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shared, int[] attributes, int offset) {
        if (!ready(display)) return EGL14.EGL_NO_CONTEXT;
        long id = handles.incrementAndGet();
        contexts.add(id);
        succeed();
        return handle(EGLContext.class, id);
    }

    @Implementation
    protected static boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        if (!ready(display)) return false;
        return contexts.remove(context.getNativeHandle()) ? succeed() : fail(EGL14.EGL_BAD_CONTEXT);
    }

    @Implementation
    protected static EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attributes, int offset) {
        return newSurface(display);
    }

    @Implementation
    protected static EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attributes, int offset) {
        if (window == null) {
            fail(EGL14.EGL_BAD_NATIVE_WINDOW);
            return EGL14.EGL_NO_SURFACE;
        }
        return newSurface(display);
    }

    @Implementation
    protected static boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        if (!ready(display)) return false;
        return surfaces.remove(surface.getNativeHandle()) ? succeed() : fail(EGL14.EGL_BAD_SURFACE);
    }

    @Implementation
    protected static boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        if (!ready(display)) return false;
        boolean none = context.getNativeHandle() == 0;
        if (!none && !contexts.contains(context.getNativeHandle())) return fail(EGL14.EGL_BAD_CONTEXT);
        if (!none && (!surfaces.contains(draw.getNativeHandle()) || !surfaces.contains(read.getNativeHandle()))) {
            return fail(EGL14.EGL_BAD_SURFACE);
        }
        currentContext.set(none ? null : context);
        return succeed();
    }

    @Implementation
    protected static EGLContext eglGetCurrentContext() {
        EGLContext context = currentContext.get();
        return context == null ? EGL14.EGL_NO_CONTEXT : context;
    }

    @Implementation
    protected static boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        if (!ready(display)) return false;
        if (!surfaces.contains(surface.getNativeHandle())) return fail(EGL14.EGL_BAD_SURFACE);
        return succeed();
    }

    @Implementation
    protected static boolean eglReleaseThread() {
        currentContext.remove();
        return succeed();
    }

    @Implementation
    protected static int eglGetError() {
        int last = error.get();
        error.set(EGL14.EGL_SUCCESS);
        return last;
    }

    private static EGLSurface newSurface(EGLDisplay display) {
        if (!ready(display)) return EGL14.EGL_NO_SURFACE;
        long id = handles.incrementAndGet();
        surfaces.add(id);
        succeed();
        return handle(EGLSurface.class, id);
    }

    private static boolean isDisplay(EGLDisplay display) {
        return display != null && display.getNativeHandle() == DISPLAY;
    }

    private static boolean ready(EGLDisplay display) {
        if (!isDisplay(display)) return fail(EGL14.EGL_BAD_DISPLAY);
        return initialized.get() > 0 || fail(EGL14.EGL_NOT_INITIALIZED);
    }

    private static boolean succeed() {
        error.set(EGL14.EGL_SUCCESS);
        return true;
    }

    private static boolean fail(int code) {
        error.set(code);
        return false;
    }

    private static <T> T handle(Class<T> type, long id) {
        return ReflectionHelpers.callConstructor(type, ClassParameter.from(long.class, id));
    }
}
