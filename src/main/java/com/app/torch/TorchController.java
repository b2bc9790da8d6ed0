/*
 * Switches the torch through one of two backends chosen by API level. From API 23 it uses a lazily
 * created CameraTorch; below that it uses the legacy Camera, with the flash mode set to torch and
 * the preview started. All fields are static, so every instance shares one camera and one
 * CameraTorch, and each new instance overwrites the stored context.
 */
package com.app.torch;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

public class TorchController {
    private static final String tag = TorchController.class.getSimpleName();
    private static Camera camera;
    private static Camera.Parameters parameters;
    private static Context context;
    private static boolean useCamera2;
    private static CameraTorch cameraTorch;

    public TorchController(Context ctx) {
        context = ctx;
        useCamera2 = supportsCamera2();
    }

    private void setTorch(boolean on) {
        cameraTorch.setTorch(on);
    }

    // CameraManager torch control is available from API 23 on
    private boolean supportsCamera2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private void initCameraTorch() {
        if (cameraTorch == null) {
            cameraTorch = new CameraTorch(context);
        }
    }

    private void openCamera() {
        // The camera is opened only once on the legacy path; an open that throws leaves camera
        // null, so turnOn tries again on its next call.
        if (!useCamera2 && camera == null) {
            try {
                camera = Camera.open();
                parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            } catch (Exception e) {
                Log.e(tag, "setup mCamera " + e.getMessage());
            }
        }
    }

    public void turnOn() {
        if (useCamera2) {
            if (cameraTorch == null) {
                initCameraTorch();
            }
            setTorch(true);
        } else {

            if (camera == null || parameters == null) {
                openCamera();
            }
            if (camera != null && parameters != null) {
                try {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(parameters);
                    camera.startPreview();
                } catch (Throwable e) {
                }
            }
        }
    }

    public void turnOff() {
        if (supportsCamera2()) {
            // When no CameraTorch exists yet, this branch only creates it and sends no off
            // request.
            if (cameraTorch == null) {
                initCameraTorch();
            } else {
                setTorch(false);
            }
        } else {
            if (camera != null && parameters != null) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            }
        }
    }

    public boolean isTorchOn() {
        boolean state = false;
        if (supportsCamera2()) {
            if (cameraTorch == null) {
                initCameraTorch();
            }
            // On API 23 and up this is the flag the callback last set, false until the system
            // first reports a change.
            state = cameraTorch.isTorchOn();
        } else {
            if (camera != null && parameters != null) {
                state = Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode());
            }
        }
        return state;
    }

    public void release(){
        // Turning off first leaves the legacy flash mode off before the camera is freed;
        // cameraTorch is kept.
        if(isTorchOn()) {
            turnOff();
        }
        if(camera != null){
            camera.release();
            camera = null;
        }
    }
}
