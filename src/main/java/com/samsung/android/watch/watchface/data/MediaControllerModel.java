/*
 * Keeps the current media title and playback status and publishes them under
 * MEDIA_CONTROLLER_TITLE and MEDIA_CONTROLLER_PLAYBACK_STATE. Data arrives by two paths: a bound
 * service that answers a Messenger request through handleMediaControllerMessage, and, below SDK
 * 33, a content provider whose changes are observed, queried on the executor and passed to
 * applyMediaData on the main thread. Both paths update the same title and playbackStatus fields
 * and either notify at once when visible or set pendingPublish, which onVisible flushes.
 * Registration needs notify requests and a ready system, and onCreate must run first to set up the
 * readiness watcher, reply messenger and initial status.
 */
package com.samsung.android.watch.watchface.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.database.Cursor;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import app.logging.WatchfaceLogger;

import app.watch.SystemReadyWatcher;

public class MediaControllerModel extends BaseModel {
    private static final ComponentName RECEIVER_COMPONENT = new ComponentName(
            "com.samsung.android.watch.watchface.companionhelper",
            "com.samsung.android.watch.watchface.companionhelper.CommonDataBroadcastReceiver");
    private static final Uri CONTROLLER_URI = Uri.parse(
            "content://com.samsung.android.watch.watchface.companionhelper.stylizertutorial.provider/media_controller");
    /**
     * Five minutes, 300000 ms, the shortest gap between two nudge broadcasts.
     */
    private static final long NUDGE_INTERVAL = TimeUnit.MINUTES.toMillis(5L);
    private IBinder binder;
    private ServiceConnection connection;
    /**
     * One flag covers both values, so a flush resends title and status even if only one changed
     * while hidden.
     */
    private boolean pendingPublish = false;
    private Messenger replyMessenger;
    private Messenger serviceMessenger;
    private PlaybackStatus playbackStatus;
    /**
     * Tracks whether the service bind and provider hooks were set up, so that registerReceiver and
     * unregisterReceiver each act only once per cycle.
     */
    private boolean registered = false;
    /**
     * Starts empty; both update paths skip a null title, so the last non-null title is kept.
     */
    private String title = "";
    /**
     * Receives provider results, posted with what 1 from the observer's executor task.
     */
    private final MediaControllerHandler handler = new MediaControllerHandler(this);
    /**
     * Change callbacks come on the main looper, but the provider query moves to the executor, and
     * its result is posted back so that applyMediaData runs on the main thread.
     */
    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            acquireExecutor().execute(this::refreshMediaData);
        }

        private void refreshMediaData() {
            MediaControllerData mediaData = new MediaControllerData();
            fetchMediaData(mediaData);
            Message msg = handler.obtainMessage(1, mediaData);
            handler.sendMessage(msg);
        }
    };
    /**
     * Non-null only below SDK 33 while registered; it is created in registerReceiver and dropped
     * in unregisterReceiver.
     */
    private MediaControllerNudger nudger = null;
    private SystemReadyWatcher connectionManager = null;
    private final SystemReadyWatcher.ReadyListener connectionListener = this::registerIfConnected;

    public MediaControllerModel(Context context, String modelType) {
        super(context, modelType);
    }

    private void registerIfConnected() {
        if (connectionManager.isSystemReady()) {
            registerReceiver();
        }
    }


    @Override
    public void onVisible() {
        if (!connectionManager.isSystemReady()) {
            connectionManager.refresh();
        }

        if (pendingPublish) {
            pendingPublish = false;
            notifyListeners(new TypeKey(DataType.MEDIA_CONTROLLER_TITLE),
                    new DataValue(this.getTitle()), false);
            notifyListeners(new TypeKey(DataType.MEDIA_CONTROLLER_PLAYBACK_STATE),
                    new DataValue(this.getPlaybackStateValue()), false);
        }
        // Copied to a local so the null check and the call use the same instance.
        MediaControllerNudger localNudger = this.nudger;
        if (localNudger != null) {
            localNudger.nudge();
        }
    }

    // Binds to the media controller service and sends it the given action once connected.
    private void connectService(int action) {
        // Each call replaces the stored connection, which unbindService later uses.
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder ibinder) {
                WatchfaceLogger.secDebugLazy("ModelMediaController",
                        () -> "onServiceConnected name:" + name);
                binder = ibinder;
                serviceMessenger = new Messenger(binder);
                // The action code becomes Message.what with both args 0; replyTo routes the
                // service's answer to handleMediaControllerMessage on the main looper.
                Message msg = Message.obtain(null, action, 0, 0);
                msg.replyTo = replyMessenger;
                try {
                    serviceMessenger.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                WatchfaceLogger.secDebugLazy("ModelMediaController",
                        () -> "onServiceDisconnected name:" + name);
            }

            @Override
            public void onBindingDied(ComponentName name) {
                WatchfaceLogger.secDebugLazy("ModelMediaController",
                        () -> "onBindingDied name:" + name);
                // A dead binding is unbound and cleared, then bound again, always with
                // REQUEST_MEDIA_INFO whatever action the first bind sent.
                context.unbindService(connection);
                clearConnection();
                connectService(MediaAction.REQUEST_MEDIA_INFO.getAction());
            }
        };

        try {
            WatchfaceLogger.debugLazy("ModelMediaController", MediaControllerModel::getBindingDescription);
            Intent intent = new Intent().setComponent(new ComponentName("com.samsung.android.watch.watchface.complicationhelper", "com.samsung.android.watch.watchface.complicationhelper.MediaControllerComplicationDataService"));
            // A bind failure is only logged; registered stays true, so registerReceiver won't try
            // again until unregisterReceiver runs.
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            WatchfaceLogger.error("ModelMediaController", "Failed to bind service: " + e.getMessage());
        }
    }

    private static String getBindingDescription() {
        return "Binding with service: com.samsung.android.watch.watchface.complicationhelper Class: com.samsung.android.watch.watchface.complicationhelper.MediaControllerComplicationDataService";
    }

    /**
     * Clear existing connection
     */
    private void clearConnection() {
        this.connection = null;
        this.binder = null;
        this.serviceMessenger = null;
    }

    /**
     * Maps provider status codes 0 to 3 to the enum value with the same code; anything else is
     * logged and becomes ERROR, so the default -1 from an unfilled MediaControllerData gives
     * ERROR.
     */
    private PlaybackStatus toStatus(int i) {
        if (i == 0) {
            return PlaybackStatus.NONE;
        }
        if (i == 1) {
            return PlaybackStatus.STOPPED;
        }
        if (i == 2) {
            return PlaybackStatus.PAUSED;
        }
        if (i == 3) {
            return PlaybackStatus.PLAYING;
        }
        WatchfaceLogger.error("ModelMediaController", "unhandled status : " + i);
        return PlaybackStatus.ERROR;
    }

    /**
     * Same mapping applied to PlaybackState.getState(), whose platform constants NONE, STOPPED,
     * PAUSED and PLAYING are 0 to 3; a null state returns ERROR without logging.
     */
    private PlaybackStatus toStatusFromPlayback(PlaybackState playbackState) {
        if (null != playbackState) {
            int iState = playbackState.getState();
            if (iState == 0) {
                return PlaybackStatus.NONE;
            }
            if (iState == 1) {
                return PlaybackStatus.STOPPED;
            }
            if (iState == 2) {
                return PlaybackStatus.PAUSED;
            }
            if (iState == 3) {
                return PlaybackStatus.PLAYING;
            }
            WatchfaceLogger.error("ModelMediaController",
                    "unhandled playbackState : " + playbackState.getState());
        }
        return PlaybackStatus.ERROR;
    }

    /**
     * Used as the Handler.Callback of replyMessenger; false for a message without a bundle, true
     * once the bundle has been applied.
     */
    private boolean handleMediaControllerMessage(Message message) {
        WatchfaceLogger.error("ModelMediaController",
                "handleMediaControllerMessage() : " + message.what);
        Bundle data = message.getData();
        if (data == null) {
            return false;
        }
        String title = data.getString("title");
        PlaybackStatus playbackStatus = toStatusFromPlayback(data.getParcelable("playbackState"));
        WatchfaceLogger.error("ModelMediaController", "state = " + playbackStatus + ", title = " + title);

        boolean needToNotifyTitleUpdate = false;
        boolean needToNotifyPbsUpdate = false;
        // A null title leaves the stored one alone; status is compared by enum identity.
        if (title != null && !title.equals(this.title)) {
            this.title = title;
            needToNotifyTitleUpdate = true;
        }
        if (playbackStatus != this.playbackStatus) {
            this.playbackStatus = playbackStatus;
            needToNotifyPbsUpdate = true;
        }

        // Title is sent before status on this path, while applyMediaData sends status first.
        if (needToNotifyTitleUpdate) {
            if (this.isVisible()) {
                notifyListeners(new TypeKey(DataType.MEDIA_CONTROLLER_TITLE),
                        new DataValue(this.getTitle()), false);
            } else {
                pendingPublish = true;
            }
        }

        if (needToNotifyPbsUpdate) {
            if (this.isVisible()) {
                notifyListeners(new TypeKey(DataType.MEDIA_CONTROLLER_PLAYBACK_STATE),
                        new DataValue(this.getPlaybackStateValue()), false);
            } else {
                pendingPublish = true;
            }
        }

        return true;
    }

    private void applyMediaData(MediaControllerData mediaData) {
        boolean needToNotifyPbsUpdate = false;
        boolean needToNotifyTitleUpdate = false;

        // Compares raw integer codes; for example, a provider status of 3 against PLAYING, whose
        // code is 3, counts as unchanged and sends nothing.
        if (mediaData.getStatus() != playbackStatus.getState()) {
            playbackStatus = toStatus(mediaData.getStatus());
            needToNotifyPbsUpdate = true;
        }

        if (mediaData.getTitle() != null && !mediaData.getTitle().equals(title)) {
            title = mediaData.getTitle();
            needToNotifyTitleUpdate = true;
        }

        if (needToNotifyPbsUpdate) {
            if (this.isVisible()) {
                notifyListeners(new TypeKey(DataType.MEDIA_CONTROLLER_PLAYBACK_STATE),
                        new DataValue(this.getPlaybackStateValue()), false);
            } else {
                pendingPublish = true;
            }
        }
        if (needToNotifyTitleUpdate) {
            if (this.isVisible()) {
                notifyListeners(new TypeKey(DataType.MEDIA_CONTROLLER_TITLE),
                        new DataValue(this.getTitle()), false);
            } else {
                pendingPublish = true;
            }
        }
    }

    private void registerReceiver() {
        if (!registered
                && hasNotifyRequests() && connectionManager.isSystemReady()) {
            WatchfaceLogger.info("ModelMediaController", "registerReceiver");

            // Set before binding, so a second call while the bind is still pending does not bind
            // again.
            registered = true;
            connectService(MediaAction.REQUEST_MEDIA_INFO.getAction());

            // Below SDK 33 the provider path is added: a listener is registered through the
            // provider, the URI is observed, a first info request is sent and a nudger is started.
            if (Build.VERSION.SDK_INT < 33) {
                callProviderAsync("addListenerToMediaPlay", context.getPackageName());
                context.getContentResolver().registerContentObserver(
                        CONTROLLER_URI, false, observer);
                requestMediaInfo();

                // The nudger's clock starts now, so its first broadcast can come only five minutes
                // later.
                nudger = new MediaControllerNudger(context);
            }
        }
    }

    private void unbindService() {
        // Unbinds whenever a connection is stored, even before onServiceConnected has stored a
        // binder. IllegalArgumentException from an unbind is logged.
        if (context != null && connection != null) {
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException e) {
                WatchfaceLogger.warn("ModelMediaController", "failed unbinding service : " + e.getMessage());
            }
            // Clearing these makes a repeated call a no-op until the next connectService.
            connection = null;
            serviceMessenger = null;
        }
    }

    private void unregisterReceiver() {
        // registered is cleared before any teardown step that might throw, and any exception is
        // printed, so a failed teardown still counts as unregistered.
        try {
            if (!registered) return;

            WatchfaceLogger.info("ModelMediaController", "unregisterReceiver");
            registered = false;
            unbindService();

            if (Build.VERSION.SDK_INT < 33) {
                callProviderAsync("removeListenerToMediaPlay", context.getPackageName());
                context.getContentResolver().unregisterContentObserver(observer);
                nudger = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the provider call on the calling thread; callProviderAsync wraps it in an executor task
     * so main-thread callers don't block.
     */
    private void callProvider(String method, String arg) {
        context.getContentResolver().call(CONTROLLER_URI, method, arg, null);
    }

    private void callProviderAsync(String method, String value) {
        acquireExecutor().execute(() -> this.callProvider(method, value));
    }

    private void requestMediaInfo() {
        callProviderAsync("requestMediaInfo", null);
    }

    /**
     * Reads only the first row and closes the cursor through try-with-resources. With no row, the
     * defaults stay (status -1, type 2, title empty), and a type of 2 likewise forces an empty
     * title and status 0.
     */
    private void fetchMediaData(MediaControllerData mediaData) {
        WatchfaceLogger.info("ModelMediaController", "Begin fetching media controller data!!");

        try (Cursor cursor = context.getContentResolver().query(CONTROLLER_URI, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                mediaData.setType(cursor.getInt(cursor.getColumnIndex("type")));
                mediaData.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                if (mediaData.getType() == 2) {
                    mediaData.setTitle("");
                    mediaData.setStatus(0);
                } else {
                    mediaData.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                }
            }
        }

        WatchfaceLogger.info("ModelMediaController",
                "type = " + mediaData.getType() + ", status = " + mediaData.getStatus() + ", title = " + mediaData.getTitle());
        WatchfaceLogger.info("ModelMediaController", "End fetching media controller data!!");
    }

    public int getPlaybackStateValue() {
        return playbackStatus.getState();
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void onAmbientChanged(boolean isAmbient) {
        // Only the change out of ambient mode can trigger a nudge.
        if (!isAmbient) {
            MediaControllerNudger localNudger = this.nudger;
            if (localNudger != null) {
                localNudger.nudge();
            }
        }
    }

    @Override
    public void onSourceAdded(DataType datatype) {
    }

    @Override
    public void onNotifyStarted() {
        WatchfaceLogger.info("ModelMediaController", "onChangeNotifyRequired");
        registerReceiver();
    }

    @Override
    public void onNotifyStopped() {
        unregisterReceiver();
    }

    @Override
    public void onSourceRemoved(DataType datatype) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        WatchfaceLogger.info("ModelMediaController", "create");
        connectionManager = new SystemReadyWatcher(context);
        connectionManager.start();
        connectionManager.addListener(connectionListener);
        // Replies from the service are handled on the main looper by handleMediaControllerMessage.
        replyMessenger = new Messenger(new Handler(Looper.getMainLooper(), this::handleMediaControllerMessage));
        // A non-null starting status is needed because applyMediaData reads its code on the first
        // update.
        playbackStatus = PlaybackStatus.NONE;
    }

    @Override
    public void onDestroy() {
        WatchfaceLogger.info("ModelMediaController", "destroy");
        super.onDestroy();
        connectionManager.removeListener(connectionListener);
        connectionManager.stop();
        connectionManager = null;
    }

    @Override
    public void onHidden() {
    }


    /**
     * Action codes sent as Message.what to the service; connectService is only called with
     * REQUEST_MEDIA_INFO.
     */
    private enum MediaAction {
        REQUEST_MEDIA_INFO(0),
        STOP(1),
        PAUSE(2),
        PLAY(4),
        REWIND(8);

        private final int action;

        MediaAction(int action) {
            this.action = action;
        }

        public int getAction() {
            return this.action;
        }
    }

    /**
     * Rate-limits a broadcast to the helper's receiver component, keeping the time of the last one
     * sent.
     */
    private static class MediaControllerNudger {
        private final Context context;
        private long lastNudgeTime;

        MediaControllerNudger(Context context) {
            this.context = context;
            lastNudgeTime = System.currentTimeMillis();
        }

        public void nudge() {
            long now = System.currentTimeMillis();
            long diff = now - this.lastNudgeTime;
            WatchfaceLogger.debugLazy("ModelMediaController", () -> "now:" + now + " lastNudgeTime:" + lastNudgeTime + " diff:" + diff);
            // Sends when at least five minutes have passed or the clock went backwards. For
            // example, with the last nudge at 1000 and now at 301000, the gap of 300000 is at
            // least NUDGE_INTERVAL, so it sends and resets. With now at 500, now is before the
            // last nudge, so it also sends.
            if (diff >= MediaControllerModel.NUDGE_INTERVAL || now < this.lastNudgeTime) {
                lastNudgeTime = now;
                Intent intent = new Intent();
                intent.setComponent(MediaControllerModel.RECEIVER_COMPONENT);
                intent.setAction("com.samsung.android.watch.watchface.companionhelper.ACTION_MEDIA_CONTROL_CONTENT_PROVIDER_NUDGE");
                intent.putExtra("dummy", "dummy");
                context.sendBroadcast(intent);
            }
        }
    }

    /**
     * Holds the model only through a weak reference, so a queued message does not keep it
     * reachable; if the model is gone, the message is dropped.
     */
    private static class MediaControllerHandler extends Handler {
        private final WeakReference<MediaControllerModel> owner;

        MediaControllerHandler(MediaControllerModel mediaControllerModel) {
            super(Looper.getMainLooper());
            owner = new WeakReference<>(mediaControllerModel);
        }

        @Override
        public void handleMessage(Message message) {
            MediaControllerModel mediaControllerModel = owner.get();
            if (mediaControllerModel != null && message.what == 1) {
                mediaControllerModel.applyMediaData((MediaControllerData) message.obj);
            }
        }
    }

    /**
     * Defaults are status -1, type 2 and an empty title, and they stay as they are when the
     * provider returns no row.
     */
    private static class MediaControllerData {
        private String title;
        private int type;
        private int status;

        private MediaControllerData() {
            this.status = -1;
            this.type = 2;
            this.title = "";
        }

        // getters and setters
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * The state codes here are the integers published through getPlaybackStateValue; ERROR is the
     * fallback for any unmapped input.
     */
    public enum PlaybackStatus {
        NONE(0),
        STOPPED(1),
        PAUSED(2),
        PLAYING(3),
        ERROR(7);

        private final int state;

        PlaybackStatus(int state) {
            this.state = state;
        }

        public int getState() {
            return this.state;
        }
    }
}
