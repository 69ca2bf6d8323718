/*
 * A preview model with every remaining callback left empty; it relies on PreviewModel for
 * reference counting and publishes nothing.
 */
package com.samsung.android.watch.watchface.data;

import android.content.Context;

public class PreviewStubModel extends PreviewModel {
    public PreviewStubModel(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onAmbientChanged(boolean inAmbient) {
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onSourceAdded(DataType source) {
    }

    @Override
    public void onSourceRemoved(DataType source) {
    }
}
