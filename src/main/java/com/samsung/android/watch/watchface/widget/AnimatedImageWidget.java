/*
 * Decodes an image source off the main thread and draws the result into the widget's area, either
 * stretched to fill it or scaled uniformly and center-cropped. setSource submits the decode to its
 * own thread pool, and the completion listener runs onDrawableLoaded on the main executor. That
 * wraps the result in an animated or a static renderer and marks the resource ready. setRenderer
 * attaches this widget as the drawable's callback, optionally builds a software bitmap, starts
 * playback if start was requested earlier, and recomputes the scales through onSizeChanged. In
 * software-canvas mode, invalidateDrawable redraws each frame into the bitmap and reposts frame
 * callbacks that appear to have been dropped.
 */
package com.samsung.android.watch.watchface.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Size;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

import app.logging.WatchfaceLogger;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

public class AnimatedImageWidget extends FaceWidget implements Drawable.Callback {
    /**
     * Compared against renderer.getRepeatCount() in onAnimationEnd to decide whether an ended
     * animation should be restarted; also the default repeatCount.
     */
    public static final int REPEAT_INFINITE = -1;

    public Context context;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    /**
     * Reused on every onDraw2 call: it is reset from the world matrix, then the scale-type
     * transform is pre-applied.
     */
    public Matrix drawMatrix = new Matrix();
    public ScaleType scaleType = ScaleType.FILL;
    /**
     * Computed in onSizeChanged; only used when scaleType is CENTER_CROP.
     */
    public float cropScale = 1.0f;
    public PointF cropTranslation = new PointF();
    /**
     * True only when the two axis scales differ; clipPath is allocated in onSizeChanged only in
     * that case and is reset and refilled on each draw.
     */
    public boolean clipPathEnabled = false;
    public Path clipPath = null;
    public Paint paint;
    /**
     * Bound to the main looper; frame runnables are posted with the drawable as token and
     * workarounds with the renderer as token, so each kind can be removed separately.
     */
    public Handler handler;
    /**
     * Kept on the widget so a renderer created later by setRenderer receives the same count.
     */
    public int repeatCount;
    /**
     * Decode target size; it is applied only when both width and height are greater than zero.
     */
    public int targetWidth;

    public int targetHeight;
    public boolean useSoftwareCanvas;
    /**
     * Last frame runnable handed to scheduleDrawable; invalidateDrawable checks whether it is
     * still queued to detect a missing next frame.
     */
    public Drawable scheduledDrawable;
    public Runnable scheduledRunnable;
    public boolean workaroundScheduled;
    /**
     * True means the missing-runnable error has not been logged yet; stop resets it so the log can
     * appear once per play session.
     */
    public boolean warnedMissingWhat;
    public boolean isPlaying;
    /**
     * Like warnedMissingWhat, this gates a one-time log in onAnimationEnd and is reset by stop.
     */
    public boolean restartPending;
    public DrawableRenderer renderer;
    /**
     * Set when start or stop is called before a renderer exists, and consumed in setRenderer.
     */
    public Boolean playWhenReady;
    public Bitmap softwareBitmap;
    public Canvas softwareCanvas;

    /**
     * External listener; it receives null instead of the inner drawable.
     */
    public android.graphics.drawable.Animatable2.AnimationCallback animationCallback;

    public android.graphics.drawable.Animatable2.AnimationCallback rendererAnimationCallback;

    public interface DrawableRenderer {
        /** see {@link Drawable#draw(Canvas) } */
        public void draw(Canvas canvas);

        /** see {@link Drawable#getIntrinsicHeight() } */
        public int getHeight();

        /** see {@link android.graphics.drawable.AnimatedImageDrawable#getRepeatCount() } */
        public int getRepeatCount();

        /** see {@link Drawable#getIntrinsicWidth() } */
        public int getWidth();

        /** see {@link android.graphics.drawable.AnimatedImageDrawable#invalidateSelf() } */
        public void invalidateSelf();

        /** see {@link android.graphics.drawable.AnimatedImageDrawable#isRunning() } */
        public boolean isRunning();

        /** check that this drawable is same as with target */
        public boolean isSameDrawable(Drawable drawable);

        /** see {@link android.graphics.drawable.AnimatedImageDrawable#registerAnimationCallback(Animatable2.AnimationCallback) } */
        public void registerAnimationCallback(android.graphics.drawable.Animatable2.AnimationCallback animationCallback);

        /** see {@link Drawable#setBounds(int, int, int, int) } */
        public void setBounds(int left, int top, int right, int bottom);

        /** see {@link Drawable#setCallback(Drawable.Callback) } */
        public void setCallback(Drawable.Callback callback);

        /** see {@link android.graphics.drawable.AnimatedImageDrawable#setRepeatCount(int) } */
        public void setRepeatCount(int repeatCount);

        /** see {@link android.graphics.drawable.AnimatedImageDrawable#start() } */
        public void start();

        /** see {@link android.graphics.drawable.AnimatedImageDrawable#stop() } */
        public void stop();

        /** see {@link android.graphics.drawable.AnimatedImageDrawable#unregisterAnimationCallback(Animatable2.AnimationCallback) } */
        public void unregisterAnimationCallback(android.graphics.drawable.Animatable2.AnimationCallback animationCallback);
    }

    /**
     * Wraps a non-animated drawable: drawing, size and bounds are delegated, while the animation
     * methods do nothing, isRunning is false and the repeat count is 0.
     */
    public static class FallbackDrawableRenderer implements DrawableRenderer {
        public Drawable drawable;

        public FallbackDrawableRenderer(Drawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public void draw(Canvas canvas) {
            drawable.draw(canvas);
        }

        @Override
        public int getHeight() {
            return drawable.getIntrinsicHeight();
        }

        @Override
        public int getRepeatCount() {
            return 0;
        }

        @Override
        public int getWidth() {
            return drawable.getIntrinsicWidth();
        }

        @Override
        public void invalidateSelf() {
            drawable.invalidateSelf();
        }

        /**
         * Because this is false, replacing a static renderer leaves playWhenReady false, and
         * invalidateDrawable never runs its frame check for it.
         */
        @Override
        public boolean isRunning() {
            return false;
        }

        @Override
        public boolean isSameDrawable(Drawable drawable) {
            // Identity comparison, so callbacks from a replaced drawable are ignored.
            return this.drawable == drawable;
        }

        @Override
        public void registerAnimationCallback(Animatable2.AnimationCallback animationCallback) {
        }

        @Override
        public void setBounds(int left, int top, int right, int bottom) {
            drawable.setBounds(left, top, right, bottom);
        }

        @Override
        public void setCallback(Drawable.Callback callback) {
            drawable.setCallback(callback);
        }

        @Override
        public void setRepeatCount(int repeatCount) {
        }

        @Override
        public void start() {
        }

        @Override
        public void stop() {
        }

        @Override
        public void unregisterAnimationCallback(Animatable2.AnimationCallback animationCallback) {
        }
    }

    /**
     * Delegates every method to the platform AnimatedImageDrawable, including its animation
     * callbacks.
     */
    public static class AnimatedImageDrawableRenderer implements DrawableRenderer {
        public AnimatedImageDrawable animatedDrawable;

        public AnimatedImageDrawableRenderer(AnimatedImageDrawable animatedImageDrawable) {
            this.animatedDrawable = animatedImageDrawable;
        }

        @Override
        public void draw(Canvas canvas) {
            animatedDrawable.draw(canvas);
        }

        @Override
        public int getHeight() {
            return animatedDrawable.getIntrinsicHeight();
        }

        @Override
        public int getRepeatCount() {
            return animatedDrawable.getRepeatCount();
        }

        @Override
        public int getWidth() {
            return animatedDrawable.getIntrinsicWidth();
        }

        @Override
        public void invalidateSelf() {
            animatedDrawable.invalidateSelf();
        }

        @Override
        public boolean isRunning() {
            return animatedDrawable.isRunning();
        }

        @Override
        public boolean isSameDrawable(Drawable drawable) {
            return drawable == this.animatedDrawable;
        }

        @Override
        public void registerAnimationCallback(Animatable2.AnimationCallback animationCallback) {
            animatedDrawable.registerAnimationCallback(animationCallback);
        }

        @Override
        public void setBounds(int left, int top, int right, int bottom) {
            animatedDrawable.setBounds(left, top, right, bottom);
        }

        @Override
        public void setCallback(Drawable.Callback callback) {
            animatedDrawable.setCallback(callback);
        }

        @Override
        public void setRepeatCount(int repeatCount) {
            animatedDrawable.setRepeatCount(repeatCount);
        }

        @Override
        public void start() {
            animatedDrawable.start();
        }

        @Override
        public void stop() {
            animatedDrawable.stop();
        }

        @Override
        public void unregisterAnimationCallback(Animatable2.AnimationCallback animationCallback) {
            animatedDrawable.unregisterAnimationCallback(animationCallback);
        }
    }

    /**
     * FILL stretches each axis independently with scaleX and scaleY; CENTER_CROP scales uniformly
     * so the image covers the widget, and clips the overflow.
     */
    public enum ScaleType {
        FILL, CENTER_CROP;
    }

    public AnimatedImageWidget(Context context) {
        super("AnimatedImageWidget");
        this.handler = new Handler(Looper.getMainLooper());
        this.playWhenReady = Boolean.FALSE;
        this.repeatCount = REPEAT_INFINITE;
        this.targetWidth = 0;
        this.targetHeight = 0;
        this.useSoftwareCanvas = false;
        this.scheduledDrawable = null;
        this.scheduledRunnable = null;
        this.workaroundScheduled = false;
        // Starts true so the first missing-runnable error is logged.
        this.warnedMissingWhat = true;
        this.isPlaying = false;
        this.restartPending = true;
        // Ignores events from any drawable other than the current renderer's, which can happen
        // after setRenderer swaps drawables.
        this.rendererAnimationCallback = new android.graphics.drawable.Animatable2.AnimationCallback() {

            @Override
            public void onAnimationEnd(Drawable drawable) {
                super.onAnimationEnd(drawable);
                if (!renderer.isSameDrawable(drawable)) {
                    return;
                }
                // An end event while the widget is still marked playing with infinite repeat is
                // treated as unexpected, and playback is restarted; restartPending only limits the
                // log to once per stop.
                if (isPlaying && renderer.getRepeatCount() == REPEAT_INFINITE) {
                    if (restartPending) {
                        restartPending = false;
                        WatchfaceLogger.error("AnimatedImageWidget", "isPlaying:" + isPlaying + " and REPEAT_INFINITE but animationEnd! play again!!");
                    }
                    start();
                }
                if (animationCallback != null) {
                    // Passes null so listeners never see the inner drawable.
                    animationCallback.onAnimationEnd(null);
                }
            }

            @Override
            public void onAnimationStart(Drawable drawable) {
                super.onAnimationStart(drawable);
                if (!renderer.isSameDrawable(drawable)) {
                    return;
                }
                if (animationCallback != null) {
                    animationCallback.onAnimationStart(null);
                }
            }
        };
        this.animationCallback = null;
        this.context = context;
    }

    /**
     * Header callback from ImageDecoder; if either target dimension is zero or negative, the image
     * decodes at its own size (for example, a 0x200 target is ignored).
     */
    private void applyTargetSize(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        WatchfaceLogger.info("AnimatedImageWidget", "size:" + info.getSize() + " targetSize:" + targetWidth + "x" + targetHeight);
        if (targetWidth > 0 && targetHeight > 0) {
            decoder.setTargetSize(targetWidth, targetHeight);
        }
    }

    /**
     * Runs on the worker thread submitted by setSource.
     */
    private Drawable decodeDrawable(ImageDecoder.Source source) throws IOException {
        WatchfaceLogger.info("AnimatedImageWidget", "ImageDecoder.decodeDrawable");
        return ImageDecoder.decodeDrawable(source, (decoder, info, src) -> applyTargetSize(decoder, info, src));
    }

    /**
     * Runs on the main executor once the future has completed, so get() returns without blocking.
     * On an interrupt or a decode failure, the stack trace is printed and the renderer is left
     * unchanged. The executor is still shut down and the resource is still marked ready.
     */
    private void onDrawableLoaded(ListenableFuture<Drawable> paramFuture, ListeningExecutorService paramImageExecutor) {
        try {
            Drawable drawable = (Drawable) paramFuture.get();
            if (drawable != null) {
                if (drawable instanceof AnimatedImageDrawable) {
                    setRenderer(new AnimatedImageDrawableRenderer((AnimatedImageDrawable) drawable));
                } else {
                    WatchfaceLogger.info("AnimatedImageWidget", "drawable:" + drawable);
                    // Static drawables are always drawn directly in onDraw2, so the
                    // software-canvas request is dropped here.
                    if (useSoftwareCanvas) {
                        useSoftwareCanvas = false;
                        WatchfaceLogger.info("AnimatedImageWidget", "useSoftwareCanvas is cleared and ignored!!");
                    }
                    setRenderer(new FallbackDrawableRenderer(drawable));
                }
            }
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        } catch (ExecutionException ex) {
            ex.printStackTrace();
        }
        // Each setSource call creates its own pool, so this releases that call's threads.
        paramImageExecutor.shutdown();
        setResourceReady(true);
    }

    /**
     * invalidateSelf goes back through the drawable callback to invalidateDrawable, which redraws
     * the bitmap and checks the frame queue again.
     */
    public final void runWorkaround() {
        workaroundScheduled = false;
        renderer.invalidateSelf();
    }

    /** Invalidates the renderer at the given time when the drawable has not queued its next frame. */
    public final void scheduleWorkaround(long time) {
        workaroundScheduled = true;
        // Uses the renderer as the token so cancelWorkaround can remove exactly these messages.
        handler.postAtTime(() -> runWorkaround(), this.renderer, time);
    }

    /**
     * The old renderer is detached and stopped first, and its running state is copied into
     * playWhenReady so the new drawable resumes playback if the old one was playing.
     */
    public final void setRenderer(DrawableRenderer renderer) {
        DrawableRenderer localDrawableRenderer = this.renderer;
        if (localDrawableRenderer != null) {
            playWhenReady = Boolean.valueOf(localDrawableRenderer.isRunning());
            this.renderer.setCallback(null);
            this.renderer.stop();
        }
        this.renderer = renderer;
        // The repeat count is applied before any start so the first run already uses it.
        renderer.setRepeatCount(repeatCount);
        this.renderer.setCallback(this);
        this.renderer.registerAnimationCallback(rendererAnimationCallback);
        if (useSoftwareCanvas) {
            // The bitmap has the drawable's intrinsic size, which Bitmap.createBitmap requires to
            // be positive; the first frame is drawn into it right away.
            softwareBitmap = Bitmap.createBitmap(renderer.getWidth(), renderer.getHeight(), Bitmap.Config.ARGB_8888);
            softwareCanvas = new Canvas(softwareBitmap);
            // Flag 1 is Paint.ANTI_ALIAS_FLAG.
            paint = new Paint(1);
            this.renderer.draw(softwareCanvas);
        }
        if (playWhenReady) {
            start();
            playWhenReady = Boolean.FALSE;
        }
        // Recomputes bounds, scales and crop for the new intrinsic size.
        onSizeChanged();
    }

    /**
     * Removes every message posted with the renderer as token, but only if a workaround is
     * pending.
     */
    public final void cancelWorkaround() {
        if (workaroundScheduled) {
            workaroundScheduled = false;
            handler.removeCallbacksAndMessages(renderer);
        }
    }

    /**
     * In software mode, clears the bitmap and draws the current frame. On API 29 and above, while
     * the animation runs, it checks that the next frame is queued. With no runnable ever received,
     * it posts a workaround 100 ms later. If the last runnable is no longer queued, it reposts it
     * 16 ms later. The widget is invalidated in every case.
     */
    @Override
    public void invalidateDrawable(Drawable drawable) {
        if (useSoftwareCanvas) {
            Canvas localCanvas = softwareCanvas;
            if (localCanvas != null) {
                localCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                renderer.draw(softwareCanvas);
                if (Build.VERSION.SDK_INT >= 29 && renderer.isRunning()) {
                    if (scheduledRunnable == null) {
                        if (warnedMissingWhat) {
                            warnedMissingWhat = false;
                            WatchfaceLogger.error("AnimatedImageWidget", "drawableWhat is missing!! run animation by the workaround!!");
                        }
                        scheduleWorkaround(SystemClock.uptimeMillis() + 100L);
                    } else if (!handler.hasCallbacks(scheduledRunnable)) {
                        WatchfaceLogger.error("AnimatedImageWidget", "it seems that next frame is not queued!! add workaround invalidate!!");
                        handler.postAtTime(scheduledRunnable, scheduledDrawable, SystemClock.uptimeMillis() + 16L);
                    }
                }
            } else {
                WatchfaceLogger.debug("AnimatedImageWidget", "canvas is null!!");
            }
        }
        invalidate();
    }

    public boolean isRunning() {
        DrawableRenderer localDrawableRenderer = this.renderer;
        if (localDrawableRenderer != null)
            return localDrawableRenderer.isRunning();
        return false;
    }

    /**
     * Frees the software bitmap and removes the pending frame runnable; it does not stop the
     * renderer or cancel a workaround, and afterwards onDraw2 draws nothing in software mode.
     */
    public void recycle() {
        if (softwareCanvas != null) {
            softwareCanvas = null;
        }
        if (softwareBitmap != null) {
            WatchfaceLogger.info("AnimatedImageWidget", "recycle bitmap!!");
            softwareBitmap.recycle();
            softwareBitmap = null;
        }
        if (scheduledRunnable != null) {
            WatchfaceLogger.info("AnimatedImageWidget", "remove drawableWhat!!");
            handler.removeCallbacks(scheduledRunnable);
        }
    }

    /**
     * Records the runnable for invalidateDrawable's queue check and posts it with the drawable as
     * token, so unscheduleDrawable can remove it.
     */
    @Override
    public void scheduleDrawable(Drawable drawable, Runnable runnable, long time) {
        scheduledDrawable = drawable;
        scheduledRunnable = runnable;
        handler.postAtTime(runnable, drawable, time);
    }

    public void setRepeatCount(int count) {
        this.repeatCount = count;
        DrawableRenderer drawableRenderer = this.renderer;
        if (drawableRenderer != null)
            drawableRenderer.setRepeatCount(count);
    }

    /**
     * Creates a new cached thread pool for each call and decodes on it; resource readiness becomes
     * false now and true in onDrawableLoaded.
     */
    public void setSource(ImageDecoder.Source source) {
        ListeningExecutorService localImageExecutor = MoreExecutors.listeningDecorator(Executors.newCachedThreadPool());
        ListenableFuture<Drawable> localImageFuture = localImageExecutor.submit(() -> {
            return decodeDrawable(source);
        });
        localImageFuture.addListener(() -> {
            onDrawableLoaded(localImageFuture, localImageExecutor);
        }, context.getMainExecutor());
        setResourceReady(false);
    }

    /**
     * Read only when decoding, so it must be called before setSource to take effect.
     */
    public void setTargetSize(int width, int height) {
        this.targetWidth = width;
        this.targetHeight = height;
    }

    /**
     * Without a renderer, the request is stored in playWhenReady and carried out by setRenderer.
     */
    public void start() {
        WatchfaceLogger.info("AnimatedImageWidget", "start");
        DrawableRenderer localDrawableRenderer = this.renderer;
        if (localDrawableRenderer != null) {
            WatchfaceLogger.debug("AnimatedImageWidget", "drawableRenderer is ready");
            localDrawableRenderer.start();
            this.isPlaying = true;
        } else {
            WatchfaceLogger.error("AnimatedImageWidget", "drawableRenderer is null, set playWhenReady flag!!");
            playWhenReady = Boolean.valueOf(true);
        }
    }

    /**
     * Resets both once-per-session log guards. Without a renderer, it only cancels a pending start
     * request.
     */
    public void stop() {
        WatchfaceLogger.info("AnimatedImageWidget", "stop");
        DrawableRenderer localDrawableRenderer = this.renderer;
        if (localDrawableRenderer != null) {
            localDrawableRenderer.stop();
            cancelWorkaround();
            this.warnedMissingWhat = true;
            this.restartPending = true;
            this.isPlaying = false;
        } else {
            WatchfaceLogger.error("AnimatedImageWidget", "drawableRenderer is null!!");
            playWhenReady = Boolean.valueOf(false);
        }
    }

    /**
     * Applies the world matrix, then the scale-type transform, so the drawable can keep bounds at
     * its intrinsic size. Example: a widget of 200x100 with a 100x100 drawable gives cropScale 2
     * and translation (0, -50), so a 200x200 image is shifted up by 50 and clipped to 200x100.
     */
    @Override
    public void onDraw2(Canvas canvas) {
        if (this.renderer != null) {
            canvas.save();
            drawMatrix.set(getWorldMatrix());
            if (scaleType == ScaleType.CENTER_CROP) {
                if (clipPathEnabled) {
                    Size size = getSize();
                    clipPath.reset();
                    // The clip is built in widget-local units and mapped with the world matrix,
                    // because it is applied before the canvas is concatenated.
                    clipPath.addRect(0.0F, 0.0F, size.getWidth(), size.getHeight(), Path.Direction.CW);
                    clipPath.transform(getWorldMatrix());
                    canvas.clipPath(clipPath);
                }
                // Pre-concatenation makes the scale act first on drawable coordinates, so the
                // translation is in widget units.
                drawMatrix.preTranslate(cropTranslation.x, cropTranslation.y);
                drawMatrix.preScale(cropScale, cropScale, 0.0F, 0.0F);
            } else {
                drawMatrix.preScale(scaleX, scaleY, 0.0F, 0.0F);
            }
            canvas.concat(drawMatrix);
            if (useSoftwareCanvas) {
                // The bitmap has the intrinsic size, so the same matrix maps it just as it maps
                // the drawable.
                Bitmap bitmap = softwareBitmap;
                if (bitmap != null)
                    canvas.drawBitmap(bitmap, 0, 0, paint);
            } else {
                renderer.draw(canvas);
            }
            canvas.restore();
        }
    }

    public ScaleType getScaleType() {
        return this.scaleType;
    }

    public void setAnimationCallback(Animatable2.AnimationCallback callback) {
        this.animationCallback = callback;
    }

    public void setScaleType(ScaleType scaleType2) {
        this.scaleType = scaleType2;
    }

    /** 
     * This call must be done before setSource() because the renderer is not instantiated yet.
     */
    public void useSoftwareCanvas(boolean useSoftwareCanvas) {
        // Once a renderer exists, the call is ignored and only logged.
        if (this.renderer == null) {
            this.useSoftwareCanvas = useSoftwareCanvas;
        } else {
            WatchfaceLogger.error("AnimatedImageWidget", "call useSoftwareCanvas before setSource!!");
        }
    }

    @Override
    public void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        // Removes only the given runnable posted with that drawable token.
        handler.removeCallbacks(runnable, drawable);
    }

    /**
     * Bounds stay at the intrinsic size and all fitting is done by the draw matrix. Equal axis
     * scales need no crop. Otherwise the larger scale is used, and the overflowing axis is
     * centered and clipped.
     */
    @Override
    public void onSizeChanged() {
        super.onSizeChanged();
        DrawableRenderer renderer2 = this.renderer;
        if (renderer2 != null) {
            Size size = getSize();
            WatchfaceLogger.info("AnimatedImageWidget", "set size:" + size.toString());
            int intrinsicWidth = renderer2.getWidth();
            int height = renderer2.getHeight();
            renderer2.setBounds(0, 0, intrinsicWidth, height);
            WatchfaceLogger.info("AnimatedImageWidget", "drawable size:" + intrinsicWidth + "x" + height);
            this.scaleX = size.getWidth() / ((float) intrinsicWidth);
            this.scaleY = size.getHeight() / ((float) height);
            WatchfaceLogger.info("AnimatedImageWidget", "scaleX:" + this.scaleX + " scaleY:" + this.scaleY);
            this.clipPathEnabled = false;
            if (Float.compare(this.scaleX, this.scaleY) == 0) {
                this.cropScale = this.scaleX;
                this.cropTranslation = new PointF();
            } else {
                if (this.scaleX < this.scaleY) {
                    this.cropScale = this.scaleY;
                    // Example: widget 100x200, drawable 100x100 gives scaleX 1 < scaleY 2, so
                    // cropScale 2 and x offset (100 - 200) / 2 = -50.
                    this.cropTranslation = new PointF((size.getWidth() - (this.cropScale * intrinsicWidth)) / 2.0f, 0.0f);
                    this.clipPathEnabled = true;
                } else {
                    this.cropScale = this.scaleX;
                    this.cropTranslation = new PointF(0.0f, (size.getHeight() - (this.cropScale * height)) / 2.0f);
                    this.clipPathEnabled = true;
                }
            }
            if (this.clipPathEnabled) {
                this.clipPath = new Path();
            }
            WatchfaceLogger.info("AnimatedImageWidget", "setClipPath:" + this.clipPathEnabled + " cropScale:" + this.cropScale + " cropTranslation:" + this.cropTranslation);
        }
    }
}
