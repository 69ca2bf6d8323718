/*
 * A preview model whose every override does nothing. The lifecycle and notification hooks it does
 * not override are left to PreviewModel.
 */
package com.samsung.android.watch.watchface.data;

import android.content.Context;

/**
 * Generic class for preview handling
 */
public class ModelPreviewStub extends PreviewModel {

    public ModelPreviewStub(Context context, String model) {
        super(context, model);
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onAmbientChanged(boolean isAmbient) {
    }

    @Override
    public void onSourceRemoved(DataType type) {
    }

    @Override
    public void onSourceAdded(DataType type) {
    }

}
