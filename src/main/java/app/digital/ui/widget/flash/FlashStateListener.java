/*
 * Receives flashlight state callbacks from the flashlight service and reflects them on a
 * LightView's two buttons. Full alpha marks the active mode and 0.4 marks an inactive one. These
 * calls can arrive on binder threads when made remotely, so each one posts its change to the main
 * looper. The view is held weakly, so a listener kept by the service does not keep a detached view
 * alive.
 */
package app.digital.ui.widget.flash;

import android.os.Handler;
import android.os.Looper;

import app.digital.service.IFlashlightClient;

import com.common.WeakRefUtils;

import java.lang.ref.WeakReference;

public class FlashStateListener extends IFlashlightClient.Stub {

    /**
     * Read from posted runnables, where the view may already have been collected.
     */
    WeakReference<LightView> viewRef;
    Handler handler;

    public FlashStateListener(LightView view) {
        this.viewRef = new WeakReference<>(view);
        // Bound to the main looper whatever thread creates the listener, so alpha changes always
        // run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFlashOn() {
        // The reference is checked before posting and again when the runnable runs, because the
        // view can be collected in between.
        if (!WeakRefUtils.isCleared(viewRef)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (viewRef.get() != null) {
                        // Reaches the protected button fields directly; this works because the
                        // classes share a package.
                        viewRef.get().flashlightButton.setAlpha(1F);
                        viewRef.get().sosButton.setAlpha(0.4F);
                    }
                }
            });
        }
    }

    @Override
    public void onSosStart() {
        if (!WeakRefUtils.isCleared(viewRef)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (viewRef.get() != null) {
                        viewRef.get().flashlightButton.setAlpha(0.4F);
                        viewRef.get().sosButton.setAlpha(1F);
                    }
                }
            });
        }
    }

    @Override
    public void onFlashOff() {
        if (!WeakRefUtils.isCleared(viewRef)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (viewRef.get() != null) {
                        viewRef.get().flashlightButton.setAlpha(0.4F);
                        viewRef.get().sosButton.setAlpha(0.4F);
                    }
                }
            });
        }
    }
}
