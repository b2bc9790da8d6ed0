/*
 * Runs the device torch as a started service in one of three modes, held in mode: 0 off, 1 steady
 * light, 2 SOS blinking. Callers send on, sos or off actions through the static request methods,
 * and onStartCommand routes each to startFlashlight, startSos or turnOff. Those methods post or
 * remove a foreground notification, drive the torch through the handler object and tell the
 * registered client. A bound client registers itself and reads the state through the binder. Once
 * a second a BlinkTask compares that state with mode and sends the service a matching request,
 * while SOS runs on its own thread that toggles the torch until mode leaves 2.
 */
package app.digital.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v7.app.NotificationCompat;

import com.app.torch.TorchController;
import com.app.torch.TorchHandler;

import d.f.g.clock.R;

import java.lang.ref.WeakReference;

public class FlashlightService extends Service {

    private Handler handler;
    private TorchController torch;
    private TorchHandler controller;
    /**
     * volatile because the SOS thread reads it before every step while the main thread changes it.
     */
    private volatile int mode = 0;
    private SosThread sosThread;
    private IFlashlightClient client;

    private final IFlashlightService.Stub binder = new IFlashlightService.Stub() {
        @Override
        public int getState() {
            // Mode 0 with the torch on reports 1; mode 0 or 1 with the torch off reports 0; mode 1
            // with the torch on reports 1; mode 2 always reports 2.
            if (mode != 0 || !torch.isTorchOn()) {

                if (mode == 1 && !torch.isTorchOn())
                    return 0;

                return mode;
            }

            return 1;
        }

        @Override
        public void setClient(IFlashlightClient client) {
            FlashlightService.this.client = client;
        }

        @Override
        public void turnOff() {
            // Only forgets the client; the torch is left as it is.
            FlashlightService.this.client = null;
        }
    };

    private Notification buildNotification(String title) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setTicker(getString(R.string.flashlight_on));
        builder.setContentTitle(title);
        builder.setContentText(getString(R.string.flashlight_on));
        builder.setOngoing(true);

        builder.setSmallIcon(R.drawable.ic_stat_ic_highlight);

        // Tapping the notification opens the app's launch activity.
        PendingIntent viewIntent = PendingIntent.getActivity(this, 1, getPackageManager().getLaunchIntentForPackage(getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(viewIntent);


        // The stop button sends the off action back to this service, which onStartCommand routes
        // to turnOff.
        Intent offIntent = new Intent(this, FlashlightService.class);
        offIntent.setAction("app.digital.service.FlashlightService.off");
        PendingIntent offPendingIntent = PendingIntent.getService(this, 10, offIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.addAction(new android.support.v4.app.NotificationCompat.Action(R.drawable.ic_stat_stop, getString(R.string.flashlight_turn_off), offPendingIntent));
        return builder.build();
    }

    public static void requestOn(Context context) {
        Intent intent = new Intent(context, FlashlightService.class);
        intent.setAction("app.digital.service.FlashlightService.on");
        context.startService(intent);
    }


    private void turnOff() {
        // Setting mode to 0 before the join lets the SOS loop see a mode other than 2 and return,
        // and the interrupt cuts its current sleep short, so the join does not hang.
        if (mode != 0) {
            mode = 0;
            stopForeground(true);

            if (sosThread != null) {
                try {
                    sosThread.interrupt();
                    sosThread.join();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                sosThread = null;
            }
            controller.requestOff();

            if (client != null) {
                try {
                    client.onFlashOff();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            // The torch is released after the client has been told the flash is off.
            torch.release();
            stopSelf();
        }
    }

    public static void requestOff(Context context) {
        Intent intent = new Intent(context, FlashlightService.class);
        intent.setAction("app.digital.service.FlashlightService.off");
        context.startService(intent);
    }


    private void startSos() {
        // Repeated sos requests while already blinking are ignored; mode is set to 2 before the
        // thread starts because the thread's loop runs only while mode is 2.
        if (mode != 2) {
            startForeground(1, sosNotification());
            mode = 2;
            sosThread = new SosThread(this);
            sosThread.start();

            if (client != null) {
                try {
                    client.onSosStart();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void requestSos(Context context) {
        Intent intent = new Intent(context, FlashlightService.class);
        intent.setAction("app.digital.service.FlashlightService.sos");
        context.startService(intent);
    }

    private void startFlashlight() {
        // mode becomes 1 only after the torch request and the client callback, or at once when it
        // ends SOS.
        if (mode != 1) {
            // A running SOS blink ends first, so it cannot put the steady light out.
            if (sosThread != null) {
                mode = 1;
                try {
                    sosThread.interrupt();
                    sosThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                sosThread = null;
            }
            startForeground(1, flashlightNotification());
            controller.requestOn();
            if (client != null) {
                try {
                    client.onFlashOn();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            mode = 1;
        }
    }


    private Notification flashlightNotification() {
        return buildNotification(getString(R.string.flashlight));
    }

    private Notification sosNotification() {
        return buildNotification(getString(R.string.sos));
    }

    public void checkState() {
        if (binder != null) {
            try {
                // If the torch was switched on elsewhere while mode is 0, getState reports 1 and
                // an on request brings the service into mode 1. If mode is 1 and the torch went
                // out, getState reports 0 and an off request follows.
                switch (binder.getState()) {
                    case 0:
                        if (mode != 0)
                            requestOff(this);
                        break;
                    case 1:
                        // Sent even when mode is already 1; startFlashlight then does nothing.
                        requestOn(this);
                        break;

                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        torch = new TorchController(this);
        controller = new TorchHandler(torch);
        handler = new Handler();
        // Starts the once-a-second state poll, which reschedules itself while handler is non-null.
        handler.postDelayed(new BlinkTask(this), 1000);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Puts out the torch and ends SOS blinking.
        turnOff();
        // With handler cleared, BlinkTask stops rescheduling itself after its next run.
        handler = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Actions not listed here are ignored.
            switch (intent.getAction()) {
                case "app.digital.service.FlashlightService.on":
                    startFlashlight();
                    break;

                case "app.digital.service.FlashlightService.sos":
                    startSos();
                    break;

                case "app.digital.service.FlashlightService.off":
                    turnOff();
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    static class BlinkTask implements Runnable {

        /**
         * Weak so the pending task does not keep a destroyed service reachable.
         */
        WeakReference<FlashlightService> service;

        BlinkTask(FlashlightService service) {
            this.service = new WeakReference<>(service);
        }

        @Override
        public void run() {

            if (service.get() != null) {
                service.get().checkState();
                if (service.get().handler != null) {
                    service.get().handler.postDelayed(this, 1000);
                }
            }

        }
    }

    private static class SosThread extends Thread {

        /**
         * Positive entries are torch-on times and negative entries torch-off times, in
         * milliseconds: three 200 ms flashes, three 400 ms flashes, then three 200 ms flashes
         * again, for 5900 ms per cycle.
         */
        int[] pattern = {200, -200, 200, -200, 200, -500, 400, -200, 400, -200, 400, -500, 200, -200, 200, -200, 200, -1300};

        WeakReference<FlashlightService> owner;

        SosThread(FlashlightService service) {
            this.owner = new WeakReference<>(service);
        }

        @Override
        public void run() {
            super.run();


            while (owner.get().mode == 2) {
                for (int v : pattern) {

                    // Checked before every step, so an off or on request ends the blinking within
                    // one step rather than at the end of a cycle.
                    if (owner.get().mode != 2) return;

                    if (v > 0) {
                        owner.get().controller.requestOn();
                    } else {
                        owner.get().controller.requestOff();
                    }

                    try {
                        // An interrupt ends the sleep early; the next step then sees the new mode
                        // and returns.
                        Thread.sleep(Math.abs(v));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }


                }
            }

        }
    }

}
