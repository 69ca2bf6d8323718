/*
 * Draws the hour, minute and second hands with their shadows, plus an ambient pivot cap, on a 360
 * by 360 face. Time values become rotations at 30 degrees per hour, 6 per minute and 6 per second.
 * In normal non-ambient mode, time comes from the live TimeModel through onDataChanged and
 * onTimeSync, and from the controller callbacks onTick, onSecondTick, onMinuteTick and onHourTick.
 * Other modes and ambient use PreviewTimeModel. onCreate builds the widgets, registers listeners
 * and sets the first pose, and onDestroy undoes those registrations. Hand tint follows
 * ColorManager, whose ambient flag applyAmbient sets before it lays the hands out again.
 */
package intrepid;

import android.animation.Animator;
import android.graphics.Bitmap;

import animation.MillisecondController;
import animation.SmoothSecondsController;
import com.samsung.android.watch.watchface.data.BaseModel;
import com.samsung.android.watch.watchface.data.DataListener;
import com.samsung.android.watch.watchface.data.DataType;
import com.samsung.android.watch.watchface.data.DataValue;
import com.samsung.android.watch.watchface.data.ModelManager;
import com.samsung.android.watch.watchface.data.ModelType;
import com.samsung.android.watch.watchface.data.PreviewTimeModel;
import com.samsung.android.watch.watchface.data.TimeModel;
import com.samsung.android.watch.watchface.data.TypeKey;
import com.samsung.android.watch.watchface.widget.FaceWidget;
import com.samsung.android.watch.watchface.widget.ImageWidget;
import frame.FrameTracker;
import image.ImageLoader;
import app.instance.InstanceContext;
import app.instance.InstanceContext.InstanceType;
import item.BaseItem;
import app.logging.WatchfaceLogger;
import app.ticksound.TickingSoundPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HandsItem extends BaseItem implements DataListener, ColorManager.ColorListener, SmoothSecondsController.Listener, MillisecondController.Listener {
    public FaceWidget container;
    public ImageWidget minuteHand;
    public ImageWidget hourHand;
    public ImageWidget secondHand;
    public ImageWidget secondShadow;
    public ImageWidget minuteShadow;
    public ImageLoader imageLoader;
    public ImageWidget hourShadow;
    public ImageWidget pivot;
    public TimeModel timeSource;
    /**
     * Filled by loadBitmaps with the keys it puts: unprefixed keys for normal images and aod_ keys
     * for ambient ones. It must be filled before any layout method reads it.
     */
    public Map<String, Bitmap> bitmaps;
    public TickingSoundPlayer tickDriver;
    public SmoothSecondsController secondHandController;
    public PreviewTimeModel previewSource;
    /**
     * Mirrors the ColorManager index. The tint actually drawn is always read from colorManager.
     */
    public int color;
    public MillisecondController millisecondController;
    public final ColorManager colorManager;

    public HandsItem(InstanceContext instanceContext, ColorManager colorManager, InstanceType watchMode) {
        super(instanceContext, "IntrepidHandsItem", watchMode);
        this.colorManager = colorManager;
        color = colorManager.getColorIndex();
        // Registered before onCreate runs; onDestroy removes it.
        colorManager.addListener(this);
        WatchfaceLogger.info("IntrepidHandsItem", "Color: " + color);
        secondHandController = new SmoothSecondsController();
        millisecondController = new MillisecondController();
    }


    /**
     * Needs imageLoader and the bitmaps map, which onCreate creates just before calling this.
     */
    public final void loadBitmaps() {
        bitmaps.put("hour_shadow", imageLoader.load("Hands/b04_hands_hr_shadow.png"));
        bitmaps.put("hour", imageLoader.load("Hands/b04_hands_hr.png"));
        bitmaps.put("minute_shadow", imageLoader.load("Hands/b04_hands_min_shadow.png"));
        bitmaps.put("minute", imageLoader.load("Hands/b04_hands_min.png"));
        bitmaps.put("second_shadow", imageLoader.load("Hands/b04_hands_sec_shadow.png"));
        bitmaps.put("second", imageLoader.load("Hands/b04_hands_sec.png"));

        bitmaps.put("aod_hour_shadow", imageLoader.load("Hands/Aod/aod_b04_hands_hr_shadow.png"));
        bitmaps.put("aod_hour", imageLoader.load("Hands/Aod/aod_b04_hands_hr.png"));
        bitmaps.put("aod_minute_shadow", imageLoader.load("Hands/Aod/aod_b04_hands_min_shadow.png"));
        bitmaps.put("aod_minute", imageLoader.load("Hands/Aod/aod_b04_hands_min.png"));
        bitmaps.put("aod_second", imageLoader.load("Hands/Aod/aod_b04_hands_sec.png"));
        bitmaps.put("aod_pivot", imageLoader.load("Hands/Aod/aod_b04_hands_pivot.png"));
    }

    /**
     * Add order sets draw order: each shadow goes in just before its hand, and the pivot and
     * second hand go last so they sit on top. layoutSecondHand must run before the adds because it
     * creates pivot.
     */
    public final void layoutHands() {
        layoutHandsNormal();
        layoutSecondHand();

        container.add(hourShadow);
        container.add(hourHand);
        container.add(minuteShadow);
        container.add(minuteHand);
        container.add(pivot);
        container.add(secondShadow);
        container.add(secondHand);
    }

    public final void layoutSecondHand() {
        // The shadow sits 4 px below its hand, which offsets it as a drop shadow. Pivot (12, 180)
        // on a 24 px wide widget at x 168 lands on the face center: 168 + 12 = 180 across and 180
        // down.
        secondShadow.setGeometry(168, 4, 24, 360);
        secondShadow.setImage(bitmaps.get("second_shadow"));
        secondShadow.setPivot(12, 180);

        secondHand.setGeometry(168, 0, 24, 360);
        secondHand.setImage(bitmaps.get("second"));
        secondHand.setPivot(12, 180);

        pivot = new ImageWidget();
        // A 40 by 40 cap at (160, 160) is centred on (180, 180). It starts hidden and only
        // applyAmbient shows it.
        pivot.setGeometry(160, 160, 40, 40);
        pivot.setImage(bitmaps.get("aod_pivot"));
        pivot.setVisible(false);
    }

    public final void updateTickerPosition(int wholeSeconds, int millis) {
        // No sound outside normal mode, where tickDriver stays null, and none while the item is
        // inactive.
        if (tickDriver == null || !isActive()) {
            return;
        }
        tickDriver.playTick(wholeSeconds, millis);
    }

    public final void startSmoothSeconds() {
        secondHandController.start(timeSource, previewSource, isInAmbient());
        FrameTracker.getInstance().begin();

    }

    public final void stopSmoothSeconds() {
        secondHandController.stop();
        FrameTracker.getInstance().end();
    }

    /**
     * Only stops all sounds when the item is inactive. An active item gets its ticks from the next
     * SECOND change through updateTickerPosition.
     */
    public final void resumeTicker() {
        if (tickDriver == null) {
            return;
        }
        if (!isActive()) {
            tickDriver.stopAll();
        }
    }

    /**
     * Ambient hands use 40 px wide images at x 160, so pivot (20, 180) still lands on (180, 180).
     * The tint comes from the ambient palette because applyAmbient sets the flag before calling
     * this.
     */
    public final void layoutHandsAmbient() {
        hourShadow.setGeometry(160, 4, 40, 360);
        hourShadow.setImage(bitmaps.get("aod_hour_shadow"));
        hourShadow.setPivot(20, 180);

        hourHand.setGeometry(160, 0, 40, 360);
        hourHand.setImage(bitmaps.get("aod_hour"));
        hourHand.setPivot(20, 180);
        hourHand.setColor(colorManager.getColor());

        minuteShadow.setGeometry(160, 4, 40, 360);
        minuteShadow.setImage(bitmaps.get("aod_minute_shadow"));
        minuteShadow.setPivot(20, 180);

        minuteHand.setGeometry(160, 0, 40, 360);
        minuteHand.setImage(bitmaps.get("aod_minute"));
        minuteHand.setPivot(20, 180);
        minuteHand.setColor(colorManager.getColor());
    }

    public final void layoutHandsNormal() {
        hourShadow.setGeometry(168, 4, 24, 360);
        hourShadow.setImage(bitmaps.get("hour_shadow"));
        hourShadow.setPivot(12, 180);

        hourHand.setGeometry(168, 0, 24, 360);
        hourHand.setImage(bitmaps.get("hour"));
        hourHand.setPivot(12, 180);
        hourHand.setColor(colorManager.getColor());

        minuteShadow.setGeometry(168, 4, 24, 360);
        minuteShadow.setImage(bitmaps.get("minute_shadow"));
        minuteShadow.setPivot(12, 180);

        minuteHand.setGeometry(168, 0, 24, 360);
        minuteHand.setImage(bitmaps.get("minute"));
        minuteHand.setPivot(12, 180);
        minuteHand.setColor(colorManager.getColor());
    }

    public final void refreshHandColors() {
        minuteHand.setColor(colorManager.getColor());
        hourHand.setColor(colorManager.getColor());
    }

    public final void setHourOrientation(float hours) {
        // Example: 3.5 hours gives 105 degrees, so the hour input, from 0 to 11 plus a minute
        // fraction, covers a full turn in 12 hours.
        float degrees = hours * 30.0F;
        hourHand.setOrientation(degrees);
        hourShadow.setOrientation(degrees);
    }

    public final void setMinuteOrientation(float minutes) {
        // Example: 15.5 minutes gives 93 degrees.
        float degrees = minutes * 6.0F;
        minuteHand.setOrientation(degrees);
        minuteShadow.setOrientation(degrees);
    }

    public final void updateSecondHand() {
        // Live time is used only in normal non-ambient mode; otherwise the preview time's second
        // fraction is shown.
        if ((this.mode == InstanceType.NORMAL) && !isInAmbient()) {
            setSecondOrientation(timeSource.getSecondWithMillis());
        } else {
            setSecondOrientation(previewSource.getSecondFraction());
        }
    }

    public final void setSecondOrientation(float seconds) {
        WatchfaceLogger.info("IntrepidHandsItem", "isInAmbientMode:" + isInAmbientMode() + " isVisible:" + isVisible() + " secondsMilliseconds:" + seconds);
        // Resets the millisecond controller on every call, then sets the angle; for example, 12.25
        // s gives 73.5 degrees. While smoothing, the smooth controller owns the motion, so the
        // millisecond controller is not fed. Otherwise, when active, it gets the position in ms,
        // 12250 in this example.
        millisecondController.reset();
        float degrees = 6.0F * seconds;
        secondHand.setOrientation(degrees);
        secondShadow.setOrientation(degrees);
        if (secondHandController.isSmoothing()) {
            return;
        }
        if (isActive()) {
            millisecondController.update((long) (seconds * 1000.0F));
        }
    }

    @Override
    public void onTick(float seconds) {
        // The value is applied directly as an angle in degrees, with no multiply by 6.
        secondHand.setOrientation(seconds);
        secondShadow.setOrientation(seconds);
    }

    @Override
    public void onDataChanged(TypeKey type, DataValue value) {
        // Live updates are dropped outside normal mode, in ambient, and while smoothing; in those
        // cases other paths place the hands.
        if ((this.mode != InstanceType.NORMAL) || isInAmbient()) {
            return;
        }
        if (secondHandController.isSmoothing()) {
            return;
        }
        if (type.matches(DataType.SECOND_MILLISECOND)) {
            applySeconds(value.toFloat());
        } else if (type.matches(DataType.MINUTE_SECOND)) {
            setMinuteOrientation(value.toFloat());
        } else if (type.matches(DataType.HOUR_0_11_MINUTE)) {
            setHourOrientation(value.toFloat());
        } else if (type.matches(DataType.SECOND)) {
            // A SECOND change drives the tick sound with the whole second and millisecond read
            // back from timeSource.
            updateTickerPosition(timeSource.getSecond(), timeSource.getMillisecond());
        }
    }

    @Override
    public void onHourTick(float hours) {
        setHourOrientation(hours);
    }

    @Override
    public void onMinuteTick(float minutes) {
        setMinuteOrientation(minutes);
    }


    @Override
    public void onTimeSync() {
        // Resyncs all three hands from live time, except in ambient.
        if (!isInAmbient()) {
            setHourOrientation(timeSource.getHour0To11WithMinute());
            setMinuteOrientation(timeSource.getMinuteWithSecond());
            applySeconds(timeSource.getSecondWithMillis());
        }
    }


    @Override
    public void onColorChanged(int newColor, int oldColor) {
        WatchfaceLogger.info("IntrepidHandsItem", "color changed from" + oldColor + "to " + newColor);
        this.color = newColor;
        // refreshHandColors reads the tint from colorManager and applies it only to the hour and
        // minute hands; the second hand is never tinted.
        refreshHandColors();
    }

    @Override
    public void applyAmbient(boolean shouldShowAmbient, boolean shouldAnimate, ArrayList<Animator> animators) {
        super.applyAmbient(shouldShowAmbient, shouldAnimate, animators);
        // Set first, so the layout below tints from the palette that matches the new mode.
        colorManager.setAmbient(shouldShowAmbient);

        if (shouldShowAmbient) {
            layoutHandsAmbient();
            secondHand.setVisible(false);
            secondShadow.setVisible(false);
            pivot.setVisible(true);
        } else {
            layoutHandsNormal();
            secondHand.setVisible(true);
            secondShadow.setVisible(true);
            if (this.pivot != null) {
                pivot.setVisible(false);
            }
        }

        // Then repositions the second hand for the new mode and stops tick sounds if the item is
        // inactive.
        updateSecondHand();
        resumeTicker();
    }

    @Override
    public void onCreate() {
        // Order matters: the widgets and the bitmaps map must exist before loadBitmaps and
        // layoutHands, and layoutHands creates pivot.
        secondHandController.setListener(this);
        millisecondController.setListener(this);
        container = createRoot();
        container.setGeometry(0, 0, 360, 360);

        imageLoader = new ImageLoader(instanceContext);
        hourShadow = new ImageWidget();
        hourHand = new ImageWidget();
        minuteShadow = new ImageWidget();
        minuteHand = new ImageWidget();
        secondShadow = new ImageWidget();
        secondHand = new ImageWidget();

        bitmaps = new HashMap<>();

        if (this.mode == InstanceType.NORMAL) {
            // Only normal instances get a tick player. Elsewhere tickDriver stays null, and
            // updateTickerPosition and resumeTicker check for that.
            tickDriver = new TickingSoundPlayer(instanceContext, TickingSoundPlayer.SoundType.BPH_24000);
            tickDriver.prepare();
        }

        loadBitmaps();
        layoutHands();

        timeSource = (TimeModel) ModelManager.getInstance().getDefaultModel(ModelType.TIME);
        // Paired with releaseNotifyIfNormal in onDestroy.
        BaseModel.retainNotifyIfNormal(timeSource, this.mode);
        // Four subscriptions, all handled in onDataChanged; onDestroy removes each of them.
        timeSource.addListener(DataType.SECOND_MILLISECOND, this);
        timeSource.addListener(DataType.MINUTE_SECOND, this);
        timeSource.addListener(DataType.HOUR_0_11_MINUTE, this);
        timeSource.addListener(DataType.SECOND, this);

        previewSource = (PreviewTimeModel) ModelManager.getInstance().getDefaultModel(ModelType.PREVIEW_TIME);
        // Matched by release in onDestroy.
        previewSource.retain();
        previewSource.setPreviewAmbient(true);

        // Outside normal mode or in ambient, the first pose uses preview time, which matches the
        // guard in onDataChanged.
        if ((this.mode != InstanceType.NORMAL) || isInAmbient()) {
            setHourOrientation(previewSource.getHourFraction());
            setMinuteOrientation(previewSource.getMinuteFraction());
            applySeconds(previewSource.getSecondFraction());
        } else {
            setHourOrientation(timeSource.getHour0To11WithMinute());
            setMinuteOrientation(timeSource.getMinuteWithSecond());
            applySeconds(timeSource.getSecondWithMillis());
        }
    }

    @Override
    public void onDestroy() {
        // Undoes onCreate and the constructor: it releases the tick player, detaches both
        // controllers, drops the time subscriptions and notify hold, releases the preview model
        // and unregisters from colorManager.
        super.onDestroy();
        if (tickDriver != null) {
            tickDriver.release();
            tickDriver = null;
        }
        secondHandController.setListener(null);
        millisecondController.setListener(null);
        BaseModel.releaseNotifyIfNormal(timeSource, this.mode);
        timeSource.removeListener(DataType.SECOND_MILLISECOND, this);
        timeSource.removeListener(DataType.MINUTE_SECOND, this);
        timeSource.removeListener(DataType.HOUR_0_11_MINUTE, this);
        timeSource.removeListener(DataType.SECOND, this);
        timeSource = null;
        previewSource.release();
        colorManager.removeListener(this);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Decides on isVisible(). Visible normal instances start smooth seconds. Otherwise
        // smoothing stops, and the hands snap to live time in normal non-ambient mode or to
        // preview time in any other case.
        if (this.mode == InstanceType.NORMAL && isVisible()) {
            startSmoothSeconds();
        } else if ((this.mode == InstanceType.NORMAL) && !isInAmbient()) {
            stopSmoothSeconds();
            setHourOrientation(timeSource.getHour0To11WithMinute());
            setMinuteOrientation(timeSource.getMinuteWithSecond());
            applySeconds(timeSource.getSecondWithMillis());
        } else {
            stopSmoothSeconds();
            setHourOrientation(previewSource.getHourFraction());
            setMinuteOrientation(previewSource.getMinuteFraction());
            applySeconds(previewSource.getSecondFraction());
        }
    }

    @Override
    public void onResume(boolean shouldSkipFirstFrame) {
        super.onResume(shouldSkipFirstFrame);
        // Realigns the second hand and stops ticks if the item is inactive after resuming.
        updateSecondHand();
        resumeTicker();
    }

    /**
     * Every seconds update from data, sync, creation and the second-tick callback goes through
     * here.
     */
    public final void applySeconds(float seconds) {
        setSecondOrientation(seconds);
    }

    @Override
    public void onSecondTick(float seconds) {
        applySeconds(seconds);
    }
}
