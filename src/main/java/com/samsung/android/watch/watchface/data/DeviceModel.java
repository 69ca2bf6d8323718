/*
 * Reports the device model, brand and platform API level from android.os.Build as three values
 * sent once from onCreate; every other hook is empty.
 */
package com.samsung.android.watch.watchface.data;

import android.content.Context;
import android.os.Build;

public class DeviceModel extends BaseModel {
	public DeviceModel(Context context, String name) {
		super(context, name);
	}

	@Override
	public void onCreate() {
		// These reach only listeners already present when onCreate runs; ModelFactory calls create
		// before returning the model, so listeners a caller adds afterward get none of them.
		notifyListeners(new TypeKey(DataType.DEVICE_MODEL_NAME), new DataValue(getModel()), false);
		notifyListeners(new TypeKey(DataType.DEVICE_BRAND_NAME), new DataValue(getBrand()), false);
		notifyListeners(new TypeKey(DataType.DEVICE_PLATFORM_VERSION), new DataValue(getPlatformVersion()), false);
	}

	public void onDestroy() {
	}

	@Override
	public void onNotifyStarted() {
	}

	@Override
	public void onNotifyStopped() {
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getBrand() {
		return Build.BRAND;
	}

	public String getPlatformVersion() {
		return Integer.toString(Build.VERSION.SDK_INT);
	}

	@Override
	public void onVisible() {
	}

	@Override
	public void onHidden() {
	}

	@Override
	public void onAmbientChanged(boolean ambient) {
	}

	@Override
	public void onSourceAdded(DataType type) {
	}

	@Override
	public void onSourceRemoved(DataType type) {
	}
}
