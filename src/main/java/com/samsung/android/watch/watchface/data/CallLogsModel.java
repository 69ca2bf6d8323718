/*
 * Tracks the number of unread missed calls and publishes it as CALLLOGS_MISSED_CALL_COUNT. A query
 * runs on the shared model executor, and its count comes back through a main-looper Handler, which
 * clears queryRunning and stores the value. Queries start on the first notify request, on changes
 * seen by the content observer, when the system becomes ready, and after a permission-result local
 * broadcast. A changed count goes to listeners at once while visible and is otherwise held as
 * pending until onVisible. onCreate must run before any notify request, because startQuery and
 * registerReceivers read the ready watcher it creates.
 */
package com.samsung.android.watch.watchface.data;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.CallLog;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;

import app.logging.WatchfaceLogger;

import app.watch.SystemReadyWatcher;

public class CallLogsModel extends BaseModel {
	public static final Uri CALL_LOG_URI = Uri.withAppendedPath(Uri.parse("content://logs"), "call");
	public static final String[] PROJECTION = { CallLog.Calls._ID };
	/**
	 * Stays -1 until a query finishes; -1 is also what gets stored when permission is missing or
	 * the query returns no cursor.
	 */
	public int missedCallCount = -1;
	public boolean observerRegistered = false;
	/**
	 * Set when the count changed while hidden; onVisible clears it and sends the stored count.
	 */
	public boolean updatePending = false;
	public boolean receiverRegistered = false;
	/**
	 * Stops a second background query from starting before the first has posted its result;
	 * cleared on the main thread in handleMessage.
	 */
	public boolean queryRunning = false;
	public final CallLogHandler handler = new CallLogHandler(this);
	/**
	 * Holds the model weakly, so a queued message does not keep the model reachable; messages
	 * arriving after the model is collected are dropped.
	 */
	public static class CallLogHandler extends Handler {
		public final WeakReference<CallLogsModel> modelRef;

		public CallLogHandler(CallLogsModel model) {
			super(Looper.getMainLooper());
			modelRef = new WeakReference<>(model);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CallLogsModel model = modelRef.get();
			if (model == null) {
				return;
			}
			// Message code 100 is the one queryAndPost sends, with the count in arg1.
			if (msg.what == 100) {
				model.queryRunning = false;
				model.updateMissedCallCount(msg.arg1);
			}
		}
	}

	/**
	 * Built with the main-looper handler, so onChange runs on the main thread, where startQuery's
	 * flag checks also run.
	 */
	public final ContentObserver observer = new ContentObserver(handler) {
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			WatchfaceLogger.debug("ModelCallLogs", "onChange");
			startQuery();
		}
	};
	public final Runnable queryTask = this::queryAndPost;
	public final BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// Re-running registerReceivers after a permission result lets the observer be added if
			// READ_CALL_LOG is now granted, since that check blocked it earlier.
			if ("PERMISSION_REQUEST_ACTIVITY_RESULT_BROADCAST".equals(intent.getAction())) {
				registerReceivers();
				startQuery();
			}
		}
	};
	public SystemReadyWatcher readyMonitor = null;
	public final SystemReadyWatcher.ReadyListener readyListener = this::onSystemReady;
	public CallLogsModel(Context context, String name) {
		super(context, name);
	}
	/**
	 * Runs on the executor thread; the count is handed to the main thread through the handler
	 * rather than stored here.
	 */
	private void queryAndPost() {
		int count = queryMissedCallCount();
		Message message = handler.obtainMessage(100);
		message.arg1 = count;
		handler.sendMessage(message);
	}
	private void onSystemReady() {
		boolean ready = readyMonitor.isSystemReady();
		if (ready) {
			startQuery();
			registerReceivers();
		}
	}
	public void onVisible() {
		if (!readyMonitor.isSystemReady()) {
			readyMonitor.refresh();
		}
		if (updatePending) {
			updatePending = false;
			notifyMissedCallCount();
		}
	}
	/**
	 * Returns -1 when permission is missing or the resolver gives no cursor, otherwise the number
	 * of matching rows; try-with-resources closes the cursor on every path.
	 */
	public final int queryMissedCallCount() {
		if (!hasCallLogPermission()) {
			WatchfaceLogger.error("ModelCallLogs", "permission not granted!!");
			return -1;
		}
		ContentResolver resolver = context.getContentResolver();
		// Unread entries of type 3, i.e. missed calls
		try (Cursor cursor = resolver.query(CALL_LOG_URI,
				PROJECTION,
				"new = 1 AND type = 3",
				null,
				null
		)) {
			if (cursor == null) {
				WatchfaceLogger.info("ModelCallLogs", "cursor is null!!");
				return -1;
			}
			int count = cursor.getCount();
			WatchfaceLogger.secInfoLazy("ModelCallLogs", () -> "missedCallCount:" + count);
			return count;
		}
	}
	public final void startQuery() {
		if (!readyMonitor.isSystemReady()) {
			WatchfaceLogger.info("ModelCallLogs", "system is not ready yet!!");
			return;
		}
		if (queryRunning) {
			WatchfaceLogger.info("ModelCallLogs", "previous query still running!!");
			return;
		}
		queryRunning = true;
		// The executor is acquired on first use and kept until destroy releases it.
		acquireExecutor().execute(queryTask);
	}
	public final void registerReceivers() {
		// The broadcast receiver needs only an active notify request, while the observer also
		// needs READ_CALL_LOG and a ready system; the flags keep each registered at most once.
		if (!receiverRegistered && hasNotifyRequests()) {
			receiverRegistered = true;
			LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("PERMISSION_REQUEST_ACTIVITY_RESULT_BROADCAST"));
		}
		if (!observerRegistered && hasNotifyRequests() && hasCallLogPermission() && readyMonitor.isSystemReady()) {
			observerRegistered = true;
			final ContentResolver resolver = context.getContentResolver();
			resolver.registerContentObserver(CallLog.Calls.CONTENT_URI, true, observer);
		}
		WatchfaceLogger.info("ModelCallLogs",
				"registerReceiver() registered:" + observerRegistered + "/" + receiverRegistered);
	}
	public final void unregisterReceivers() {
		WatchfaceLogger.info("ModelCallLogs",
				"unregisterReceiver() registered:" + observerRegistered + "/" + receiverRegistered);
		if (receiverRegistered) {
			receiverRegistered = false;
			LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
		}
		if (observerRegistered) {
			observerRegistered = false;
			final ContentResolver resolver = context.getContentResolver();
			resolver.unregisterContentObserver(observer);
		}
	}
	public final void updateMissedCallCount(int count) {
		// Equal counts send nothing. Example: stored -1 and a result of 2 stores 2 and notifies if
		// visible; a second result of 2 returns here.
		if (missedCallCount == count) {
			return;
		}
		WatchfaceLogger.info("ModelCallLogs", "missedCallCount changed!!");
		WatchfaceLogger.secInfoLazy("ModelCallLogs", () -> "missedCallCount[" + missedCallCount + "] -> ["
				+ count
				+ "]");
		missedCallCount = count;
		if (isVisible()) {
			notifyMissedCallCount();
		} else {
			updatePending = true;
		}
	}
	public boolean hasCallLogPermission() {
		// 0 is PackageManager.PERMISSION_GRANTED.
		return ContextCompat.checkSelfPermission(context, "android.permission.READ_CALL_LOG") == 0;
	}
	public final void notifyMissedCallCount() {
		notifyListeners(new TypeKey(DataType.CALLLOGS_MISSED_CALL_COUNT), new DataValue(missedCallCount), false);
	}
	public void onAmbientChanged(boolean ambient) {
	}
	public void onNotifyStarted() {
		// BaseModel raises the request count before calling this hook, so the hasNotifyRequests
		// checks in registerReceivers pass here.
		registerReceivers();
		startQuery();
	}
	public void onNotifyStopped() {
		unregisterReceivers();
	}
	public void onHidden() {
	}
	public void onCreate() {
		super.onCreate();
		if (readyMonitor == null) {
			readyMonitor = new SystemReadyWatcher(context);
		}
		// The listener is added after start; onDestroy removes it and drops the watcher, so
		// startQuery needs onCreate to run again after that.
		readyMonitor.start();
		readyMonitor.addListener(readyListener);
	}
	public void onSourceAdded(DataType type) {
	}
	public void onSourceRemoved(DataType type) {
	}
	public void onDestroy() {
		super.onDestroy();
		readyMonitor.removeListener(readyListener);
		readyMonitor.stop();
		readyMonitor = null;
	}
}
