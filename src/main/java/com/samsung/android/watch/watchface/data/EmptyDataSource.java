/*
 * A PreviewModel subclass whose visibility, ambient and source add/remove callbacks do nothing.
 * Only the inherited construction with the given context and provider runs.
 */
package com.samsung.android.watch.watchface.data;

import android.content.Context;

public class EmptyDataSource extends PreviewModel {
    public EmptyDataSource(Context context, String provider) {
        super(context, provider);
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onAmbientChanged(boolean inAmbientMode) {
    }

    @Override
    public void onSourceAdded(DataType req) {
    }

    @Override
    public void onSourceRemoved(DataType req) {
    }
}
