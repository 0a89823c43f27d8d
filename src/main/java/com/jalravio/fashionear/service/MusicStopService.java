/*
 * Keeps a foreground notification with a custom layout showing the current track and previous,
 * next and play buttons, and turns button taps into player commands. onCreate builds the shared
 * RemoteViews and builder, points each button at a PendingIntent that restarts this same service
 * with a "music" extra, and posts the first notification. onStartCommand reads that extra, drives
 * the SingleMediaPlayer instance, swaps the play button image and reposts through startForeground
 * with the same builder and id. Other components can also send "start", "updata" or "pause", or
 * bind and reach the instance through MyBinder.
 */
package com.jalravio.fashionear.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.PlayActivity;
import com.jalravio.fashionear.media.SingleMediaPlayer;

/**
 * 前台页面运行
 */
public class MusicStopService extends Service {
    /**
     * notify and startForeground both use this id, so each repost replaces the notification made
     * in onCreate instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1;
    private boolean isStart = false;
    NotificationManager manager;
    private RemoteViews remoteViews;
    private IntentFilter intentFilter;
    private NotificationCompat.Builder builder;
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
    /**
     * onBind returns this object; a bound client casts it to MyBinder and calls getService to
     * reach the running instance.
     */
    public final IBinder binder = new MyBinder();

    public class MyBinder extends Binder {
        public MusicStopService getService() {
            return MusicStopService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // This one RemoteViews object is kept and edited by every later command, and the builder
        // holds it as its content, so each build shows the latest texts and icons.
        remoteViews = new RemoteViews(getPackageName(), R.layout.notify_tittle);

        Intent intent = new Intent(this, MusicStopService.class);
        intent.putExtra("music","up");
        // Each button gets its own request code because PendingIntents that differ only in extras
        // count as the same one; with a shared code FLAG_UPDATE_CURRENT would overwrite the extra
        // and every button would send the last command.
        PendingIntent intent_up =

                PendingIntent.getService(getBaseContext(), 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.notifi_up, intent_up);
        Intent intent2 = new Intent(this, MusicStopService.class);
        intent2.putExtra("music","down");

        PendingIntent intent_next =
                PendingIntent.getService(getBaseContext(), 1, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.notifi_next, intent_next);
        Intent intent4 = new Intent(this, MusicStopService.class);
        intent4.putExtra("music","play");

        PendingIntent intent_play =
                PendingIntent.getService(getBaseContext(), 3, intent4, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.notifi_play, intent_play);

        Intent intent6 = new Intent(this, MusicStopService.class);
        intent6.putExtra("music","open");


        PendingIntent intent_open =
                PendingIntent.getService(getBaseContext(), 0, intent6, PendingIntent.FLAG_UPDATE_CURRENT);

        remoteViews.setOnClickPendingIntent(R.id.notifi_img, intent_open);
        builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.mipmap.logo);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
        // Tapping the notification body opens PlayActivity; FLAG_CANCEL_CURRENT replaces an
        // earlier PendingIntent with the same request code.
        Intent notifyIntent = new Intent(getApplicationContext(), PlayActivity.class);

        PendingIntent pendingIntent =
                PendingIntent.getActivity(getBaseContext(), 0, notifyIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT);
        Notification build = builder.setContentIntent(pendingIntent).setContent(remoteViews).build();
        manager.notify(NOTIFICATION_ID, build);



    }


    /**
     * Handles "updata": writes the "name" and "sing" extras into the title and artist views, then
     * puts the service in the foreground under the shared id.
     */
    void init(Intent intent) {
        Notification notification = builder.build();
        String name = intent.getStringExtra("name");
        String singName = intent.getStringExtra("sing");
        String thumb = intent.getStringExtra("thumb");
        if (thumb != null && !thumb.startsWith("http")) {
            if (thumb.startsWith("images")) {
                thumb = "http://media.example/" + thumb;
            }
        }

        remoteViews.setTextViewText(R.id.notifi_music_name, name);
        remoteViews.setTextViewText(R.id.notifi_music_author, singName);
        startForeground(NOTIFICATION_ID, notification);
    }

    /**
     * A null intent, which the system may pass when it restarts the service, skips all command
     * handling.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {

        // "start" only shows the play-state icon and goes to the foreground; the player is not
        // touched.
        if ("start".equals(intent.getStringExtra("music"))) {
            remoteViews.setImageViewResource(R.id.notifi_play, R.mipmap.notify_play);
            startForeground(NOTIFICATION_ID, builder.build());
        } else if (intent.getStringExtra("music").equals("updata")) {
            init(intent);
        } else if (intent.getStringExtra("music").equals("up")) {

            // "up" and "down" come from the previous and next buttons; the player switches track
            // and the notification is reposted as is.
            SingleMediaPlayer.getInstance().up();

            startForeground(NOTIFICATION_ID, builder.build());

        } else if (intent.getStringExtra("music").equals("down")) {

            SingleMediaPlayer.getInstance().down();

            startForeground(NOTIFICATION_ID, builder.build());

        } else if (intent.getStringExtra("music").equals("play")) {
            // "play" toggles: a playing track is paused and the button shows the stopped image,
            // otherwise playback resumes and it shows the play image.
            if (SingleMediaPlayer.getInstance().isPlaying()) {
                SingleMediaPlayer.getInstance().pause();
                remoteViews.setImageViewResource(R.id.notifi_play, R.mipmap.notifi_stop);
                startForeground(NOTIFICATION_ID, builder.build());
            } else {
                SingleMediaPlayer.getInstance().reStart();
                remoteViews.setImageViewResource(R.id.notifi_play, R.mipmap.notify_play);
                startForeground(NOTIFICATION_ID, builder.build());


            }

        } else if (intent.getStringExtra("music").equals("pause")) {
            // "pause" only changes the icon and reposts; it does not call the player.
            remoteViews.setImageViewResource(R.id.notifi_play, R.mipmap.notifi_stop);
            startForeground(NOTIFICATION_ID, builder.build());
        }
    isStart=true;
}
        return super.onStartCommand(intent, flags, startId);
        }

}
