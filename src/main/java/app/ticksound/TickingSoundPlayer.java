/*
 * Plays mechanical-watch ticking sounds through a SoundPool, switched on by a content-provider
 * setting and muted by the system "all_sound_off" value. prepare starts the SystemReadyWatcher and
 * a single-thread executor, then schedules a SettingsQueryTask. That task reads both settings off
 * the main thread and posts a two-element state array to the main-looper handler. onStateUpdated
 * then builds the pool and loads samples, or stops looping streams. Content observers, registered
 * once the system is ready, rerun the query on every change. playTick is driven once per tick and
 * stays silent until SoundLoadListener has seen every sample load. release tears all of this down.
 */
package app.ticksound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.ContentObserver;
import android.database.Cursor;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.logging.WatchfaceLogger;

import app.watch.SystemReadyWatcher;

public class TickingSoundPlayer {
    /**
     * Read by SettingsQueryTask and watched by contentObserver; a "settings" column equal to
     * "true" turns ticking on.
     */
    public static final Uri SETTINGS_URI = Uri.parse("content://com.samsung.android.watch.watchface.tickingsound.setting.provider/settings");
    private static final String TAG = "TickingSoundPlayer";
    private static final int WHAT_SOUND_STATE_UPDATED = 1;
    private static final String soundPackageName = "com.samsung.android.watch.watchface.tickingsound";
    public ExecutorService executor;
    public final Handler handler;
    public Context packageContext;
    public SoundPool soundPool;
    /**
     * One slot per sample: two for tick-tock and one otherwise. It is null before loadSounds and
     * after unloadSounds, and playTick stays silent while it is null.
     */
    public SoundSlot[] slots;
    /**
     * Set only by SoundLoadListener, and true only once every slot has loaded; playTick waits for
     * it.
     */
    public boolean soundsLoaded;
    public final Context context;
    public final SystemReadyWatcher watchState;
    public final SoundType soundType;

    public TickingState tickingState;
    /**
     * ENABLED here means "all sound off" is set, which mutes every tick.
     */
    public TickingState allSoundOffState;
    /**
     * Blocks replaying a tick index already handled; starting at -1 lets index 0 play first.
     */
    public int lastTickIndex;

    public boolean observingSettings;
    public SettingsQueryTask queryTask;

    public final ContentObserver contentObserver;
    public final SoundLoadListener loadListener;
    public final SystemReadyWatcher.ReadyListener stateCallback;

    public TickingSoundPlayer(Context context, SoundType type) {
        this.soundPool = null;
        this.slots = null;
        this.soundsLoaded = false;
        this.lastTickIndex = -1;
        // The main looper makes state updates posted from the executor run on the same thread that
        // uses slots and soundPool.
        this.handler = new Handler(Looper.getMainLooper(), this::handleMessage);
        this.tickingState = TickingState.UNKNOWN;
        this.allSoundOffState = TickingState.UNKNOWN;
        this.queryTask = null;
        this.packageContext = null;
        this.observingSettings = false;
        this.loadListener = new SoundLoadListener();
        this.stateCallback = this::onWatchStateChanged;

        this.context = context;
        this.soundType = type;
        this.watchState = new SystemReadyWatcher(context);
        WatchfaceLogger.info(TAG, "type:" + type);
        try {
            // The sound package's own context is needed to open its assets; if creating it fails,
            // packageContext stays null and loadSounds logs and returns.
            this.packageContext = context.createPackageContext(soundPackageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Because the observer is bound to the main handler, onChange runs on the main thread;
        // every change to either watched setting triggers a fresh query.
        this.contentObserver = new ContentObserver(this.handler) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                TickingSoundPlayer.this.scheduleQuery();
            }
        };
    }

    /**
     * Runs when the watcher reports a change. Both calls do nothing until isSystemReady is true,
     * so this is where querying and observing start on a late boot.
     */
    private void onWatchStateChanged() {
        this.scheduleQuery();
        this.registerObservers();
    }

    /**
     * Only WHAT_SOUND_STATE_UPDATED is consumed; returning false passes other messages on for
     * default handling.
     */
    private boolean handleMessage(Message message) {
        switch (message.what) {
            case WHAT_SOUND_STATE_UPDATED:
                onStateUpdated((TickingState[]) message.obj);
                return true;
            default:
                return false;
        }
    }

    /**
     * Does nothing if a pool exists. With one stream, at most one sound plays at a time. destroyed
     * is cleared because release sets it, so a pool rebuilt after release gets its load callbacks
     * again.
     */
    public final void createSoundPool() {
        if (this.soundPool == null) {
            this.soundPool = new SoundPool.Builder()
                    .setMaxStreams(1)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                            .build())
                    .build();
            SoundLoadListener listener = this.loadListener;
            listener.destroyed = false;
            this.soundPool.setOnLoadCompleteListener(listener);
        }
    }

    /**
     * Returns the sample id that onLoadComplete later matches against a slot. The descriptor is
     * closed in finally whether or not load throws.
     */
    public final int loadSound(String fileName) {
        AssetFileDescriptor fd = null;
        try {
            fd = this.packageContext.getAssets().openFd(fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            return this.soundPool.load(fd, 1);
        } finally {
            if (fd != null) {
                try {
                    fd.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * soundsLoaded is cleared before new slots are made so that playTick waits for fresh load
     * callbacks. Tick-tock returns early after loading its two samples; every other type loads one
     * file into slot 0.
     */
    public final void loadSounds() {
        if (this.packageContext == null) {
            WatchfaceLogger.error(TAG, "TickingSoundResource context not found!!");
            return;
        }

        this.soundsLoaded = false;
        String fileName = null;
        if (this.soundType == SoundType.BPH_3600_TICK_TOCK) {
            this.slots = new SoundSlot[2];
            this.slots[0] = new SoundSlot();
            this.slots[1] = new SoundSlot();
            this.slots[0].soundId = loadSound("3600BPH_1sec_Tick.wav");
            this.slots[1].soundId = loadSound("3600BPH_1sec_Tock.wav");
            return;
        }

        this.slots = new SoundSlot[1];
        this.slots[0] = new SoundSlot();

        if (this.soundType == SoundType.BPH_18000) {
            fileName = "18000BPH_1sec.wav";
        } else if (this.soundType == SoundType.BPH_24000) {
            fileName = "24000BPH_1sec.wav";
        } else if (this.soundType == SoundType.BPH_36000) {
            fileName = "36000BPH_1sec.wav";
        }
        if (fileName != null) {
            this.slots[0].soundId = loadSound(fileName);
        }
    }

    /**
     * Index 0 is the ticking setting and index 1 is all-sound-off. Enabling ticking unloads the
     * old samples before loading so their ids are freed. Turning ticking off, or muting, stops
     * only looping streams, because one-shot sounds end on their own.
     */
    public final void onStateUpdated(TickingState[] stateArray) {
        TickingState state = stateArray[0];
        if (tickingState != state) {
            WatchfaceLogger.info(TAG, "tickingSoundState changed [" + tickingState + "] -> [" + state + "]");
            tickingState = state;
            if (state == TickingState.ENABLED) {
                createSoundPool();
                unloadSounds();
                loadSounds();
            } else if (soundType.isLoopingSound()) {
                stopAll();
            }
        }

        state = stateArray[1];
        if (allSoundOffState != state) {
            WatchfaceLogger.info(TAG, "allSoundOffState changed [" + allSoundOffState + "] -> [" + state + "]");
            allSoundOffState = state;
            if (state == TickingState.ENABLED && soundType.isLoopingSound()) {
                stopAll();
            }
        }
    }

    /**
     * The index is the tick count and picks the sample. With tick-tock, index 4 plays slot 0 and
     * index 5 plays slot 1. Before the first query result, and while the system is not ready, the
     * call only refreshes the watcher. An interval of 100 or more records the index but plays
     * nothing.
     */
    public void playTick(int index, int interval) {
        if (tickingState == TickingState.UNKNOWN && !watchState.isSystemReady()) {
            watchState.refresh();
            return;
        }
        if (slots == null || !soundsLoaded) {
            return;
        }

        if (tickingState != TickingState.ENABLED || allSoundOffState == TickingState.ENABLED || index == lastTickIndex) {
            return;
        }
        lastTickIndex = index;

        if (interval >= 100) {
            return;
        }

        // Tick-tock alternates between its two samples.
        int slotIndex = (slots.length == 2) ? (index % 2) : 0;

        // A looping sound is started once and keeps running; others play once per tick.
        if (soundType.isLoopingSound()) {
            // A streamId of 0 means not playing, so the loop (-1) starts once and runs until
            // stopAll clears the id.
            if (slots[slotIndex].streamId == 0) {
                slots[slotIndex].streamId = soundPool.play(
                        slots[slotIndex].soundId,
                        1.0F,
                        1.0F,
                        2,
                        -1,
                        1.0F
                );
            }
        } else {
            // One-shot (loop 0); the stream id is replaced on every tick.
            slots[slotIndex].streamId = soundPool.play(
                    slots[slotIndex].soundId,
                    1.0F,
                    1.0F,
                    2,
                    0,
                    1.0F
            );
        }
    }

    /**
     * The watcher and its listener come first so that later readiness triggers a query. The
     * executor must exist before scheduleQuery, which otherwise returns. On a first prepare
     * tickingState is UNKNOWN, so loading waits for onStateUpdated; after an earlier release the
     * kept state reloads the sounds at once.
     */
    public void prepare() {
        WatchfaceLogger.info(TAG, "prepare");
        this.watchState.start();
        this.watchState.addListener(this.stateCallback);
        if (this.executor == null) {
            this.executor = Executors.newSingleThreadExecutor();
        }

        this.scheduleQuery();

        if (this.tickingState == TickingState.ENABLED) {
            this.createSoundPool();
            this.unloadSounds();
            this.loadSounds();
        }

        this.registerObservers();
    }

    /**
     * The flag keeps registration to a single time. The same observer covers both URIs, and
     * nothing is registered until the system is ready.
     */
    public final void registerObservers() {
        if (this.observingSettings || !this.watchState.isSystemReady()) {
            return;
        }
        this.observingSettings = true;

        Uri allSoundOffUri = Settings.System.getUriFor("all_sound_off");
        this.context.getContentResolver().registerContentObserver(SETTINGS_URI, false, this.contentObserver);
        this.context.getContentResolver().registerContentObserver(allSoundOffUri, false, this.contentObserver);
    }

    /**
     * Clearing each streamId lets a looping sound restart on the next playTick.
     */
    public void stopAll() {
        if (this.slots == null) {
            return;
        }
        for (SoundSlot slot : this.slots) {
            if (slot.streamId != 0) {
                soundPool.stop(slot.streamId);
                slot.streamId = 0;
            }
        }
    }

    /**
     * Frees each sample in the pool and drops slots, which silences playTick until loadSounds runs
     * again. slots is only built after createSoundPool, so soundPool is set whenever slots is.
     */
    public final void unloadSounds() {
        if (this.slots == null) {
            return;
        }
        for (int i = 0; i < this.slots.length; i++) {
            this.soundPool.unload(this.slots[i].soundId);
            this.slots[i] = null;
        }
        this.slots = null;
    }

    /**
     * destroyed is set before unloading so that pending load callbacks are ignored. After this,
     * prepare can be called again.
     */
    public void release() {
        WatchfaceLogger.info(TAG, "unprepare");

        if (this.soundPool != null) {
            this.loadListener.destroyed = true;
            this.unloadSounds();
            this.soundPool.release();
            this.soundPool = null;
        }

        this.unregisterObservers();

        if (this.executor != null) {
            this.executor.shutdown();
            this.executor = null;
        }

        this.watchState.removeListener(this.stateCallback);
        this.watchState.stop();
    }

    public final void unregisterObservers() {
        if (!this.observingSettings) {
            return;
        }
        this.observingSettings = false;
        this.context.getContentResolver().unregisterContentObserver(this.contentObserver);
    }

    /**
     * Returns unless prepared (the executor exists) and the system is ready. The same task
     * instance is reused, and the single thread runs queued queries one after another.
     */
    public final void scheduleQuery() {
        if (executor == null) {
            return;
        }
        if (!this.watchState.isSystemReady()) {
            return;
        }
        if (queryTask == null) {
            queryTask = new SettingsQueryTask(this.context, this.handler);
        }
        executor.execute(queryTask);
    }

    /**
     * Tracks load results per slot and publishes soundsLoaded.
     */
    public class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
        public boolean destroyed;

        public SoundLoadListener() {
            this.destroyed = false;
        }

        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            WatchfaceLogger.info(TAG, "sampleId:" + sampleId + " status:" + status + " destroyed:" + this.destroyed);
            // Ignores callbacks that come after release or from a pool that has since been
            // replaced.
            if (this.destroyed || soundPool != TickingSoundPlayer.this.soundPool) {
                return;
            }
            boolean allLoaded = true;
            // Status 0 marks a successful load. allLoaded stays true only if every slot has been
            // marked loaded, counting slots marked by earlier callbacks.
            for (SoundSlot slot : slots) {
                if (slot.soundId == sampleId && status == 0) {
                    slot.loaded = true;
                }
                if (!slot.loaded) {
                    allLoaded = false;
                }
            }
            soundsLoaded = allLoaded;
        }
    }

    /**
     * Reads both settings on the executor thread and posts the result to the main handler.
     */
    public static class SettingsQueryTask implements Runnable {
        public final Context context;
        public final Handler handler;

        public SettingsQueryTask(Context context, Handler handler) {
            this.context = context;
            this.handler = handler;
        }

        @Override
        public void run() {
            // Stays UNKNOWN if the cursor is null or empty, which keeps playTick polling the
            // watcher.
            TickingState state = TickingState.UNKNOWN;
            try (Cursor cursor = this.context.getContentResolver().query(SETTINGS_URI, null, null, null, null)) {
                if (cursor == null) {
                    WatchfaceLogger.error(TAG, "cursor is null!!");
                } else if (cursor.moveToFirst()) {
                    int settingIndex = cursor.getColumnIndex("settings");
                    WatchfaceLogger.debugLazy(TAG, () -> formatSettingLog(settingIndex, cursor));
                    String setting = cursor.getString(settingIndex);
                    // Only the exact string "true" enables ticking; any other value disables it.
                    state = setting.equals("true") ? TickingState.ENABLED : TickingState.DISABLED;
                } else {
                    WatchfaceLogger.error(TAG, "cursor.moveToFirst failed!!");
                }
            }

            // A missing setting defaults to 0, which maps to DISABLED (not muted).
            int allSoundOff = Settings.System.getInt(this.context.getContentResolver(), "all_sound_off", 0);
            WatchfaceLogger.info(TAG, "allSoundOff:" + allSoundOff);

            // The element order must match the indexes onStateUpdated reads.
            TickingState[] stateArray = new TickingState[]{
                    state,
                    (allSoundOff == 0) ? TickingState.DISABLED : TickingState.ENABLED,
            };
            Message message = this.handler.obtainMessage(WHAT_SOUND_STATE_UPDATED, stateArray);
            this.handler.sendMessage(message);
        }

        public static String formatSettingLog(int index, Cursor cursor) {
            return "data from url: id = " + index + ", settingVal = " + cursor.getString(index);
        }
    }

    /**
     * Shared by both settings; for all-sound-off, ENABLED means muted.
     */
    public enum TickingState {
        UNKNOWN,
        DISABLED,
        ENABLED,
    }

    /**
     * Only BPH_24000 overrides isLoopingSound to return true; every other type plays one sample
     * per tick.
     */
    public enum SoundType {
        BPH_3600_TICK_TOCK,
        BPH_18000,
        BPH_24000 {
            @Override
            public boolean isLoopingSound() {
                return true;
            }
        },
        BPH_36000;

        public boolean isLoopingSound() {
            return false;
        }
    }

    /**
     * An id of 0 means no sample or no active stream.
     */
    public static class SoundSlot {
        public int soundId = 0;
        public boolean loaded = false;
        public int streamId = 0;
    }
}
