/*
 * Callback through which a model delivers one changed value together with its key.
 */
package com.samsung.android.watch.watchface.data;

public interface DataListener {
	void onDataChanged(TypeKey typeKey, DataValue dataValue);
}
