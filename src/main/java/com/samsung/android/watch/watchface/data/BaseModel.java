/*
 * Defines the lifecycle every data model follows: create and destroy wrap the onCreate and
 * onDestroy hooks, show and hide track visibility, and setAmbient forwards ambient changes.
 * Consumers register DataListener objects per DataType, and subclasses push values to them through
 * notifyListeners. A notify request count, raised by retainNotify and lowered by releaseNotify,
 * starts a subclass's data collection on the first request and stops it after the last. Background
 * work goes to one single-thread executor shared by all models through static fields and counted
 * per model; destroy releases this model's share.
 */
package com.samsung.android.watch.watchface.data;

import android.content.Context;
import com.samsung.android.util.SemFramework;

import app.logging.WatchfaceLogger;

import app.watch.TreePrinter;

import app.instance.InstanceContext.InstanceType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseModel {
	/**
	 * Shared by every model that has called acquireExecutor; created on first need, then shut down
	 * and cleared when the last holder releases it.
	 */
	public static ExecutorService sharedExecutor = null;
	/**
	 * Number of models holding sharedExecutor; each model counts at most once because
	 * acquireExecutor increments only while that model's executor field is null.
	 */
	public static int executorUsers = 0;
	public Context context;
	public String name;
	public boolean visible = false;
	public boolean inAmbient = false;
	/**
	 * Outstanding notify requests; onNotifyStarted fires on the step from 0 to 1 and
	 * onNotifyStopped on the step from 1 to 0.
	 */
	public int requestCount = 0;
	public ExecutorService executor = null;
	/**
	 * A key stays present only while its list is non-empty, because removeListener drops the key
	 * once the list empties; hasListeners and the dump's source count rely on that.
	 */
	public Map<DataType, List<DataListener>> listeners = new EnumMap(DataType.class);

	public BaseModel(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	/**
	 * Requests are counted only for NORMAL instances and any other InstanceType leaves the count
	 * untouched, so the matching releaseNotifyIfNormal call must pass the same type.
	 */
	public static void retainNotifyIfNormal(BaseModel model, InstanceType mode) {
		if (mode == InstanceType.NORMAL) {
			model.retainNotify();
		}
	}

	public static void releaseNotifyIfNormal(BaseModel model, InstanceType mode) {
		if (mode == InstanceType.NORMAL) {
			model.releaseNotify();
		}
	}

	public void init() {
		onInit();
	}

	public final void create() {
		onCreate();
	}

	/**
	 * The subclass teardown runs before the executor share is released, so onDestroy still sees
	 * this model's executor field set.
	 */
	public final void destroy() {
		onDestroy();
		releaseExecutor();
	}

	public void retainNotify() {
		requestCount++;
		WatchfaceLogger.info("Model","requestChangeNotifyCount:" + requestCount);
		if (requestCount == 1) {
			onNotifyStarted();
		}
	}

	/**
	 * A release without a matching retain takes the count below zero; it is reset to 0 and a stack
	 * trace is printed instead of calling onNotifyStopped a second time.
	 */
	public void releaseNotify() {
		requestCount--;
		WatchfaceLogger.info("Model","requestChangeNotifyCount:" + requestCount);
		if (requestCount == 0) {
			requestCount = 0;
			onNotifyStopped();
		} else if (requestCount < 0) {
			requestCount = 0;
			WatchfaceLogger.error("Model","wrong requestChangeNotifyCount[" + requestCount + "] reset to 0!!");
			Exception e = new Exception();
			e.printStackTrace();
		}
	}

	public void onInit() {
	}

	public void onCreate() {
	}

	public void onDestroy() {
	}

	public void onUpdateLocale() {
	}

	public abstract void onAmbientChanged(boolean ambient);

	public abstract void onNotifyStarted();

	public abstract void onNotifyStopped();

	public abstract void onSourceAdded(DataType dataType);

	public abstract void onSourceRemoved(DataType dataType);

	public abstract void onVisible();

	/**
	 * show and hide call their hooks only when visible actually changes, so repeated calls do
	 * nothing.
	 */
	public void hide() {
		if (visible) {
			visible = false;
			onHidden();
		}
	}

	public abstract void onHidden();

	public void show() {
		if (!visible) {
			visible = true;
			onVisible();
		}
	}

	public void onDump(TreePrinter dumper) {
	}

	/**
	 * Unlike show and hide, the hook runs even when inAmbient already held this value.
	 */
	public void setAmbient(boolean ambient) {
		inAmbient = ambient;
		onAmbientChanged(ambient);
	}

	public String getName() {
		return name;
	}

	public boolean hasListeners() {
		return !listeners.isEmpty();
	}

	/**
	 * Checks each DataType whose index runs from start up to but not including end; for indices 2
	 * and 5 it looks at 2, 3 and 4, and it returns false when start is not below end.
	 */
	public boolean hasListenersInRange(DataType start, DataType end) {
		int index = start.toIndex();
		for (int limit = end.toIndex(); index < limit; index++) {
			if (listeners.get(DataType.fromIndex(index)) != null) {
				return true;
			}
		}
		return false;
	}

	public boolean hasNotifyRequests() {
		return requestCount > 0;
	}

	public boolean isInAmbient() {
		return inAmbient;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * onSourceAdded runs on every call, even when the listener was already registered for this
	 * type and the list did not change.
	 */
	public void addListener(DataType sourceType, DataListener listener) {
		List<DataListener> list = listeners.get(sourceType);
		if (list == null) {
			list = new ArrayList<>();
			listeners.put(sourceType, list);
		}
		if (!list.contains(listener)) {
			list.add(listener);
		}
		onSourceAdded(sourceType);
	}

	/**
	 * Only listeners registered for the key's DataType receive the value, in the order they were
	 * added.
	 */
	public void notifyListeners(TypeKey dataKey, DataValue dataValue, boolean isFinal) {
		List<DataListener> list = listeners.get(dataKey.getType());
		if (list != null) {
			for (DataListener dataListener : list) {
				dataListener.onDataChanged(dataKey, dataValue);
			}
		}
	}

	public void removeListener(DataType sourceType, DataListener listener) {
		List<DataListener> list = listeners.get(sourceType);
		if (list != null) {
			// Removes every occurrence; the loop body is empty because List.remove does the work
			// and returns false once none is left.
			while (list.remove(listener)) {
			}
			if (list.size() == 0) {
				listeners.remove(sourceType);
			}
		}
		// Called even when the type had no listeners or this listener was not among them.
		onSourceRemoved(sourceType);
	}

	/**
	 * Repeated calls on one model return the same executor without counting again. Example: models
	 * A and B acquire, count 2; A releases, count 1; B releases, count 0, so the executor is shut
	 * down and a later acquire creates a new one.
	 */
	public final ExecutorService acquireExecutor() {
		if (executor == null) {
			if (sharedExecutor == null) {
				sharedExecutor = Executors.newSingleThreadExecutor();
				executorUsers = 0;
				WatchfaceLogger.info("Model", "modelExecutorService created!!");
			}
			executorUsers++;
			WatchfaceLogger.info("Model","modelExecutorServiceCount:" + executorUsers);
			executor = sharedExecutor;
		}
		return executor;
	}

	/**
	 * Returns early for a model that never acquired, so destroy can call it on every model.
	 */
	public final void releaseExecutor() {
		if (executor == null) {
			return;
		}
		executor = null;
		WatchfaceLogger.info("Model","modelExecutorServiceCount:" + executorUsers);
		executorUsers--;
		if (executorUsers < 0) {
			WatchfaceLogger.error("Model","wrong modelExecutorServiceCount!! [" + executorUsers + "] set to 0!!");
			executorUsers = 0;
		}
		if (executorUsers == 0 && sharedExecutor != null) {
			sharedExecutor.shutdown();
			sharedExecutor = null;
			WatchfaceLogger.info("Model", "modelExecutorService shutdown!!");
		}
	}

	public final void dumpState(TreePrinter dumper) {
		dumper.println("name:" + name);
		dumper.println("isVisible:" + visible);
		dumper.println("isInAmbient:" + inAmbient);
		dumper.println("requestChangeNotifyCount:" + requestCount);
		dumper.println("number of active DataSources:" + listeners.size());
		// Per-type listener counts print only when one of the two debug checks passes; the other
		// lines always print, followed by the subclass's onDump.
		if (WatchfaceLogger.isSecDebugEnabled() || SemFramework.semIsProductDev()) {
			dumper.pushIndent();
			for (Map.Entry<DataType, List<DataListener>> entry : listeners.entrySet()) {
				dumper.println("DataSourceType:" + entry.getKey() + " listener.size:" + entry.getValue().size());
			}
			dumper.popIndent();
		}
		onDump(dumper);
	}
}
