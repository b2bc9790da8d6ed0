/*
 * Keeps itself in the foreground with an ongoing notification whose collapsed and expanded layouts
 * come from two custom RemoteViews. Each start command posts that notification again under id 1.
 * Tapping it sends the off action to FlashlightService rather than opening an activity. Binding is
 * not supported, since onBind returns null.
 */
package app.digital.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v7.app.NotificationCompat;
import android.widget.RemoteViews;

import d.f.g.clock.R;

public class NotificationClockService extends Service {


    private Notification buildNotification() {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setTicker("FlashLight on");
        builder.setContentTitle("Sport Clock SOS");
        builder.setContentText("Touch to off");
        builder.setOngoing(true);
        builder.setSmallIcon(R.drawable.ic_highlight_black_48dp);

        // The expanded layout goes to setCustomBigContentView and the collapsed one to setContent.
        RemoteViews bigView = new RemoteViews(getPackageName(), R.layout.n_tb);
        RemoteViews smallView = new RemoteViews(getPackageName(), R.layout.n_t);

        builder.setContent(smallView);
        builder.setCustomBigContentView(bigView);


        Intent offIntent = new Intent(this, FlashlightService.class);
        offIntent.setAction("app.digital.service.FlashlightService.off");
        // Flags 0 reuses a matching PendingIntent if one exists, leaving its extras unchanged.
        PendingIntent offPendingIntent = PendingIntent.getService(this, 1, offIntent, 0);
        builder.setContentIntent(offPendingIntent);
        return builder.build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(1, buildNotification());
        return super.onStartCommand(intent, flags, startId);
    }
}
