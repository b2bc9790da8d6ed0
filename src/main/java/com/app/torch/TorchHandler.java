package com.app.torch;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Runs torch changes on this handler's looper thread and holds the controller only weakly.
 */
public class TorchHandler extends Handler {
    private final WeakReference<TorchController> controller;
    public TorchHandler(TorchController controller) {
        this.controller = new WeakReference<TorchController>(controller);
    }

    public void requestOn(){
        sendEmptyMessage(1);
    }

    public void requestOff(){
        sendEmptyMessage(0);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // A what of 1 turns the torch on; 0 or less turns it off. A collected controller drops it.
        TorchController torch = controller.get();
        if(torch == null){
            return;
        }
        if(msg.what > 0){
            torch.turnOn();
        }else{
            torch.turnOff();
        }
    }
}
