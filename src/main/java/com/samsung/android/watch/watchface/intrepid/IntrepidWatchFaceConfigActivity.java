/*
 * Customization screen for the Intrepid face. When the instance id is ready, it builds an
 * IntrepidController in customization mode, wires the controller's update callback to redraw the
 * preview view, and attaches it to that view. When the session is ready, it adds one color
 * tutorial page holding six color samples and tags built from the color resource array. View
 * messages are observed and each one is logged at most once. The controller kept in editor is what
 * getController hands to the WatchfaceHost side.
 */
package com.samsung.android.watch.watchface.intrepid;

import tutorial.BitmapItem;
import tutorial.SimpleTutorialSection;
import tutorial.Tag;
import tutorial.Tutorial;
import tutorial.TutorialItem;
import tutorial.TutorialStep;

import android.os.Bundle;

import com.samsung.android.watch.watchface.WatchfaceView;

import app.logging.WatchfaceLogger;
import app.renderer.WatchFaceEngine;
import renderer.UpdateListener;
import app.watch.ColorParser;
import app.watchface.stylizer.WatchfacePickerActivity;
import intrepid.IntrepidController;
import app.instance.InstanceContext;

import java.util.ArrayList;

import watchface.stylizer.Event;
import watchface.stylizer.EventObserver;
import watchface.stylizer.WatchfaceHost;

public class IntrepidWatchFaceConfigActivity extends WatchfacePickerActivity implements WatchfaceHost {

    /**
     * Makes one tag per entry of the intrepid_colors array, in array order. Each tag shares the
     * select-color drawable and carries the color as text formatted by ColorParser. An empty array
     * gives an empty list.
     */
    public final ArrayList<Tag> getColorItems() {
        int[] colors = getApplicationContext().getResources().getIntArray(R.array.intrepid_colors);
        ArrayList<Tag> itemList = new ArrayList<>();
        for (int color : colors) {
            String colorText = ColorParser.format(color);
            itemList.add(new Tag(R.drawable.customize_common_select_color, colorText));
        }
        return itemList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WatchfaceLogger.info("IntrepidWatchFaceConfigActivity", "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSessionReady() {
        super.onSessionReady();
        ArrayList<TutorialItem> items = new ArrayList<>();
        items.add(new BitmapItem.Builder("Red", "Red").build());
        items.add(new BitmapItem.Builder("Blue", "Blue").build());
        items.add(new BitmapItem.Builder("Yellow", "Yellow").build());
        items.add(new BitmapItem.Builder("Pink", "Pink").build());
        items.add(new BitmapItem.Builder("Orange", "Orange").build());
        items.add(new BitmapItem.Builder("Green", "Green").build());
        SimpleTutorialSection section = new SimpleTutorialSection
                .Builder("color", getString(R.string.color), items)
                .setSubtitle("color description").build();
        // editor must already be set by onInstanceIdReady before this runs; the section takes the
        // order editor reports for index 0.
        section.setOrder(editor.getOrderFor(0));

        // All three steps pass -1 as their first argument, and only the skip step uses the
        // darkening effect.
        Tutorial color = new Tutorial.Builder(section)
                .setTitle("color")
                .setDescription(getString(R.string.color))
                .setPreviousStep(new TutorialStep(-1, TutorialStep.Effect.EFFECT_NONE, R.drawable.focus_dial_01))
                .setNextStep(new TutorialStep(-1, TutorialStep.Effect.EFFECT_NONE, R.drawable.dummy))
                .setSkipStep(new TutorialStep(-1, TutorialStep.Effect.EFFECT_GETTING_DARKER, R.drawable.focus_dial_myphoto_edit_dim))
                .setCandidateChange(Tutorial.ChangeReason.CHANGE_CANDIDATE_BY_SCROLL)
                .setTags(getColorItems())
                .build();
        watchfaces.add(color);
        items.clear();
    }

    @Override
    public void onInstanceIdReady() {
        super.onInstanceIdReady();
        // The listener runs whenever the controller asks for a redraw, and it invalidates the
        // preview view.
        editor = new IntrepidController(getResourceManager(), InstanceContext.InstanceType.CUSTOMIZATION, new UpdateListener() {
            @Override
            public void onNeedToUpdate() {
                WatchfaceLogger.info("IntrepidWatchFaceConfigActivity", "onNeedToUpdate");
                watchfaceView.invalidate();
            }
        });
        // The controller is initialized and switched into customization mode before it is attached
        // to the view.
        editor.initialize();
        editor.setCustomizationEnabled(true);
        watchfaceView.setWatchface(editor);
    }

    @Override
    public void onTransitionPrepare() {
        super.onTransitionPrepare();
        // With this activity as the lifecycle owner, delivery stops when the activity is
        // destroyed.
        viewModel.getViewMsg().observe(this, new EventObserver<String>() {
            @Override
            public void onChanged(Event<String> stringEvent) {
                // Null events, and events whose content was already handled, are ignored. The
                // content is read once, because reading marks it handled.
                String content = stringEvent == null ? null : stringEvent.getContentIfNotHandled();
                if (content == null) {
                    return;
                }
                WatchfaceLogger.info("IntrepidWatchFaceConfigActivity", "onChanged:" + content);
            }
        });
    }

    @Override
    public void setupPickerFragment() {
        super.setupPickerFragment();
    }

    /**
     * Both getters expose the inherited controller and preview view through the WatchfaceHost
     * interface.
     */
    @Override
    public WatchFaceEngine getController() {
        return editor;
    }

    @Override
    public WatchfaceView getWatchfaceView() {
        return watchfaceView;
    }
}
