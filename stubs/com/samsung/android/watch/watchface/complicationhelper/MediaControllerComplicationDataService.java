/*
 * Stand-in for the complication helper's media controller service. A client sends what 0
 * (REQUEST_MEDIA_INFO) with replyTo; the service answers with a Bundle {"title", "playbackState"}
 * of the media session that a start or a test sets with setMedia, and sends every later setMedia to
 * the clients that asked.
 */
package com.samsung.android.watch.watchface.complicationhelper;

import android.app.Service;
import android.content.Intent;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class MediaControllerComplicationDataService extends Service {
    private final List<Messenger> clients = new ArrayList<>();
    private String title = "";
    private PlaybackState playbackState = new PlaybackState.Builder().setState(PlaybackState.STATE_NONE, 0, 1f).build();
    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 0 && msg.replyTo != null) {
            clients.add(msg.replyTo);
            send(msg.replyTo);
        }
        return true;
    }));

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    /** Host side: the media session now plays title in state (a PlaybackState.STATE_* value). */
    public void setMedia(String title, int state) {
        this.title = title;
        playbackState = new PlaybackState.Builder().setState(state, 0, 1f).build();
        for (Messenger client : new ArrayList<>(clients)) {
            send(client);
        }
    }

    private void send(Messenger client) {
        Message reply = Message.obtain(null, 0);
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putParcelable("playbackState", playbackState);
        reply.setData(data);
        try {
            client.send(reply);
        } catch (RemoteException e) {
            clients.remove(client);
        }
    }
}
