/*
 * Draws its children itself under a clip path mapped to world coordinates, and turns off the usual
 * child drawing. Clipping can be switched off, and with no path the children are drawn unclipped.
 */
package com.samsung.android.watch.watchface.widget;

import android.graphics.Canvas;
import android.graphics.Path;

import java.util.List;

public class RenderClipWidget extends FaceWidget {
    public Path clipSourcePath = null;
    public Path clipPath = null;
    public boolean clipEnabled = true;

    public RenderClipWidget() {
        super("RenderClipWidget");
    }

    public RenderClipWidget(Path clipPath) {
        // clipPath stays null until onMatrixUpdated maps this source path.
        clipSourcePath = clipPath;
    }

    public void setClip(boolean enabled) {
        // Does not invalidate, so the change shows at the next draw.
        clipEnabled = enabled;
    }

    public boolean getClip() {
        return clipEnabled;
    }

    public void setClipPath(Path path) {
        clipSourcePath = path;
        // Maps the new path at once with the current world matrix.
        onMatrixUpdated();
    }

    @Override
    public void onDraw2(Canvas canvas) {
        super.onDraw2(canvas);

        // The saved count is restored after the children, so the clip does not reach anything
        // drawn later.
        int save = canvas.save();
        if (clipEnabled && clipPath != null) {
            canvas.clipPath(clipPath);
        }

        List<FaceWidget> widgets = getChildren();
        for (int i = 0, len = widgets.size(); i < len; i++) {
            FaceWidget widget = widgets.get(i);
            if (widget != null)
                widget.draw(canvas);
        }
        canvas.restoreToCount(save);
    }

    @Override
    public boolean shouldDrawChildren() {
        // disable normal children drawing.
        return false;
    }

    @Override
    public void onMatrixUpdated() {
        super.onMatrixUpdated();

        if (clipSourcePath == null) {
            clipPath = null;
        } else {
            clipPath = new Path();
            clipSourcePath.transform(getWorldMatrix(), clipPath);
        }
    }
}
