/*
 * Turns the flashlight on or off through CameraManager. The constructor registers a callback that
 * copies every reported torch change into torchOn. setTorch targets the first listed camera and
 * swallows any failure, so isTorchOn reflects only what the system reports back, not what was last
 * requested.
 */
package com.app.torch;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;

public class CameraTorch {
    private Context context;
    final CameraManager cameraManager;
    boolean torchOn;

    public CameraTorch(Context context) {
        this.context = context.getApplicationContext();
        this.cameraManager = (CameraManager) this.context.getSystemService(Context.CAMERA_SERVICE);
        CameraManager.TorchCallback torchCallback = new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                super.onTorchModeChanged(cameraId, enabled);
                // A change reported for any camera id overwrites this flag.
                torchOn = enabled;
            }

            @Override
            public void onTorchModeUnavailable(String cameraId) {
                super.onTorchModeUnavailable(cameraId);
            }
        };

        // The no-argument Handler binds to the calling thread's Looper, so this constructor must
        // run on a thread that has one.
        cameraManager.registerTorchCallback(torchCallback, new Handler());
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void setTorch(boolean state) {
        try {
            String[] cameraIds = cameraManager.getCameraIdList();
            if (cameraIds.length > 0)
                cameraManager.setTorchMode(cameraIds[0], state);
        } catch (Throwable e) {
        }
    }

    public boolean isTorchOn() {
        return torchOn;
    }
}
