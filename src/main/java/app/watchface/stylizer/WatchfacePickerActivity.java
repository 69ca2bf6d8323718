/*
 * Base activity for a watch-face style picker that opens a watch-face editor session, shows a
 * preview and hosts the picker fragment, with an optional shared-element transition. onCreate
 * requests the session, and initViews postpones the enter transition and runs dataObserverTask on
 * the main thread once the session future completes. That task stores the session, starts the
 * preview transition now or at the next onStart, and observes complication data, forwarding
 * changes to hooks. startPreviewTransition adds the picker fragment, builds a
 * TransitionController, calls subclass hooks and releases the postponed transition at the watch
 * face view's first layout.
 */
package app.watchface.stylizer;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.transition.Transition;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.i_2;

import ids.InstanceIds;

import com.samsung.android.watch.watchface.WatchfaceView;

import app.renderer.WatchFaceEngine;

import app.collections.ListUtils;

import app.instance.InstanceContext;

import app.logging.WatchfaceLogger;

import app.watch.WatchStateNotifier;

import complication.ComplicationData;

import com.google.common.util.concurrent.ListenableFuture;

import datasource.ComplicationDataSourceInfo;

import editor.EditorRequest;
import editor.ListenableEditorSession;

import java.util.ArrayList;
import java.util.Map;

import tutorial.Tutorial;

import watchface.stylizer.R;
import watchface.stylizer.StylizerSharedViewModel;

public abstract class WatchfacePickerActivity extends FragmentActivity {

    private static final String TAG = "BaseFragmentActivity";

    /**
     * Broadcast sent only to the system UI package, after the picker frame is first revealed or
     * from onCreate when views are skipped.
     */
    private static final String ACTION_WFP_LIST_UPDATE = "com.samsung.android.wearable.sysui.action.UPDATE_WATCH_FACE_PICKER_LIST";
    private static final String SYSUI_PACKAGE_NAME = "com.samsung.android.wearable.sysui";
    /**
     * Milliseconds between a send request and the broadcast going out.
     */
    private static final long UPDATE_BROADCAST_DELAY = 300;
    private static final int MSG_SHOW_FRAME_LAYOUT = 1;

    /**
     * Easing curve for the 500 ms shared-element enter transition.
     */
    public final PathInterpolator interpolator = new PathInterpolator(0.4f, 0.2f, 0.0f, 1.0f);

    public StylizerSharedViewModel viewModel;
    public WatchfaceView watchfaceView;
    public FrameLayout frameLayout;

    public StylizerMainFragment pickerFragment;

    public TransitionController transitionController;

    public WatchFaceEngine editor;
    public String instanceId = null;
    /**
     * Passed to each TransitionController built in setupPickerFragment; this class itself never
     * adds to it.
     */
    public ArrayList<Tutorial> watchfaces = new ArrayList<>();

    public LiveData<Map<Integer, ComplicationData>> complicationPreviewData;
    public LiveData<Map<Integer, ComplicationDataSourceInfo>> complicationDataSourceInfo;

    public ListenableFuture<ListenableEditorSession> editorSessionFuture = null;

    public ListenableEditorSession editorSession = null;

    public InstanceContext resourceManager = null;

    public BroadcastReceiver systemDialogReceiver = null;

    /**
     * Set when the session arrives before the activity is started, so onStart runs the preview
     * transition instead.
     */
    public boolean shouldStartPostponed = false;

    /**
     * Read from an intent extra in initViews and handed to the picker fragment and the controller
     * as their finish-with-transition flag.
     */
    public boolean comeBackAnimation = false;

    public final Runnable dataObserverTask = new Runnable() {
        @Override
        public void run() {
            ListenableEditorSession session = null;
            // If get() throws, the session stays null. A failed future releases the postponed
            // transition and finishes the picker. A future cancelled by onDestroy does nothing.
            try {
                session = editorSessionFuture.get();
            } catch (Exception e) {
                e.printStackTrace();
                if (!editorSessionFuture.isCancelled()) {
                    startPostponedEnterTransition();
                    finish();
                }
            }
            // The id hooks run here only when the intent gave no instance id; otherwise initViews
            // has already called them.
            if (session != null) {
                onEditorSessionReady(session);

                if (instanceId == null) {
                    onInstanceIdReady();
                    onSessionReady();
                }

                // Before STARTED, only the postponed enter transition is released here, and
                // shouldStartPostponed makes onStart build the preview later.
                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    shouldStartPostponed = true;
                    startPostponedEnterTransition();
                } else {
                    startPreviewTransition();
                }

                // Each observer uses this activity as its lifecycle owner, so LiveData delivers
                // changes only while the activity is at least started and drops the observer on
                // destroy.
                complicationPreviewData = i_2.a(session.getComplicationsPreviewData());
                complicationPreviewData.observe(WatchfacePickerActivity.this, this::onPreviewDataChanged);

                complicationDataSourceInfo = i_2.a(session.getComplicationsDataSourceInfo());
                complicationDataSourceInfo.observe(WatchfacePickerActivity.this, this::onDataSourceChanged);
            }
        }

        private void onPreviewDataChanged(Map<Integer, ComplicationData> complicationData) {
            WatchfaceLogger.info(TAG, "complicationPreviewData changed!!");
            onComplicationPreviewChanged(complicationData);
        }

        private void onDataSourceChanged(Map<Integer, ComplicationDataSourceInfo> complicationDataSourceInfo) {
            WatchfaceLogger.info(TAG, "complicationDataSourceInfo changed!!");
            onDataSourceInfoChanged(complicationDataSourceInfo);
        }
    };

    /**
     * Carries the 5000 ms fallback message that forces the frame layout visible, plus the delayed
     * update broadcasts; onDestroy clears both.
     */
    public final Handler handler = new Handler(Looper.myLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_SHOW_FRAME_LAYOUT:
                    frameLayout.setVisibility(View.VISIBLE);
                    WatchfaceLogger.info(TAG, "show frameLayout!! force!!");
                    return true;
            }
            return false;
        }
    });

    public final void onEditorSessionReady(ListenableEditorSession listenableEditorSession) {
        WatchfaceLogger.info(TAG, "onListenableEditorSessionReady:" + listenableEditorSession);
        editorSession = listenableEditorSession;
        // With commit-on-close off, closing the session does not save edits by itself.
        editorSession.setCommitOnClose(false);
    }

    public final void setupSharedElementTransition() {
        Transition transition = this.getWindow().getSharedElementEnterTransition();
        transition.setDuration(500).setInterpolator(interpolator);
        transition.addListener(new Transition.TransitionListener() {
            // True after this listener has shown the frame at a transition end; it pairs each hide
            // at a later start with an earlier reveal.
            private boolean frameRevealed;

            @Override
            public void onTransitionStart(@NonNull Transition transition) {
                WatchfaceLogger.info(TAG, "onTransitionStart");

                // Trace: the first end finds the frame GONE and unrevealed, shows it and sets the
                // flag; a later start, such as the return transition, finds it visible and
                // revealed and hides it again.
                if (frameLayout.getVisibility() == View.VISIBLE && frameRevealed) {
                    frameLayout.setVisibility(View.GONE);
                } else {
                    frameRevealed = false;
                }

                if (watchfaceView != null) {
                    // The view holds a bitmap for the length of the transition and releases it in
                    // onTransitionEnd.
                    watchfaceView.createBitmap();
                }

                // Once a transition starts, the fallback reveal is cancelled and visibility is
                // left to these callbacks.
                handler.removeMessages(MSG_SHOW_FRAME_LAYOUT);
            }

            @Override
            public void onTransitionEnd(@NonNull Transition transition) {
                WatchfaceLogger.info(TAG, "onTransitionEnd");

                if (frameLayout.getVisibility() == View.GONE && !frameRevealed) {
                    frameLayout.setVisibility(View.VISIBLE);
                    frameRevealed = true;

                    // The update broadcast goes out only when this listener first reveals the
                    // frame, 300 ms later.
                    sendUpdateBroadcastDelayed();
                }

                if (watchfaceView != null) {
                    watchfaceView.releaseBitmap();
                }
            }

            @Override
            public void onTransitionCancel(@NonNull Transition transition) {
                WatchfaceLogger.info(TAG, "onTransitionCancel");
            }

            @Override
            public void onTransitionPause(@NonNull Transition transition) {
                WatchfaceLogger.info(TAG, "onTransitionPause");
            }

            @Override
            public void onTransitionResume(@NonNull Transition transition) {
                WatchfaceLogger.info(TAG, "onTransitionResume");
            }
        });

        // Show the frame layout anyway if the transition has not started in time.
        handler.sendEmptyMessageDelayed(MSG_SHOW_FRAME_LAYOUT, 5000);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WatchfaceLogger.info(TAG, "onConfigurationChanged!! locales:" + newConfig.getLocales() + " layoutDirection:" + newConfig.getLayoutDirection());
        WatchfaceLogger.warn(TAG, "request to cancel!!");
        // A configuration change, such as a locale or layout direction change, cancels the running
        // transition. Before the session is ready there is no controller to cancel.
        if (transitionController != null) {
            transitionController.cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WatchfaceLogger.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setTitle(null);
        setTheme(R.style.Theme_Stylizer);
        editorSessionFuture = ListenableEditorSession.create(this);
        // Subclasses returning false skip all views: the session future is still created, but
        // dataObserverTask is never scheduled and only the delayed broadcast is sent.
        if (shouldInitViews()) {
            initViews(savedInstanceState);
        } else {
            WatchfaceLogger.info(TAG, "send ACTION_WFP_LIST_UPDATE now!!");
            sendUpdateBroadcastDelayed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WatchfaceLogger.info(TAG, "onDestroy");
        pickerFragment = null;
        transitionController = null;
        // Drops the fallback reveal and any pending update broadcast.
        handler.removeCallbacksAndMessages(null);
        // Cancelling an unfinished future makes dataObserverTask's get() throw, and its
        // isCancelled check then keeps it from calling finish on the destroyed activity.
        if (editorSessionFuture != null && !editorSessionFuture.isDone()) {
            editorSessionFuture.cancel(true);
        }
        if (editor != null) {
            editor.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                WatchfaceLogger.debug(TAG, "Back key");
                handleBackPress();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public void handleBackPress() {
        // The top fragment is the last one the fragment manager reports; with no fragments,
        // nothing happens.
        Fragment topFragment = ListUtils.last(getSupportFragmentManager().getFragments());
        if (topFragment != null) {
            // When the picker is on top but no controller exists yet, the else branch removes it
            // like any other fragment.
            if (topFragment.equals(pickerFragment) && transitionController != null) {
                transitionController.finish();
                overridePendingTransition(R.anim.lock_fade_in, R.anim.lock_fade_out);
            } else {
                // Pops the back stack and also removes the top fragment explicitly in a separate
                // transaction.
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                getSupportFragmentManager().popBackStack();
                fragmentTransaction.remove(topFragment);
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * Called when home or recent apps closes system dialogs; the picker is told not to finish with
     * a transition before the controller finishes it.
     */
    public final void exitPicker() {
        Fragment topFragment = ListUtils.last(getSupportFragmentManager().getFragments());
        if (topFragment != null) {
            if (pickerFragment != null) {
                pickerFragment.setFinishWithTransition(false);
            }
            if (transitionController != null) {
                transitionController.finish();
                overridePendingTransition(R.anim.lock_fade_in, R.anim.lock_fade_out);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WatchStateNotifier.notifyVisible();
    }

    @Override
    public void onStart() {
        super.onStart();
        WatchfaceLogger.info(TAG, "onStart");
        // A new receiver is made on each start and unregistered in onStop, so it is active only
        // while the activity is started.
        systemDialogReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String reason = intent.getStringExtra("reason");
                WatchfaceLogger.error(TAG, "onReceive ACTION_CLOSE_SYSTEM_DIALOGS " + reason);
                if ("homekey".equals(reason) ||
                        "recentapps".equals(reason)) {
                    exitPicker();
                }
            }
        };
        registerReceiver(systemDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // Completes the deferral set by dataObserverTask when the session arrived before the
        // activity was started.
        if (shouldStartPostponed) {
            shouldStartPostponed = false;
            startPreviewTransition();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(systemDialogReceiver);
        systemDialogReceiver = null;
        WatchfaceLogger.info(TAG, "onStop");
    }

    public final void startPreviewTransition() {
        // Hook order: fragment and controller first, then onTransitionPrepare, then
        // onPreviewSetup, all before layout releases the postponed transition.
        setupPickerFragment();

        onTransitionPrepare();

        onPreviewSetup();

        watchfaceView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                WatchfaceLogger.info(TAG, "onGlobalLayout of watchfaceView received!!");

                // Released at the first layout pass so the transition starts with the watch face
                // view laid out; the listener removes itself, so this happens once per call.
                WatchfacePickerActivity.this.startPostponedEnterTransition();

                watchfaceView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void setupPickerFragment() {
        // A fragment restored by the fragment manager is found in initViews and reused; only a
        // missing one is added. The controller is rebuilt on every call with the current editor,
        // session and list.
        if (pickerFragment == null) {
            pickerFragment = StylizerMainFragment.newInstance();
            pickerFragment.setFinishWithTransition(comeBackAnimation);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.frame_layout, pickerFragment);
            fragmentTransaction.commit();
        }

        transitionController = new TransitionController(pickerFragment, editor, editorSession, watchfaces);
        transitionController.setFinishAfterTransition(comeBackAnimation);
    }

    public boolean shouldInitViews() {
        return true;
    }

    public void initViews(Bundle savedInstanceState) {
        // Released either by startPreviewTransition's layout listener or, when the session future
        // fails, by dataObserverTask.
        postponeEnterTransition();

        setContentView(R.layout.activity_layout);
        watchfaceView = findViewById(R.id.watchfaceView);
        frameLayout = findViewById(R.id.frame_layout);
        viewModel = new ViewModelProvider(this).get(StylizerSharedViewModel.class);
        pickerFragment = (StylizerMainFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);

        // A future that is already done is handled on a later main-loop pass through the handler;
        // otherwise the task runs on the main executor when the future completes.
        if (editorSessionFuture.isDone()) {
            handler.post(dataObserverTask);
        } else {
            editorSessionFuture.addListener(dataObserverTask, getMainExecutor());
        }

        // When the intent yields an instance id, the id hooks run now, before the session is
        // ready, and dataObserverTask skips them.
        readInstanceIdFromIntent(getIntent());
        if (instanceId != null) {
            onInstanceIdReady();
            onSessionReady();
        }

        Intent intent = getIntent();
        if (intent != null) {
            ImageView leftPreview = findViewById(R.id.leftPreview);
            byte[] arrayLeft = intent.getByteArrayExtra("watchface_preview_left");

            if (arrayLeft != null) {
                Bitmap previewLeft = BitmapFactory.decodeByteArray(arrayLeft, 0, arrayLeft.length);
                leftPreview.setImageBitmap(previewLeft);
            } else {
                leftPreview.setVisibility(View.GONE);
            }

            ImageView rightPreview = findViewById(R.id.rightPreview);
            byte[] arrayRight = intent.getByteArrayExtra("watchface_preview_right");
            if (arrayRight != null) {
                Bitmap previewRight = BitmapFactory.decodeByteArray(arrayRight, 0, arrayRight.length);
                rightPreview.setImageBitmap(previewRight);
            } else {
                rightPreview.setVisibility(View.GONE);
            }

            // The shared-element transition is used only on Android R or later and only when at
            // least one preview image came with the intent; otherwise the frame is shown at once,
            // with no fallback timer and no broadcast from a transition listener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && (arrayLeft != null || arrayRight != null)) {
                comeBackAnimation = intent.getBooleanExtra("watchface_comeback_animation", false);

                setupSharedElementTransition();
                WatchfaceLogger.info(TAG, "setSharedElementTransition!! finishAfterTransition:" + comeBackAnimation);
                if (pickerFragment != null) {
                    pickerFragment.setFinishWithTransition(comeBackAnimation);
                }
            } else {
                frameLayout.setVisibility(View.VISIBLE);
                WatchfaceLogger.info(TAG, "show frameLayout!!");
            }
        }
    }

    /**
     * Posted through the handler, so onDestroy's removeCallbacksAndMessages drops a send that is
     * still pending.
     */
    public final void sendUpdateBroadcastDelayed() {
        handler.postDelayed(this::sendWatchfacePickerUpdate, UPDATE_BROADCAST_DELAY);
    }

    private void sendWatchfacePickerUpdate() {
        WatchfaceLogger.debug(TAG, "ACTION_WFP_LIST_UPDATE");
        Intent watchfacePickerListUpdateIntent = new Intent(ACTION_WFP_LIST_UPDATE);
        watchfacePickerListUpdateIntent.setPackage(SYSUI_PACKAGE_NAME);
        sendBroadcast(watchfacePickerListUpdateIntent);
    }

    @SuppressLint("RestrictedApi")
    public final void readInstanceIdFromIntent(Intent intent) {
        // Below Android R the id stays null, so the id hooks run from dataObserverTask instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (intent != null) {
                instanceId = InstanceIds.toInstanceId(EditorRequest.fromIntent(intent).getWatchFaceId().getId());
                WatchfaceLogger.error(TAG, "instanceIdFromIntent:" + instanceId);
            }
        }
    }

    public InstanceContext getResourceManager() {
        // Built once and cached, with the id chosen at the first call: the intent's instance id,
        // else the session's watch face id on Android R or later, else a placeholder. A
        // placeholder instance stays cached even after the session arrives.
        if (resourceManager == null) {
            String id = instanceId;
            if (id != null) {
                resourceManager = new InstanceContext(this, id,
                        InstanceContext.InstanceType.CUSTOMIZATION);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && editorSession != null) {
                    resourceManager = new InstanceContext(this, editorSession.getWatchFaceId().getId(),
                            InstanceContext.InstanceType.CUSTOMIZATION);
                } else {
                    // Fall back to a placeholder instance id.
                    resourceManager = new InstanceContext(this, ".", InstanceContext.InstanceType.CUSTOMIZATION);
                }
            }
        }

        return resourceManager;
    }

    /**
     * Empty hooks for subclasses: onInstanceIdReady and onSessionReady are called together from
     * initViews or dataObserverTask, not both, and the complication hooks on every LiveData
     * change.
     */
    public void onInstanceIdReady() {
    }

    public void onTransitionPrepare() {
    }

    public void onPreviewSetup() {
    }

    public void onComplicationPreviewChanged(Map<Integer, ComplicationData> data) {
    }

    public void onDataSourceInfoChanged(Map<Integer, ComplicationDataSourceInfo> data) {
    }

    public void onSessionReady() {
    }
}
