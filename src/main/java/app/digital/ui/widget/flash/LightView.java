/*
 * A panel with flashlight and SOS buttons that drives FlashlightService. On attach it binds to the
 * service and starts a one-second poll. Once connected, it registers a FlashStateListener as the
 * service client. The polled and the pushed state (0 off, 1 flashlight, 2 SOS) both reach the
 * buttons through that listener. Clicks read the current state and toggle it through
 * FlashlightService's static request methods. Detaching unbinds the service and ends the poll.
 */
package app.digital.ui.widget.flash;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import app.digital.service.FlashlightService;
import app.digital.service.IFlashlightClient;
import app.digital.service.IFlashlightService;
import app.digital.ui.widget.TintImageView;

import com.app.listener.TorchStateListener;
import com.common.Analytics;

import d.f.g.clock.R;

import java.lang.ref.WeakReference;

@RemoteViews.RemoteView
public class LightView extends LinearLayout implements View.OnClickListener {

    protected TintImageView flashlightButton;
    protected TintImageView sosButton;
    private Handler handler;
    private IFlashlightService service;
    /**
     * Created once in init and handed to the service on every new connection.
     */
    private IFlashlightClient.Stub listener;
    private TorchStateListener torchStateListener;

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            service = IFlashlightService.Stub.asInterface(iBinder);
            try {
                // Registers for pushed changes; updateState then syncs the buttons at once instead
                // of waiting for the next poll.
                service.setClient(listener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            updateState();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            try {
                service.turnOff();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // The dead binder is dropped; the next connection hands over a live one.
            service = null;
        }
    };

    public LightView(Context context) {
        super(context);
        init();
    }

    public LightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LightView(Context context, AttributeSet attrs, int defStyleAttr,
                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_light, this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.rect);

        flashlightButton = (TintImageView) findViewById(R.id.flashlight);
        sosButton = (TintImageView) findViewById(R.id.sos);
        flashlightButton.setOnClickListener(this);
        sosButton.setOnClickListener(this);

        // The listener holds this view only weakly.
        listener = new FlashStateListener(this);
    }

    /** Maps the service state (0 off, 1 flashlight, 2 SOS) onto the buttons. */
    public void updateState() {
        // service is null before the first connection and after a disconnect, so calls then do
        // nothing.
        if (service != null) {
            try {
                switch (service.getState()) {
                    case 1:
                        listener.onFlashOn();
                        break;
                    case 2:
                        listener.onSosStart();
                        break;
                    case 0:
                        listener.onFlashOff();
                        break;
                    // Any other state value leaves the buttons as they are.
                    default:
                        break;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void refreshState() {
        updateState();
    }

    public void stopSos() {
        try {
            if (service != null) {
                // Requests off only while SOS is running.
                if (service.getState() == 2) {
                    FlashlightService.requestOff(getContext());
                } else if (Build.VERSION.SDK_INT < 23) {
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Created on the attaching thread's looper, and the first poll runs one second after
        // attach.
        handler = new Handler();
        handler.postDelayed(new UpdateRunnable(this), 1000);

        Intent intent = new Intent(getContext(), FlashlightService.class);
        // The service binds asynchronously, so service stays null, and clicks are ignored, until
        // onServiceConnected runs.
        getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        Resources res = getResources();
        Drawable drawable = res.getDrawable(R.drawable.ic_highlight_black_48dp);
        flashlightButton.setImageDrawable(drawable);
    }

    @Override
    public void onClick(View view) {
        // Stays 0 if getState throws, so the tap is then handled as if the light were off.
        int state = 0;
        if (service != null) {
            try {
                state = service.getState();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            switch (view.getId()) {
                case R.id.flashlight: {
                    // Toggles on state 1 only. From 0 or 2 it requests the flashlight, so a tap
                    // during SOS switches modes. Analytics and the torch listener hear only about
                    // on-requests.
                    if (state == 1) {
                        FlashlightService.requestOff(getContext());
                    } else {
                        Analytics.onEvent("com/utils/flashlight");
                        FlashlightService.requestOn(getContext());
                        if (torchStateListener != null) {
                            torchStateListener.onTorchOn();
                        }
                    }
                }
                break;
                case R.id.sos: {
                    // The same toggle for SOS: state 2 turns it off, and any other state starts
                    // SOS.
                    if (state == 2) {
                        FlashlightService.requestOff(getContext());
                    } else {
                        Analytics.onEvent("sos");
                        FlashlightService.requestSos(getContext());
                    }

                }
                break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the bindService call in onAttachedToWindow. Clearing handler stops
        // UpdateRunnable from re-posting itself.
        getContext().unbindService(serviceConnection);
        handler = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setTorchStateListener(TorchStateListener torchStateListener) {
        this.torchStateListener = torchStateListener;
    }

    /**
     * Applies one tint to both buttons; alpha still marks which mode is active.
     */
    public void setColor(int color) {
        flashlightButton.setTintColor(color);
        sosButton.setTintColor(color);
    }

    /** Polls the service state every second while the view is attached. */
    static class UpdateRunnable implements Runnable {
        /**
         * Held weakly so a pending post does not keep a detached view alive.
         */
        WeakReference<LightView> viewRef;

        UpdateRunnable(LightView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            if (viewRef.get() != null) {
                viewRef.get().updateState();
                // Re-posts only while handler is set, so after detach the loop ends with at most
                // one further run.
                if (viewRef.get().handler != null) {
                    viewRef.get().handler.postDelayed(this, 1000);
                }
            }
        }
    }
}
