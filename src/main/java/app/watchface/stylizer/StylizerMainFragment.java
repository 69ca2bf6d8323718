/*
 * Runs a watch-face style editor screen with a horizontal pager of style groups and a vertical,
 * snapping list of candidate items for the selected group. Page and scroll callbacks update the
 * shared selection state (selectedGroup, selectedItem and their indices), then redraw tinted
 * previews, rescale the preview and watch-face views, rebuild tappable candidate overlays, and
 * report changes through the StylizerListener. Which groups are visible depends on overlays that
 * refer to other groups' current items, so each item change recomputes the group list and resyncs
 * the pager adapter and text indicator. showItems and setListener must be called before the view
 * is created. onAttach supplies the context, host and screen size that later setup steps read.
 */
package app.watchface.stylizer;

import tutorial.Overlay;
import tutorial.Tag;
import tutorial.Tutorial;
import tutorial.TutorialItem;
import tutorial.TutorialSection;
import tutorial.TutorialStep;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import com.samsung.android.util.SemFramework;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.indicator.widget.SeslwIndicator;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.viewpager2.widget.ViewPager2;

import app.logging.WatchfaceLogger;
import app.renderer.WatchFaceEngine;

import com.samsung.android.watch.watchface.WatchfaceView;
import com.samsung.android.watch.watchface.watchfacestylizer.textIndicator.TextIndicator;
import com.samsung.android.watch.watchface.watchfacestylizer.tutorial.TutorialView;
import com.samsung.android.watch.watchface.watchfacestylizer.widget.ColorChip;

import tutorialcheck.TutorialChecker;

import image.BitmapProvider;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import watchface.stylizer.DimenIds;
import watchface.stylizer.LayoutIds;
import watchface.stylizer.StylizerListener;
import watchface.stylizer.StylizerPresenter;
import watchface.stylizer.StylizerSharedViewModel;
import watchface.stylizer.ViewIds;
import watchface.stylizer.WatchfaceHost;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StylizerMainFragment extends Fragment implements StylizerPresenter {
    private static final String TAG = "StylizerMainFragment";
    public View rootView;

    /**
     * Host controller obtained in onAttach; it is told each time the vertical candidate list comes
     * to rest.
     */
    public WatchFaceEngine presenter;
    /**
     * Set through setListener and called without null checks on selection changes, taps and
     * edge-swipe dismissal, so it must be set before the user can interact.
     */
    public StylizerListener callbacks;

    /**
     * Page position plus fractional offset from the previous onPageScrolled call. It sets the
     * scroll direction for the next frame, and its integer part is the page chosen when the pager
     * goes idle.
     */
    public float pageScrollPosition;
    public StylizerSharedViewModel viewModel;
    public ViewPager2 groupPager;

    public SelectionAdapter groupAdapter;
    /**
     * List supplied by showItems; removeDuplicateGroups rewrites its contents in place whenever
     * the hidden-group set is recomputed.
     */
    public ArrayList<Tutorial> groupSelections;
    public Tutorial selectedGroup;
    public SelectionListener selectionListener;
    /**
     * The selected group's getSection(); its items fill the vertical list and its order is the
     * selected candidate.
     */
    public TutorialSection selectedItem;

    /**
     * Number of dots currently added to candidateIndicator through scrollIndicatorBy;
     * getGroupOffset uses it to compute how many dots to add or remove on a group switch.
     */
    public int scrollDiff = 0;
    public ImageView primaryPreview;
    public ImageView secondaryPreview;

    public ColorChip colorChip;
    public ImageView colorChipBadge;

    public int selectedGroupIndex;
    public int selectedItemIndex;

    public RecyclerView candidateList;
    public TutorialView tutorialView = null;
    /**
     * Full copy of the groups taken in showItems; removeDuplicateGroups always filters from this
     * copy, so a group hidden earlier can reappear.
     */
    public ArrayList<Tutorial> visibleGroupSelections;
    /**
     * One adapter per group, in groupSelections order, rebuilt by rebuildVerticalAdapters; the
     * index of the selected group selects the adapter.
     */
    public ArrayList<CandidateAdapter> candidateAdapters = new ArrayList<>();
    /**
     * Running sum of vertical dy, reset to 0 when a settling scroll lands on a new item.
     */
    public int verticalScrollSum = 0;

    public LinearLayoutManager verticalLayoutManager;
    public PagerSnapHelper snapHelper;
    public int screenWidth = 0;
    public int screenHeight = 0;
    public WatchfaceView watchfaceView;
    public FrameLayout candidateContainer;
    public int horizontalScrollSum = 0;

    public Vibrator vibrator = null;
    public TutorialChecker tutorialChecker;
    public float lastScaleX = Float.MIN_VALUE;
    /**
     * Read from ViewConfiguration in setupVerticalList and multiplied with the rotary axis value
     * to get a scroll delta.
     */
    public float scrollFactor = Float.MIN_VALUE;
    /**
     * Set just before a rotary scroll so that the vibration from the resulting item change is
     * skipped; updateVerticalCandidate clears it again.
     */
    public boolean skipVibration = false;
    /**
     * True only while the pager reports the dragging state; a quick tap on the pager does not
     * advance the list while it is set.
     */
    public boolean dragging = false;
    public Activity activity;
    public Context context;

    /**
     * Last state seen by the vertical list's scroll listener; onScrolled only changes the
     * selection while this is SCROLL_STATE_SETTLING.
     */
    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    public AnimatorSet animatorSet = new AnimatorSet();

    /**
     * Single-thread executor created in onCreate that reads the haptic setting once off the main
     * thread; onDestroy shuts it down.
     */
    public ExecutorService executor = null;

    /**
     * Written under lock by refreshVibrationSetting on the executor thread, and without the lock
     * by the observer's onChange on the main looper.
     */
    public boolean vibrationOn = false;
    public boolean observerRegistered = false;
    /**
     * Guards vibrationOn, vibrationSettingObserver and observerRegistered in the register,
     * unregister and refresh paths.
     */
    public final Object lock = new Object();
    public ContentObserver vibrationSettingObserver;
    /**
     * Title-to-group lookup filled in showItems; when two groups share a title, the later one is
     * kept. findUnavailableGroups resolves overlay targets through it.
     */
    public final Map<String, Tutorial> selectionsByName = new HashMap<>();

    /**
     * Looked up by candidate name for each overlay's accessibility label; HashMap.get gives null
     * for a missing name.
     */
    public final Map<String, String> candidateLabels = new HashMap<>();
    /**
     * Candidate name to overlay view. rebuildCandidateViews overwrites entries by name, and
     * updateClickListeners rebinds every entry.
     */
    public final Map<String, ImageView> candidateViews = new HashMap<>();
    public AccessibilityManager accessibilityManager;
    public final AccessibilityManager.AccessibilityStateChangeListener accessibilityListener = this::onAccessibilityChanged;
    public TextIndicator textIndicator;
    /**
     * Copy of the pager's ACTION_DOWN, kept until ACTION_UP or ACTION_CANCEL. Move events compare
     * against it to decide whether the gesture is vertical.
     */
    public MotionEvent verticalDownEvent;
    /**
     * Copy of a down event that started in the left edge strip; null otherwise. ACTION_UP uses it
     * to detect an edge swipe.
     */
    public MotionEvent horizontalDownEvent;
    public long candidateTouchTime;
    /**
     * Copies of the last two overlay down events; their event times are compared to ignore taps
     * that come too soon after the previous one.
     */
    public MotionEvent candidateDownEvent;
    public MotionEvent previousCandidateEvent;
    public long lastTouchTime;
    public SeslwIndicator candidateIndicator;
    /**
     * Chooses finishAfterTransition over finish in reset and refresh.
     */
    public boolean isFinishWithTransition = false;

    // Selects the current item once the indicator has been laid out, then detaches itself
    public final View.OnLayoutChangeListener indicatorLayoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Removing the listener after the first layout means later layout passes cannot
            // overwrite the selection that the scroll and switch code sets afterwards.
            candidateIndicator.selectItem(selectedItemIndex);
            candidateIndicator.removeOnLayoutChangeListener(this);
        }
    };

    /**
     * Accessibility toggles change whether overlay clicks or raw ACTION_UP taps select a
     * candidate, so the click listeners are rebound.
     */
    private void onAccessibilityChanged(boolean b) {
        WatchfaceLogger.warn(TAG, "onAccessibilityStateChanged: enabled = [" + b + "]");
        updateClickListeners();
    }

    /**
     * Runs on the executor thread from onCreate. The setting is read under the lock, and only then
     * is the observer registered so that later changes keep vibrationOn current.
     */
    private void refreshVibrationSetting() {
        synchronized (lock) {
            vibrationOn = readVibrationSetting(context);
            WatchfaceLogger.info(TAG, "isVibrationOn:" + vibrationOn);
        }
        registerVibrationObserver();
    }

    /**
     * Reverses showTutorial: the root becomes screen-reader focusable again, focus returns to the
     * candidate list, and the shown flag is stored so setupTutorial skips the tutorial next time.
     */
    private void onTutorialFinished() {
        WatchfaceLogger.info(TAG, "tutorial view need to be removed");
        updateScreenReaderFocusable(true);
        tutorialView.setVisibility(View.GONE);
        candidateList.requestFocus();
        tutorialChecker.setTutorialShown(true);
    }

    /**
     * The enabled flag is captured when the listener is created, so a click selects the candidate
     * only if accessibility was on at binding time; the accessibility listener rebinds on every
     * state change. With accessibility off, the overlay touch listener's ACTION_UP path selects
     * instead.
     */
    private void bindCandidateClick(boolean enabled, String key, ImageView imageView) {
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (enabled) {
                        notifyCandidateSelected(view);
                    }
                }
            });
        } else {
            WatchfaceLogger.error(TAG, "updateScreenReaderFocusable: candidateImageMap value is null! key = [" + key + "]");
        }
    }

    /**
     * The inset fields hold dimension resource ids. left and top give the origin, and right and
     * bottom are added to them, acting as width and height. Example: left 20px and right 100px
     * give rect.left 20 and rect.right 120, a width of 100.
     */
    public final Rect computeRectFromDimens(TutorialSection tutorialSection, TutorialItem candidate) {
        Rect rect = new Rect();
        TutorialSection.Insets insets = tutorialSection.getInsets();
        rect.left = (int) getResources().getDimension(insets.left);
        rect.right = (int) getResources().getDimension(insets.left) + (int) getResources().getDimension(insets.right);
        rect.top = (int) getResources().getDimension(insets.top);
        rect.bottom = (int) getResources().getDimension(insets.top) + (int) getResources().getDimension(insets.bottom);
        WatchfaceLogger.debugLazy(TAG, () -> describeCandidateRect(candidate, rect));
        return rect;
    }

    /**
     * The values 1 and 4 are View.IMPORTANT_FOR_ACCESSIBILITY_YES and
     * IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, so false also hides every child view from
     * the screen reader.
     */
    public void updateScreenReaderFocusable(boolean b) {
        WatchfaceLogger.info(TAG, "updateScreenReaderFocusable: isFocusable = [" + b + "]");
        if (rootView != null) {
            rootView.setScreenReaderFocusable(b);
            rootView.setImportantForAccessibility(b ? 1 : 4);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WatchfaceLogger.info(TAG, "onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(LayoutIds.fragment_stylizer_main, container, false);
        // Selection starts on the first group and its current section. setupGroupPager recomputes
        // selectedGroupIndex after hidden groups are removed.
        selectedGroup = groupSelections.get(0);
        selectedItem = selectedGroup.getSection();
        WatchfaceLogger.info(TAG, "selectedGroup = " + selectedGroup + ", selectedItem =  " + selectedItem);

        selectedGroupIndex = 0;

        candidateContainer = rootView.findViewById(ViewIds.candidate_frame);
        setupGroupPager();
        setupPagerCallbacks();
        setupVerticalList();
        setupIndicator();
        bindColorChips();

        // Dots are used only when the chip bar is hidden, which bindColorChips decides from the
        // group's tags. Selecting the current dot waits for the indicator's layout.
        if (!isCandidateBarVisible()) {
            // Brings scrollDiff from 0 to the first adapter's getItemCount().
            scrollIndicatorBy(candidateAdapters.get(0).getItemCount());
            candidateIndicator.addOnLayoutChangeListener(indicatorLayoutListener);
        }

        updateIndicatorVisibility();

        // Installed after setupGroupPager and setupVerticalList, because it reads the pager's
        // inner RecyclerView and forwards events to candidateList.
        setupCandidateTouch();

        rebuildCandidateViews();

        bindPreviewsAndUpdate();
        setupTextIndicator();
        setupTutorial();
        // Position 0 with offset 0 gives each view its resting scale for the current group before
        // the first frame.
        updateScales(0, 0f);
        return rootView;
    }

    /**
     * Section bounds are in a 360-unit space. They are mapped to a 270-unit preview and scaled by
     * the watch-face size over 270. Clickable sections keep their original size and only move:
     * with a 540px face (ratio 2) and left 72, the new left is (72/360*270 + 45) * 2 = 198. Other
     * sections scale all edges and are centred on the display: a 360px face on a 450px display
     * gives ratio 1.33 and offset 45, so left 72 becomes 117 and right 288 becomes 333.
     */
    public final Rect computeCandidateRect(Tutorial selectedGroup, TutorialSection tutorialSection, TutorialItem candidate) {
        final float previewSize = 270f;
        final float miniScreenSize = 360f;
        final float textPadding = 45f;
        Rect rect1;
        // getCurrentIndex is used as a dimension resource id, falling back to watchface_size when
        // it is zero or negative.
        int currentProgress = getDimensionOrDefault(selectedGroup.getCurrentIndex(), DimenIds.watchface_size);
        float scaleRatio = currentProgress / previewSize;
        Rect rect0 = tutorialSection.getBounds();
        if (tutorialSection.isClickable()) {
            rect1 = new Rect(rect0);
            rect1.offsetTo(
                    (int) ((rect0.left / miniScreenSize * previewSize + textPadding) * scaleRatio),
                    (int) ((rect0.top / miniScreenSize * previewSize + textPadding) * scaleRatio));
        } else {
            int iw = Resources.getSystem().getDisplayMetrics().widthPixels;
            int ih = Resources.getSystem().getDisplayMetrics().heightPixels;
            int offsetX = (iw - currentProgress) / 2;
            int offsetY = (ih - currentProgress) / 2;
            rect1 = new Rect(
                    (int) (rect0.left / miniScreenSize * previewSize * scaleRatio) + offsetX,
                    (int) (rect0.top / miniScreenSize * previewSize * scaleRatio) + offsetY,
                    (int) (rect0.right / miniScreenSize * previewSize * scaleRatio) + offsetX,
                    (int) (rect0.bottom / miniScreenSize * previewSize * scaleRatio) + offsetY);
        }
        Rect candidateRect = rect1;
        WatchfaceLogger.debugLazy(TAG, () -> describeCandidateRects(candidate, rect0, candidateRect, tutorialSection));
        return rect1;
    }

    /**
     * Called once the vertical list settles on a new index. The old item is read at the section's
     * stored order before setOrder overwrites it, so the steps for both items can be compared.
     */
    public final void updateVerticalCandidate() {
        WatchfaceLogger.info(TAG, "updateVerticalCandidate : " + selectedItemIndex);
        TutorialItem oldItem = selectedItem.getItems().get(selectedItem.getOrder());
        TutorialItem newItem = selectedItem.getItems().get(selectedItemIndex);
        selectedItem.setOrder(selectedItemIndex);

        TutorialStep oldEffect = findEffect(selectedGroup.getSteps(), selectedItem.getName(), oldItem.getName());
        TutorialStep oldPrevEffect = findEffect(selectedGroup.getPreviousSteps(), selectedItem.getName(), oldItem.getName());
        TutorialStep oldNextEffect = findEffect(selectedGroup.getNextSteps(), selectedItem.getName(), oldItem.getName());

        TutorialStep newEffect = findEffect(selectedGroup.getSteps(), selectedItem.getName(), newItem.getName());
        TutorialStep newPrevEffect = findEffect(selectedGroup.getPreviousSteps(), selectedItem.getName(), newItem.getName());
        TutorialStep newNextEffect = findEffect(selectedGroup.getNextSteps(), selectedItem.getName(), newItem.getName());

        // findEffect returns list elements, so comparing references detects whether the old and
        // new items map to different steps; previews are redrawn only in that case.
        if (oldEffect != newEffect || oldPrevEffect != newPrevEffect || oldNextEffect != newNextEffect) {
            applyColorPreviews(true);
        }
        callbacks.onStyleChanged(selectedGroup.getTitle(), selectedItem.getName(), newItem.getName());
        SelectionListener listener = selectionListener;
        if (listener != null) {
            listener.onSelectionChanged(selectedItem.getName(), newItem.getName());
        }
        // The new item can change which overlays match, so hidden groups are recomputed, the index
        // is re-found by title, and the pager adapter and text indicator are resynced before
        // rescaling.
        removeDuplicateGroups();
        syncSelectedGroupIndex();
        syncAdapterItems();
        updateScales(selectedGroupIndex, 0f);
        updateScreenReaderText(primaryPreview, selectedGroup);
        // force is false, so a change started by the rotary encoder, which sets skipVibration,
        // stays silent; the flag is cleared below so later changes vibrate again.
        vibrate(false, 32);
        rebuildCandidateViews();

        if (skipVibration) {
            skipVibration = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WatchfaceLogger.info(TAG, "onDestroy");
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        unregisterVibrationObserver();
        if (accessibilityManager != null) {
            accessibilityManager.removeAccessibilityStateChangeListener(accessibilityListener);
        }
    }

    /**
     * Linear scan that returns the first step whose label equals the section name and whose
     * caption equals the item name, or null for an empty list or no match. getLabel and getCaption
     * must not be null, since equals is called on them.
     */
    public final TutorialStep findEffect(ArrayList<TutorialStep> effects, String componentId, String itemId) {
        if (effects.size() > 0) {
            for (int i = 0; i < effects.size(); i++) {
                TutorialStep effect = effects.get(i);
                if (effect.getLabel().equals(componentId) && effect.getCaption().equals(itemId)) {
                    return effect;
                }
            }
        }
        return null;
    }

    /**
     * Items come from each group's first section. Groups whose candidates change by touch get a
     * one-item adapter holding only the first candidate, so the vertical list cannot scroll
     * through them.
     */
    public final void rebuildVerticalAdapters() {
        candidateAdapters.clear();
        for (Tutorial selection : groupSelections) {
            ArrayList<TutorialItem> candidates = selection.getSections().get(0).getItems();
            if (selection.getCandidateChange() == Tutorial.ChangeReason.CHANGE_CANDIDATE_BY_TOUCH) {
                candidateAdapters.add(new CandidateAdapter(Collections.singletonList(candidates.get(0))));
                continue;
            }
            candidateAdapters.add(new CandidateAdapter(candidates));
        }
    }

    /**
     * A positive diff adds that many dots and a negative one removes -diff dots; zero only
     * recentres. Example: scrollDiff 3 and diff -1 remove one dot and leave scrollDiff at 2.
     */
    public final void scrollIndicatorBy(int diff) {
        WatchfaceLogger.debugLazy(TAG, () -> describeDiff(diff));
        scrollDiff += diff;
        if (diff > 0) {
            for (int i = 0; i < diff; i++) {
                candidateIndicator.addDot();
            }
        } else if (diff < 0) {
            for (int i = 0; i < -diff; i++) {
                candidateIndicator.removeDot();
            }
        }
        candidateIndicator.realignToCenter();
    }

    @Override
    public void onDestroyView() {
        // Undoes setupCandidateTouch's listener and the adapter binding so the pager's inner
        // RecyclerView no longer holds this fragment's callbacks, then lets the adapter release
        // its resources.
        super.onDestroyView();
        WatchfaceLogger.info(TAG, "onDestroyView");
        View recyclerView = groupPager.getChildAt(0);
        recyclerView.setOnTouchListener(null);
        groupPager.setAdapter(null);
        groupAdapter.release();
    }

    @Override
    public void onDetach() {
        WatchfaceLogger.info(TAG, "onDetach");
        super.onDetach();
        if (animatorSet.isRunning()) {
            animatorSet.end();
        }
        activity = null;
        context = null;
    }

    /**
     * Falls back to the group's previous step when no entry in getSteps matches the selected item.
     * The result's progress drives the main candidate scale in updateScales.
     */
    public final TutorialStep getCurrentEffect(Tutorial selection) {
        TutorialSection section = selection.getSection();
        TutorialItem candidate = section.getItems().get(section.getOrder());
        TutorialStep step = findEffect(selection.getSteps(), section.getName(), candidate.getName());
        if (step == null) {
            step = selection.getPreviousStep();
        }
        return step;
    }

    /**
     * Searches for the first group with a matching title that also has the named section, then
     * stops even if the item is missing there. Returns that item's image name, or null when
     * nothing matches.
     */
    public String findSelectionDisplayName(String selectionId, String componentName, String candidateName) {
        TutorialItem candidate = null;
        for (Tutorial selection : groupSelections) {
            if (selection.getTitle() != null && selection.getTitle().equals(selectionId)) {
                TutorialSection comp = selection.findSection(componentName);
                if (comp != null) {
                    candidate = comp.findItem(candidateName);
                    break;
                }
            }
        }
        if (candidate != null) {
            return candidate.getImageName();
        }
        return null;
    }

    /**
     * An offset of 0 means the pager is aligned on a page. Otherwise, the current position is
     * compared with the previous frame's. Example: previous 1.30 and now 1 + 0.42 = 1.42 gives
     * SCROLL_RIGHT.
     */
    public final ScrollDirection resolveScrollDirection(int position, float positionOffset, float pageScrollPosition) {
        if (positionOffset == 0f) {
            WatchfaceLogger.debug(TAG, "scroll : [stop]");
            return ScrollDirection.SCROLL_STOP;
        }
        float currentPos = position + positionOffset;
        if (currentPos > pageScrollPosition) {
            WatchfaceLogger.debug(TAG, "scroll : [right]");
            return ScrollDirection.SCROLL_RIGHT;
        }
        if (currentPos < pageScrollPosition) {
            WatchfaceLogger.debug(TAG, "scroll : [left]");
            return ScrollDirection.SCROLL_LEFT;
        }
        return ScrollDirection.SCROLL_STOP;
    }

    /**
     * Uses the previous-steps list for the selected item and falls back to getNextStep; this
     * step's progress and target ids drive the primary preview.
     */
    public final TutorialStep getPrimaryEffect(Tutorial selection) {
        TutorialSection section = selection.getSection();
        TutorialItem candidate = section.getItems().get(section.getOrder());
        TutorialStep step = findEffect(selection.getPreviousSteps(), section.getName(), candidate.getName());
        if (step == null) {
            step = selection.getNextStep();
        }
        return step;
    }

    /**
     * Uses the next-steps list for the selected item and falls back to getSkipStep; this step
     * drives the secondary preview and the candidate container's scale.
     */
    public final TutorialStep getSecondaryEffect(Tutorial selection) {
        TutorialSection section = selection.getSection();
        TutorialItem candidate = section.getItems().get(section.getOrder());
        TutorialStep step = findEffect(selection.getNextSteps(), section.getName(), candidate.getName());
        if (step == null) {
            step = selection.getSkipStep();
        }
        return step;
    }

    /**
     * Ratio of the custom or default size to the default size. Example: default 300px and custom
     * 360px give 1.2, and a customSize of 0 or less gives 1.0.
     */
    public final float getScaleRatio(int customSize, int dimenId) {
        int size = getDimensionOrDefault(customSize, dimenId);
        int defaultSize = getResources().getDimensionPixelSize(dimenId);
        return size / (float) defaultSize;
    }

    /**
     * Checks each group from currentPos on. Each overlay names a target group and an item; if the
     * target group's current section and selected item match the overlay, this group's title is
     * reported once, and the break skips its remaining overlays. Every overlay's group title must
     * be a key in selectionsByName.
     */
    public final ArrayList<String> findUnavailableGroups(int currentPos) {
        ArrayList<String> unavailableGroupSelectionList = new ArrayList<>();
        for (int i = currentPos; i < visibleGroupSelections.size(); i++) {
            Tutorial selection = visibleGroupSelections.get(i);
            for (int k = 0; k < selection.getOverlays().size(); k++) {
                Overlay overlay = selection.getOverlays().get(k);
                Tutorial tutorial = selectionsByName.get(overlay.getGroupTitle());
                String targetGroup = tutorial.getTitle();
                String targetComponent = tutorial.getSection().getName();
                String itemId = tutorial.getSection().getItems().get(tutorial.getSection().getOrder()).getName();
                if (overlay.getGroupTitle().equals(targetGroup) && overlay.getSectionName().equals(targetComponent)
                        && overlay.getItemName().equals(itemId)) {
                    WatchfaceLogger.error(TAG, "this group selection should be hidden and add item to unAvailabelGroupSelectionList");
                    unavailableGroupSelectionList.add(selection.getTitle());
                    break;
                }
            }
        }
        return unavailableGroupSelectionList;
    }

    @Override
    public void onPause() {
        WatchfaceLogger.info(TAG, "onPause()::");
        super.onPause();
    }

    /**
     * Called from onCreate, when candidateViews is still empty, so the first real binding comes
     * from the updateClickListeners call at the end of rebuildCandidateViews.
     */
    public final void initAccessibilityManager(Context context) {
        if (context == null) {
            WatchfaceLogger.error(TAG, "initAccessibilityManager: contest is null!");
            return;
        }
        accessibilityManager = context.getSystemService(AccessibilityManager.class);
        if (accessibilityManager != null) {
            accessibilityManager.addAccessibilityStateChangeListener(accessibilityListener);
            updateClickListeners();
        } else {
            WatchfaceLogger.error(TAG, "initAccessibilityManager: accessibilityManager is null!");
        }
    }

    @Override
    public void onResume() {
        WatchfaceLogger.info(TAG, "onResume()::");
        super.onResume();
    }

    /**
     * Reads the three tags set on each overlay in rebuildCandidateViews; a view without them
     * passes nulls to onStyleApplied.
     */
    public final void notifyCandidateSelected(View view) {
        String selectionId = (String) view.getTag(ViewIds.tag_group_selection);
        String componentName = (String) view.getTag(ViewIds.tag_selection);
        String candidateName = (String) view.getTag(ViewIds.tag_candidate);
        callbacks.onStyleApplied(selectionId, componentName, candidateName);
    }

    /**
     * The observer is created once and the flag stops repeat calls from registering it twice.
     * Change notifications arrive on the main looper even though the first registration happens on
     * the executor thread.
     */
    public final void registerVibrationObserver() {
        synchronized (lock) {
            if (vibrationSettingObserver == null) {
                vibrationSettingObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        super.onChange(selfChange);
                        StylizerMainFragment.this.vibrationOn = readVibrationSetting(StylizerMainFragment.this.context);
                        WatchfaceLogger.info(StylizerMainFragment.TAG, "vibration setting changed: " + StylizerMainFragment.this.vibrationOn);
                    }
                };
            }
            if (!observerRegistered) {
                observerRegistered = true;
                // notifyForDescendants is false, so only changes to this exact setting URI trigger
                // onChange.
                context.getContentResolver().registerContentObserver(
                        Settings.System.getUriFor("haptic_feedback_enabled"), false, vibrationSettingObserver);
            }
        }
    }

    /**
     * With SCROLL_STOP, resolveAlpha ignores its flag, so notify does not change the resulting
     * tint.
     */
    public final void applyColorPreviews(boolean notify) {
        primaryPreview.setImageBitmap(createPrimaryBitmap());
        secondaryPreview.setImageBitmap(createSecondaryBitmap());
        applyPreviewAlpha(0f, ScrollDirection.SCROLL_STOP, notify);
        updateScrollableScreenReader(primaryPreview, selectedGroup, true);
    }

    @Override
    public void reset() {
        viewModel.requestViewMsg("Response:Stylizer:CloseFragment:Save");
        if (isFinishWithTransition) {
            groupPager.setVisibility(View.INVISIBLE);
            activity.finishAfterTransition();
        } else {
            activity.finish();
        }
    }

    // Triples a private value of the pager's inner RecyclerView through reflection
    public final void increaseScrollSensitivity() {
        // If either field lookup or access fails, the stack trace is printed and the touch slop
        // stays unchanged.
        try {
            Field recyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
            recyclerViewField.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) recyclerViewField.get(groupPager);

            Field scrollFactorField = RecyclerView.class.getDeclaredField("mTouchSlop");
            scrollFactorField.setAccessible(true);
            int scrollFactor = (int) scrollFactorField.get(recyclerView);

            // A larger touch slop means a finger must travel further before the pager starts
            // dragging. Example: 8px becomes 24px.
            scrollFactorField.set(recyclerView, scrollFactor * 3);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refresh() {
        viewModel.requestViewMsg("Response:Stylizer:CloseFragment:Cancel");
        if (isFinishWithTransition) {
            activity.finishAfterTransition();
        } else {
            activity.finish();
        }
    }

    /**
     * Only views currently attached to the pager's RecyclerView are scanned, so a position without
     * an attached view is left unscaled.
     */
    public final void scaleCandidateAt(int position, float scale) {
        RecyclerView currentRecyclerView = (RecyclerView) groupPager.getChildAt(0);
        for (int i = 0; i < currentRecyclerView.getChildCount(); i++) {
            View childView = currentRecyclerView.getChildAt(i);
            SelectionAdapter.SelectionViewHolder holder = (SelectionAdapter.SelectionViewHolder) currentRecyclerView.getChildViewHolder(childView);
            if (holder != null && holder.getAdapterPosition() == position) {
                holder.imageView.setScaleX(scale);
                holder.imageView.setScaleY(scale);
            }
        }
    }


    /**
     * Groups not changed by scrolling hide the preview from the screen reader and only announce
     * the group description. Scroll groups get the selected item's description as content
     * description, prefixed by the group description when isTitleRequired, for example "Hands.
     * Blue". The order is checked against the item count first, and any exception is logged.
     */
    public final void updateScrollableScreenReader(ImageView imageView, Tutorial groupSelection, boolean isTitleRequired) {
        if (imageView == null) {
            WatchfaceLogger.error(TAG, "setScrollableSelectionScreenReader: imageView is null!");
            return;
        }
        if (groupSelection == null) {
            WatchfaceLogger.error(TAG, "setScrollableSelectionScreenReader: groupSelection is null!");
            return;
        }
        if (groupSelection.getCandidateChange() != Tutorial.ChangeReason.CHANGE_CANDIDATE_BY_SCROLL) {
            WatchfaceLogger.info(TAG, "setScrollableSelectionScreenReader: selection action type = [" + groupSelection.getCandidateChange() + "]");
            imageView.setScreenReaderFocusable(false);
            imageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            imageView.announceForAccessibility(groupSelection.getDescription());
        } else {
            TutorialSection section = groupSelection.getSection();
            if (section == null) {
                WatchfaceLogger.error(TAG, "setScrollableSelectionScreenReader: selection is null!");
                return;
            }
            try {
                if (section.getOrder() < section.getItems().size()) {
                    TutorialItem candidate = section.getItems().get(section.getOrder());
                    String displayName = candidate.getDescription();
                    WatchfaceLogger.info(TAG, "setScrollableSelectionScreenReader: displayName = [" + displayName + "], isTitleRequired = [" + isTitleRequired + "], title = [" + groupSelection.getDescription() + "]");
                    ViewCompat.setAccessibilityDelegate(imageView, new AccessibilityDelegateCompat() {
                        @Override
                        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                            super.onInitializeAccessibilityNodeInfo(host, info);
                            // A null class name keeps the screen reader from deriving a role from
                            // the view class.
                            info.setClassName(null);
                        }
                    });
                    if (isTitleRequired) {
                        displayName = groupSelection.getDescription() + ". " + displayName;
                    }
                    imageView.setScreenReaderFocusable(true);
                    imageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    imageView.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_ASSERTIVE);
                    imageView.setContentDescription(displayName);
                    imageView.announceForAccessibility(displayName);
                } else {
                    WatchfaceLogger.error(TAG, "setScrollableSelectionScreenReader: getSelectedCandidate = [" + section.getOrder() + "], getCandidates size = [" + section.getItems().size() + "]");
                }
            } catch (Exception e) {
                WatchfaceLogger.error(TAG, "setScrollableSelectionScreenReader: e.getMessage = [" + e.getMessage() + "]");
            }
        }
    }

    @Override
    public void showItems(ArrayList<Tutorial> groupSelections) {
        WatchfaceLogger.info(TAG, "loadSelection");
        this.groupSelections = groupSelections;
        for (int i = 0; i < this.groupSelections.size(); i++) {
            selectionsByName.put(this.groupSelections.get(i).getTitle(), this.groupSelections.get(i));
        }
        visibleGroupSelections = new ArrayList<>(this.groupSelections);
    }

    /**
     * A new item can be selected from two places: the idle state after a drag or fling, and
     * onScrolled while settling. Whichever sees the new snap position first calls
     * updateVerticalCandidate; the other finds selectedItemIndex already equal and skips.
     */
    public final void setupScrollListeners() {
        candidateList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                WatchfaceLogger.debugLazy(TAG, () -> describeScrollState(newState));
                scrollState = newState;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View view = snapHelper.findSnapView(verticalLayoutManager);
                    int position = verticalLayoutManager.getPosition(view);
                    if (selectedItemIndex != position) {
                        selectedItemIndex = position;
                        WatchfaceLogger.info(TAG, "onScrollStateChanged: current item # = " + position);
                        updateVerticalCandidate();
                    }
                    // Runs on every transition to idle, even when the item did not change.
                    presenter.onScrollSettled();
                }

                if (isCandidateBarVisible()) {
                    int vertical = candidateList.computeVerticalScrollOffset();
                    // The list rests exactly on an item when the offset is a multiple of the
                    // screen height. Example: height 450 and offset 900 is a full unit, while 1000
                    // is not.
                    boolean isInFullUnit = (vertical % screenHeight) == 0;
                    colorChip.updateFixedChip(newState, isInFullUnit);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View view = snapHelper.findSnapView(verticalLayoutManager);
                int position = verticalLayoutManager.getPosition(view);
                // Raw pixel offset of the list, not a fraction, passed to the chip bar as is.
                float positionOffset = candidateList.computeVerticalScrollOffset();
                verticalScrollSum += dy;

                WatchfaceLogger.error(TAG, "onScrolled : dy = " + dy + "/ verticalDy = " + verticalScrollSum + " / pos = " + position);
                if (scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (selectedItemIndex != position) {
                        verticalScrollSum = 0;
                        selectedItemIndex = position;
                        WatchfaceLogger.error(TAG, "onScrolled: current item # = " + position + " / " + 0f);

                        updateVerticalCandidate();
                        if (!isCandidateBarVisible()) {
                            candidateIndicator.selectItem(selectedItemIndex);
                        }
                    }
                }

                // Fraction of a screen moved in this event. Example: dy 45 on a 450px screen gives
                // 0.1.
                float progress = (float) dy / screenHeight;

                int vertical = candidateList.computeVerticalScrollOffset();
                boolean isInFullUnit = (vertical % screenHeight) == 0;

                if (isCandidateBarVisible()) {
                    colorChip.onRotate(position, progress, positionOffset, scrollState, isInFullUnit);
                }

            }

            private String describeScrollState(int newState) {
                return "onScrollStateChanged :: state = " + newState + " / cur position = " + selectedItemIndex;
            }
        });

        candidateList.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View v, MotionEvent event) {
                // Only rotary scroll events are handled here; other generic motion returns true
                // without effect.
                if (event.getAction() == MotionEvent.ACTION_SCROLL && event.isFromSource(InputDevice.SOURCE_ROTARY_ENCODER)) {

                    if (isCandidateBarVisible()) {
                        colorChip.startGenericMotion();
                    }

                    // The axis value is negated, so a negative axis value gives a positive delta
                    // and moves to the next item. Example: axis -1 with scrollFactor 64 gives
                    // delta 64.
                    float delta = Math.round((-event.getAxisValue(MotionEvent.AXIS_SCROLL) * scrollFactor));

                    WatchfaceLogger.debugLazy(TAG, () -> "event.getAxisValue(MotionEvent.AXIS_SCROLL) =  " + event.getAxisValue(MotionEvent.AXIS_SCROLL) + "delta = " + delta);

                    // Returning false at either end of the list or for a zero delta leaves the
                    // event unconsumed.
                    if (delta < 0 && !candidateList.canScrollVertically(-1)
                            || delta > 0 && !candidateList.canScrollVertically(1)
                            || delta == 0) {
                        return false;
                    }
                    // Set before scrolling so that the item change from this rotary step is silent
                    // in updateVerticalCandidate.
                    skipVibration = true;
                    if (delta < 0) {
                        if (selectedItemIndex > 0) {
                            candidateList.smoothScrollToPosition(selectedItemIndex - 1);
                            candidateList.requestFocus();
                        }
                    } else {
                        // Steps one item at a time and stops at the last index of the current
                        // adapter.
                        if (selectedItemIndex < candidateList.getAdapter().getItemCount() - 1) {
                            int pos = selectedItemIndex + 1;
                            candidateList.smoothScrollToPosition(pos);
                            candidateList.requestFocus();
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * The chip bar's visibility, set here through updateColorChips, is what isCandidateBarVisible
     * later reads to pick chip or dot mode.
     */
    public final void bindColorChips() {
        colorChip = rootView.findViewById(ViewIds.color_chip);
        colorChipBadge = rootView.findViewById(ViewIds.color_chip_badge);
        updateColorChips();
    }

    public final void bindPreviewsAndUpdate() {

        primaryPreview = rootView.findViewById(ViewIds.primary_preview);
        secondaryPreview = rootView.findViewById(ViewIds.secondary_preview);

        applyColorPreviews(true);
    }

    /**
     * Hidden groups are removed and the index is re-found before the adapter is built, so the
     * pager starts with only the visible groups.
     */
    public final void setupGroupPager() {
        groupPager = rootView.findViewById(ViewIds.group_pager);
        removeDuplicateGroups();
        syncSelectedGroupIndex();

        groupAdapter = new SelectionAdapter(context, groupSelections);
        groupPager.setAdapter(groupAdapter);
        increaseScrollSensitivity();
    }

    /**
     * The text indicator mirrors the pager's inner RecyclerView scroll. positionOffsetPixels is
     * the offset past the selected page as a fraction of the screen width. Example: scroll offset
     * 540, index 1 and width 450 give (540 - 450) / 450 = 0.2.
     */
    public final void setupTextIndicator() {

        textIndicator = rootView.findViewById(ViewIds.text_indicator);

        textIndicator.setIndicatorItems(groupSelections);

        View childView = groupPager.getChildAt(0);
        RecyclerView recyclerView = (RecyclerView) childView;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                horizontalScrollSum += dx;
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                float horizontalScrollOffset = recyclerView.computeHorizontalScrollOffset();
                float positionOffset = horizontalScrollSum / (float) (screenWidth * selectedGroupIndex);
                float positionOffsetPixels = (horizontalScrollOffset - (selectedGroupIndex * screenWidth)) / screenWidth;
                textIndicator.onPageScrolled(selectedGroupIndex, positionOffset, positionOffsetPixels);
            }
        });
    }

    /**
     * The tutorial appears only until onTutorialFinished stores the shown flag.
     */
    public final void setupTutorial() {
        tutorialChecker = new TutorialChecker(context);
        tutorialChecker.load();
        boolean tutorialShownOnce = tutorialChecker.isTutorialShown();
        WatchfaceLogger.info(TAG, "tutorial check val = " + tutorialShownOnce);
        if (!tutorialShownOnce) {
            showTutorial();
        }
    }

    /**
     * scrollFactor is read here for the rotary handler. Adapter 0 is bound first, because the
     * selection starts on the first group. The list scrolls to the section's stored order so the
     * stored candidate is shown before any scroll callback runs.
     */
    public final void setupVerticalList() {

        candidateList = rootView.findViewById(ViewIds.candidate_list);

        scrollFactor = ViewConfiguration.get(context).getScaledVerticalScrollFactor();

        rebuildVerticalAdapters();

        candidateList.setAdapter(candidateAdapters.get(0));
        candidateList.requestFocus();

        verticalLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(candidateList);
        candidateList.setLayoutManager(verticalLayoutManager);

        selectedItemIndex = selectedItem.getOrder();
        verticalLayoutManager.scrollToPosition(selectedItemIndex);

        setupScrollListeners();
    }

    public final void setupIndicator() {

        // Chip mode is not known yet at this point; onCreateView decides afterwards whether dots
        // are added.
        candidateIndicator = rootView.findViewById(ViewIds.candidate_indicator);
        candidateIndicator.setType(SeslwIndicator.IndicatorType.CIRCLE);
    }

    /**
     * The root is hidden from the screen reader while the tutorial is visible; onTutorialFinished
     * makes it reachable again and hides the tutorial.
     */
    public void showTutorial() {
        WatchfaceLogger.info(TAG, "showTutorialView started");
        updateScreenReaderFocusable(false);
        tutorialView = rootView.findViewById(ViewIds.tutorial_view);
        tutorialView.startSwipeAnimation();
        tutorialView.setVisibility(View.VISIBLE);
        tutorialView.setOnTutorialFinished(this::onTutorialFinished);
    }

    /**
     * Each preview is multiplied by a colour whose RGB comes from a step id and whose alpha comes
     * from resolveAlpha. The primary preview uses the group's next step and the secondary preview
     * its skip step, not the item-matched steps that choose the bitmaps.
     */
    public final void applyPreviewAlpha(float positionOffset, ScrollDirection direction, boolean isFlickRight) {
        primaryPreview.setColorFilter(
                Color.argb(
                        resolveAlpha(selectedGroup.getNextStep(), positionOffset, direction, isFlickRight),
                        Color.red(selectedGroup.getNextStep().getId()),
                        Color.green(selectedGroup.getNextStep().getId()),
                        Color.blue(selectedGroup.getNextStep().getId())),
                PorterDuff.Mode.MULTIPLY);
        secondaryPreview.setColorFilter(
                Color.argb(
                        resolveAlpha(selectedGroup.getSkipStep(), positionOffset, direction, isFlickRight),
                        Color.red(selectedGroup.getSkipStep().getId()),
                        Color.green(selectedGroup.getSkipStep().getId()),
                        Color.blue(selectedGroup.getSkipStep().getId())),
                PorterDuff.Mode.MULTIPLY);
    }

    /**
     * The flag makes this a no-op when nothing is registered, so a second call does not unregister
     * twice.
     */
    public final void unregisterVibrationObserver() {
        synchronized (lock) {
            if (observerRegistered) {
                observerRegistered = false;
                context.getContentResolver().unregisterContentObserver(vibrationSettingObserver);
            }
        }
    }

    /**
     * Called when a pager drag starts. Any view animation running on an attached pager item is
     * cancelled and its listener removed.
     */
    public final void cancelCandidateAnimations() {
        RecyclerView recyclerView = (RecyclerView) groupPager.getChildAt(0);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            SelectionAdapter.SelectionViewHolder holder = (SelectionAdapter.SelectionViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder != null && holder.imageView.getAnimation() != null) {
                WatchfaceLogger.info(TAG, "getAdapterPosition: [" + i + "] " + holder.getAdapterPosition());
                holder.imageView.getAnimation().cancel();
                holder.imageView.getAnimation().setAnimationListener(null);
            }
        }
    }

    /**
     * Applies only when there are at least two visible groups. The scan starts at index 1, so the
     * first group is never hidden. groupSelections is rebuilt from the full visible copy each
     * time, so groups whose overlay no longer matches come back.
     */
    public final void removeDuplicateGroups() {
        if (visibleGroupSelections.size() > 1) {
            ArrayList<String> unavailableGroupSelectionTitleList = findUnavailableGroups(1);
            ArrayList<Tutorial> aliveGroupSelectionList = new ArrayList<>(visibleGroupSelections);
            if (unavailableGroupSelectionTitleList.size() > 0) {
                for (int i = 0; i < aliveGroupSelectionList.size(); i++) {
                    for (int j = 0; j < unavailableGroupSelectionTitleList.size(); j++) {
                        if (aliveGroupSelectionList.get(i).getTitle().equals(unavailableGroupSelectionTitleList.get(j))) {
                            WatchfaceLogger.error(TAG, "Remove group selection  : " + i + " / " + unavailableGroupSelectionTitleList.get(j));
                            aliveGroupSelectionList.remove(i);
                        }
                    }
                }
            }

            groupSelections.clear();
            groupSelections.addAll(aliveGroupSelectionList);
            for (Tutorial groupSelection : aliveGroupSelectionList) {
                WatchfaceLogger.debugLazy(TAG, () -> describeGroupSelection(groupSelection));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        WatchfaceLogger.info(TAG, "onAttach");
        super.onAttach(context);
        this.context = context;
        WatchfaceHost activity = (WatchfaceHost) context;
        presenter = activity.getController();
        watchfaceView = activity.getWatchfaceView();
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        WatchfaceLogger.error(TAG, "w h :" + screenWidth + " / " + screenHeight);
    }

    /**
     * Interpolates scales between the selected group and the neighbour the pager is moving toward.
     * Example: index 1 at offset 0.25, a face ratio of 1.0 here and 1.2 next gives a factor of
     * 0.25 and adds 0.05 to the face, preview and current-candidate scales. With candidate ratios
     * 1.0 here and 0.8 next, the next candidate gets 0.8 - (-0.2 + 0.05) = 0.95: it starts at 1.0
     * and reaches 0.8 at a full page. The neighbour index must exist in groupSelections.
     */
    public final void updateScales(int index, float positionOffSet) {
        TutorialStep effect = getCurrentEffect(selectedGroup);
        float currentScaleRatio = getScaleRatio(effect.getProgress(), DimenIds.effect_size);
        float primaryProgressScaleRatio = getScaleRatio(getPrimaryEffect(selectedGroup).getProgress(), DimenIds.effect_size);
        float secondaryProgressScaleRatio = getScaleRatio(getSecondaryEffect(selectedGroup).getProgress(), DimenIds.effect_size);
        float clickEffectScaleRatio = getScaleRatio(selectedGroup.getCurrentIndex(), DimenIds.watchface_size);
        float currentPos = index + positionOffSet;
        int targetIndex = selectedGroupIndex;
        float targetPositionScale = 0f;
        float targetMarginFactor;
        float targetRatio;
        if (currentPos > selectedGroupIndex) {
            Tutorial next = groupSelections.get(selectedGroupIndex + 1);
            float nextItemScaleRatio = getScaleRatio(next.getCurrentIndex(), DimenIds.watchface_size);
            targetMarginFactor = currentPos - selectedGroupIndex;
            float currentPositionScale = (nextItemScaleRatio - clickEffectScaleRatio) * targetMarginFactor;
            clickEffectScaleRatio += currentPositionScale;
            primaryProgressScaleRatio += currentPositionScale;
            secondaryProgressScaleRatio += currentPositionScale;
            targetIndex = selectedGroupIndex + 1;
            targetRatio = getScaleRatio(getCurrentEffect(next).getProgress(), DimenIds.effect_size);
            targetPositionScale = targetRatio - currentScaleRatio;
            currentScaleRatio += currentPositionScale;
        } else if (currentPos < selectedGroupIndex) {
            Tutorial prev = groupSelections.get(selectedGroupIndex - 1);
            float prevItemScaleRatio = getScaleRatio(prev.getCurrentIndex(), DimenIds.watchface_size);
            targetMarginFactor = selectedGroupIndex - currentPos;
            float currentPositionScale = (prevItemScaleRatio - clickEffectScaleRatio) * targetMarginFactor;
            clickEffectScaleRatio += currentPositionScale;
            primaryProgressScaleRatio += currentPositionScale;
            secondaryProgressScaleRatio += currentPositionScale;
            targetIndex = selectedGroupIndex - 1;
            targetRatio = getScaleRatio(getCurrentEffect(prev).getProgress(), DimenIds.effect_size);
            targetPositionScale = targetRatio - currentScaleRatio;
            currentScaleRatio += currentPositionScale;
        } else {
            targetMarginFactor = 0f;
            targetRatio = 0f;
        }
        // The neighbour is scaled only while the pager is between pages; at rest only the selected
        // candidate is updated.
        if (targetIndex != selectedGroupIndex) {
            scaleCandidateAt(targetIndex, targetRatio - (targetPositionScale - targetMarginFactor * targetPositionScale));
        }

        scaleCandidateAt(selectedGroupIndex, currentScaleRatio);
        primaryPreview.setScaleX(primaryProgressScaleRatio);
        primaryPreview.setScaleY(primaryProgressScaleRatio);
        secondaryPreview.setScaleX(secondaryProgressScaleRatio);
        secondaryPreview.setScaleY(secondaryProgressScaleRatio);

        watchfaceView.setScaleX(clickEffectScaleRatio);
        watchfaceView.setScaleY(clickEffectScaleRatio);
        // The overlay container follows the secondary preview's scale.
        candidateContainer.setScaleX(secondaryProgressScaleRatio);
        candidateContainer.setScaleY(secondaryProgressScaleRatio);
    }

    /**
     * Creates one overlay for each section whose selected item is enabled. A section with insets
     * uses resource dimensions; otherwise its bounds are mapped onto the preview. Each overlay
     * carries tags naming its group, section and item for notifyCandidateSelected.
     * updateClickListeners runs at the end to bind click behaviour for the new views.
     */
    public final void rebuildCandidateViews() {
        ArrayList<TutorialSection> sections = selectedGroup.getSections();

        candidateContainer.removeAllViews();

        for (int i = 0; i < sections.size(); i++) {
            TutorialSection tutorialSection = sections.get(i);
            TutorialItem candidate = (TutorialItem) tutorialSection.getItems().get(tutorialSection.getOrder());
            if (candidate.isEnabled()) {
                Rect rect = null;
                if (tutorialSection.getInsets() != null) {
                    rect = computeRectFromDimens(tutorialSection, candidate);
                } else {
                    rect = computeCandidateRect(selectedGroup, tutorialSection, candidate);
                }
                ImageView imageView = new ImageView(context);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(params);

                imageView.setX(rect.left);
                imageView.setY(rect.top);

                imageView.setMinimumWidth(rect.width());
                imageView.setMinimumHeight(rect.height());
                imageView.setMaxWidth(rect.width());
                imageView.setMaxHeight(rect.height());
                // The item bitmap is stretched to the computed rectangle without filtering.
                imageView.setImageBitmap(
                    Bitmap.createScaledBitmap(
                        candidate.createBitmap(context),
                        rect.width(),
                        rect.height(),
                        false));

                imageView.setTag(ViewIds.tag_group_selection, selectedGroup.getTitle());
                imageView.setTag(ViewIds.tag_selection, tutorialSection.getName());
                imageView.setTag(ViewIds.tag_candidate, candidate.getName());
                // This placeholder makes the view clickable until updateClickListeners binds the
                // real listener.
                imageView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        // Intentionally empty; replaced in updateClickListeners()
                    }
                });

                // Every event is forwarded to the pager and the listener returns false, so swipes
                // that start on an overlay still page and the click listener still receives its
                // events.
                imageView.setOnTouchListener(
                    new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            int action = event.getAction();
                            switch (action) {
                                case MotionEvent.ACTION_DOWN:
                                    previousCandidateEvent = candidateDownEvent;
                                    // MotionEvent.obtain keeps a copy, because the framework
                                    // reuses the event after dispatch.
                                    candidateDownEvent = MotionEvent.obtain(event);
                                    candidateTouchTime = System.currentTimeMillis();
                                    groupPager.dispatchTouchEvent(event);
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    groupPager.dispatchTouchEvent(event);
                                    break;
                                case MotionEvent.ACTION_UP:
                                    float diffX = event.getRawX() - candidateDownEvent.getRawX();
                                    float diffY = event.getRawY() - candidateDownEvent.getRawY();

                                    if (Math.abs(diffX) < 10.f && Math.abs(diffY) < 10.f) {
                                        WatchfaceLogger.debug(TAG, "candidate framelayout : " + diffX + " / " + diffY);
                                        WatchfaceLogger.debug(TAG, "candidate framelayout Tap (X/Y): " + candidateDownEvent.getRawX() + " / " + candidateDownEvent.getRawY());
                                        // Two downs less than 300 ms apart count as one tap.
                                        // Example: event times 1000 and 1250 differ by 250, so the
                                        // second is ignored.
                                        if (previousCandidateEvent != null && candidateDownEvent.getEventTime() - previousCandidateEvent.getEventTime() < 300) {
                                            WatchfaceLogger.debug(TAG, "A click event occurred within too short an interval");
                                        } else if (accessibilityManager == null || !accessibilityManager.isEnabled()) {
                                            WatchfaceLogger.info(TAG, "accessibilityManager is not enabled or null, accessing through ACTION_UP");
                                            notifyCandidateSelected(view);
                                        }
                                    }
                                    groupPager.dispatchTouchEvent(event);
                                    verticalDownEvent = null;
                                    break;
                            }
                            return false;
                        }
                });
                setAccessibilityLabel(imageView, candidateLabels.get(candidate.getName()));
                candidateViews.put(candidate.getName(), imageView);
                candidateContainer.addView(imageView);
            }
        }
        updateClickListeners();
    }

    /**
     * Order matters. selectedGroup and its section must be updated before the previews and
     * listener use them. The new adapter must be bound before scrolling to the stored order.
     * selectedGroupIndex must be updated before the overlays are rebuilt. updateColorChips may
     * switch between chip and dot mode, which decides whether the indicator branch below runs.
     * Example: going from a 3-item group (scrollDiff 3) to a 5-item group gives an offset of 2.
     */
    public final void switchGroup(int current, int next, Boolean isFlickRight) {
        selectedGroup = groupSelections.get(next);
        selectedItem = selectedGroup.getSection();
        TutorialItem candidate = (TutorialItem) selectedItem.getItems().get(selectedItem.getOrder());
        selectedItemIndex = selectedItem.getOrder();

        applyColorPreviews(isFlickRight);

        callbacks.onStyleSelected(selectedGroup.getTitle(), selectedItem.getName(), candidate.getName());

        rebuildVerticalAdapters();
        candidateList.setAdapter(candidateAdapters.get(next));

        RecyclerView.Adapter adapter = candidateList.getAdapter();
        Objects.requireNonNull(adapter);
        WatchfaceLogger.info(TAG, "vertical view # of items changed -> " + adapter.getItemCount());

        verticalLayoutManager.scrollToPosition(selectedItemIndex);
        selectedGroupIndex = next;
        rebuildCandidateViews();

        updateColorChips();

        // The order of the shift and candidateIndicator.selectItem depends on the offset's sign. Growing
        // shifts first and selects afterwards, while shrinking selects first and shifts
        // afterwards.
        if (!isCandidateBarVisible()) {
            int offset = getGroupOffset(next);
            if (offset >= 0) {
                scrollIndicatorBy(offset);
                candidateIndicator.selectItem(selectedItemIndex);
            } else {
                candidateIndicator.selectItem(selectedItemIndex);
                scrollIndicatorBy(offset);
            }
        }
        updateIndicatorVisibility();
    }

    /**
     * Rebinds every stored overlay with the current accessibility state; without a manager nothing
     * is rebound.
     */
    public final void updateClickListeners() {
        if (accessibilityManager != null) {
            WatchfaceLogger.warn(TAG, "updateClickListener: accessibility manager isEnabled = [" + accessibilityManager.isEnabled() + "]");
            boolean isEnabled = accessibilityManager.isEnabled();
            candidateViews.forEach((key, imageView) -> bindCandidateClick(isEnabled, key, imageView));
        } else {
            WatchfaceLogger.error(TAG, "updateClickListener: accessibilityManager is null!");
        }
    }

    /**
     * The selected group's tags decide the mode. A non-empty list shows the chip bar at the
     * section's current order, and an empty or null list hides it, which switches the screen to
     * the dot indicator.
     */
    public final void updateColorChips() {
        ArrayList<Tag> tags = selectedGroup.getTags();
        int currentIndex = selectedGroup.getSection().getOrder();
        if (tags != null && tags.size() > 0) {
            colorChip.clearItems();
            colorChip.setVisibility(View.VISIBLE);
            colorChipBadge.setVisibility(View.VISIBLE);
            colorChip.setItems(tags, currentIndex);
            colorChip.updateFixedChip(RecyclerView.SCROLL_STATE_IDLE, true);
        } else {
            colorChip.setVisibility(View.INVISIBLE);
            colorChipBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WatchfaceLogger.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(StylizerSharedViewModel.class);
        executor = Executors.newSingleThreadExecutor();
        executor.execute(this::refreshVibrationSetting);
        initAccessibilityManager(context);
    }

    /**
     * A positive customSize is treated as a dimension resource id; zero or below uses dimenId.
     */
    public final int getDimensionOrDefault(int customSize, int dimenId) {
        if (customSize <= 0) {
            return getResources().getDimensionPixelSize(dimenId);
        }
        return getResources().getDimensionPixelSize(customSize);
    }

    /**
     * Re-finds the selected group by title after the list changed, and falls back to 0 when the
     * title is gone.
     */
    public final void syncSelectedGroupIndex() {
        String title = selectedGroup.getTitle();
        selectedGroupIndex = 0;
        for (int i = 0; i < groupSelections.size(); i++) {
            if (groupSelections.get(i).getTitle().equals(title)) {
                selectedGroupIndex = i;
                break;
            }
        }
    }

    /**
     * Does nothing when haptic feedback is off or there is no vibrator. Otherwise it builds a
     * touch-magnitude waveform for the feedback constant, unless skipVibration is set and force is
     * false.
     */
    public final void vibrate(boolean force, int feedBackConstant) {
        if (!vibrationOn) {
            WatchfaceLogger.info(TAG, "vibration off: return");
            return;
        }
        if (vibrator == null) {
            return;
        }
        if (force || !skipVibration) {
            WatchfaceLogger.info(TAG, "vibrated");
            VibrationEffect effect = SemFramework.semCreateWaveform(SemFramework.semGetVibrationIndex(feedBackConstant), -1, SemFramework.SemMagnitudeType.TYPE_TOUCH);
            vibrator.vibrate(effect);
        } else {
            WatchfaceLogger.info(TAG, "skip");
        }
    }

    public final void syncAdapterItems() {
        // ArrayList.clone gives a separate list, so removing items from the adapter does not shift
        // the list being iterated.
        ArrayList<Tutorial> selections = (ArrayList<Tutorial>) groupAdapter.getWatchfaces().clone(); // 기존에 사용되던 그룹 selection
        // Removal runs from the end so that the indices still to be visited stay valid after each
        // removal; the text indicator is trimmed at the same index.
        for (int i = selections.size() - 1; i >= 0; i--) {
            boolean isThere = false;
            for (int j = 0; j < groupSelections.size(); j++) {
                if (selections.get(i).getTitle().equals(
                        groupSelections.get(j).getTitle()
                )) {
                    isThere = true;
                    break;
                }
            }
            if (!isThere) {
                WatchfaceLogger.info(TAG, "remove adapter item : " + i + " / " + selections.get(i).getTitle());
                groupAdapter.removeWatchface(i);
                groupAdapter.notifyItemRemoved(i);
                groupAdapter.notifyDataSetChanged();
                textIndicator.removeItem(i);
            }
        }

        // Insertions run forward in groupSelections order, so each new group lands at the same
        // index it has in groupSelections.
        for (int i = 0; i < groupSelections.size(); i++) {
            boolean isThere = false;
            for (int j = 0; j < selections.size(); j++) {
                if (groupSelections.get(i).getTitle().equals(selections.get(j).getTitle())) {
                    isThere = true;
                    break;
                }
            }
            if (!isThere) {
                WatchfaceLogger.info(TAG, "Add adapter item : " + i + " / " + groupSelections.get(i).getTitle());
                groupAdapter.addWatchface(i, groupSelections.get(i));
                groupAdapter.notifyItemInserted(i);
                groupAdapter.notifyDataSetChanged();
                textIndicator.addItem(i, groupSelections.get(i));
            }
        }
    }

    /**
     * Left and right scrolls share one rule. A getting-darker step gives offset * 255 on a flick
     * right, otherwise (1 - offset) * 255; a getting-brighter step gives 0, and any other effect
     * gives 255. Example: offset 0.4 gives 102 or 153. At rest, a darker step gives 0 and every
     * other step 255.
     */
    public final int resolveAlpha(TutorialStep effect, float positionOffset, ScrollDirection direction, Boolean isFlickRight) {
        int resultAlpha;
        if (direction == ScrollDirection.SCROLL_RIGHT) { // [->]
            if (!isFlickRight) {
                if (effect.getEffect() == TutorialStep.Effect.EFFECT_GETTING_DARKER) {
                    resultAlpha = (int) ((1 - positionOffset) * 255f);
                } else if (effect.getEffect() == TutorialStep.Effect.EFFECT_GETTING_BRIGHTER) {
                    resultAlpha = 0;
                } else {
                    resultAlpha = 255;

                }
            } else {
                if (effect.getEffect() == TutorialStep.Effect.EFFECT_GETTING_DARKER) {
                    resultAlpha = (int) (positionOffset * 255f);
                } else if (effect.getEffect() == TutorialStep.Effect.EFFECT_GETTING_BRIGHTER) {
                    resultAlpha = 0;
                } else {
                    resultAlpha = 255;

                }
            }
        } else if (direction == ScrollDirection.SCROLL_LEFT) { // [<-]
            if (!isFlickRight) {
                if (effect.getEffect() == TutorialStep.Effect.EFFECT_GETTING_DARKER) {
                    resultAlpha = (int) ((1 - positionOffset) * 255f);
                } else if (effect.getEffect() == TutorialStep.Effect.EFFECT_GETTING_BRIGHTER) {
                    resultAlpha = 0;
                } else {
                    resultAlpha = 255;
                }
            } else {
                if (effect.getEffect() == TutorialStep.Effect.EFFECT_GETTING_DARKER) {
                    resultAlpha = (int) (positionOffset * 255f);
                } else if (effect.getEffect() == TutorialStep.Effect.EFFECT_GETTING_BRIGHTER) {
                    resultAlpha = 0;
                } else {
                    resultAlpha = 255;

                }
            }
        } else {
            if (effect.getEffect() == TutorialStep.Effect.EFFECT_GETTING_DARKER) {
                resultAlpha = 0;
            } else if (effect.getEffect() == TutorialStep.Effect.EFFECT_GETTING_BRIGHTER) {
                resultAlpha = 255;
            } else {
                resultAlpha = 255;

            }
        }
        WatchfaceLogger.debugLazy(TAG, () -> describeAlpha(resultAlpha));
        return resultAlpha;
    }

    /**
     * Hidden in chip-bar mode or when the adapter's getItemCount() is 1.
     */
    public final void updateIndicatorVisibility() {
        // The vertical list must already have an adapter.
        int itemCount = candidateList.getAdapter().getItemCount();
        if (isCandidateBarVisible() || itemCount == 1) {
            candidateIndicator.setVisibility(View.INVISIBLE);
        } else {
            candidateIndicator.setVisibility(View.VISIBLE);
        }
    }

    public static String describeCandidateRects(TutorialItem candidate, Rect dummyRect, Rect rect, TutorialSection tutorialSection) {
        return "UpdateCandidateFrameLayout: candidate = [" + candidate.getDescription() + "], dummyRect = [" + dummyRect + "], rect = [" + rect
                + "], selection.keepAreaSize() = [" + tutorialSection.isClickable() + "]";
    }

    public static String describeAlpha(int resultAlpha) {
        return "# resultAlpha : " + resultAlpha;
    }

    public static String describeCandidateRect(TutorialItem candidate, Rect rect) {
        return "UpdateCandidateFrameLayout: candidate = [" + candidate.getDescription() + "], rect = [" + rect + "]";
    }

    public static String describeGroupSelection(Tutorial groupSelection) {
        return "[NewGroupSelection] " + groupSelection.getTitle() + " / " + groupSelection.getDescription();
    }

    /**
     * The public no-argument constructor lets the fragment framework recreate the fragment.
     */
    public StylizerMainFragment() {}

    public static StylizerMainFragment newInstance() {
        return new StylizerMainFragment();
    }


    public static boolean readVibrationSetting(Context context) {
        // A missing setting reads as 0, so vibration counts as off unless the value is exactly 1.
        return Settings.System.getInt(context.getContentResolver(), "haptic_feedback_enabled", 0) == 1;
    }

    /**
     * Looks up the bitmap for the primary step's target ids through the shared provider.
     */
    public final Bitmap createPrimaryBitmap() {
        return BitmapProvider.getInstance().getBitmap(context, getPrimaryEffect(selectedGroup).getTargetIds());
    }

    public final Bitmap createSecondaryBitmap() {
        return BitmapProvider.getInstance().getBitmap(context, getSecondaryEffect(selectedGroup).getTargetIds());
    }

    /**
     * Returns the indicator steps needed so that scrollDiff ends equal to the next adapter's getItemCount().
     * Example: scrollDiff 5 and getItemCount() 3 give -2, which leaves scrollDiff at 3.
     */
    public final int getGroupOffset(int next) {
        return candidateAdapters.get(next).getItemCount() - scrollDiff;
    }

    private String describeDiff(int diff) {
        return "diff : " + diff + " / " + scrollDiff;
    }

    /**
     * Chip mode and dot mode are chosen only by the chip bar's visibility, which updateColorChips
     * sets from the group's tags.
     */
    public final boolean isCandidateBarVisible() {
        return colorChip.getVisibility() == View.VISIBLE;
    }

    public void setFinishWithTransition(boolean finishWithTransition) {
        // Read by reset and refresh when they finish the activity.
        isFinishWithTransition = finishWithTransition;
    }

    /**
     * When the pager goes idle, the integer part of the last scroll position is the new page.
     * Example: a pageScrollPosition of 2.0 with selectedGroupIndex 1 switches to group 2 as a
     * flick right. The dragging flag is cleared on every state change and set again only for the
     * dragging state, which also cancels item animations.
     */
    public final void setupPagerCallbacks() {
        groupPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                WatchfaceLogger.error(TAG, "onPageScrollStateChanged : " + state);
                int page = (int) pageScrollPosition;
                WatchfaceLogger.debugLazy(TAG, () -> describeCheckPage(page));
                boolean isFlickRight = selectedGroupIndex < page;
                dragging = false;
                if (state == 0) { // idle
                    if (selectedGroupIndex != page) {
                        switchGroup(selectedGroupIndex, page, isFlickRight);
                        updateScales(page, 0f);
                    }
                } else if (state == 1) { // dragging
                    WatchfaceLogger.error(TAG, "SCROLL_STATE_DRAGGING : " + state);
                    dragging = true;
                    cancelCandidateAnimations();
                }
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Acts only while the view for the selected group is attached. pageScrollPosition
                // is updated after the direction is resolved, so the comparison uses the previous
                // frame's value.
                ScrollDirection direction;
                float currentPos = position + positionOffset;
                boolean isFlickRight = currentPos > selectedGroupIndex;
                WatchfaceLogger.debugLazy(TAG, () -> describeScrolled(position, positionOffset, positionOffsetPixels));
                WatchfaceLogger.debugLazy(TAG, () -> describeOffsetSum());
                RecyclerView recyclerView = (RecyclerView) groupPager.getChildAt(0);
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    SelectionAdapter.SelectionViewHolder holder = (SelectionAdapter.SelectionViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                    if (holder != null && holder.getAdapterPosition() == selectedGroupIndex) {
                        int finalI = i;
                        WatchfaceLogger.debugLazy(TAG, () -> describeAdapterPosition(finalI, holder));
                        WatchfaceLogger.debugLazy(TAG, () -> describeSelection(isFlickRight));
                        direction = resolveScrollDirection(position, positionOffset, pageScrollPosition);
                        applyPreviewAlpha(positionOffset, direction, isFlickRight);
                        updateScales(position, positionOffset);
                    }
                }
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                pageScrollPosition = currentPos;
            }

            private String describeCheckPage(int page) {
                return "Check Page : [" + selectedGroupIndex + "] [" + page + "]";
            }

            private String describeScrolled(int position, float positionOffset, int positionOffsetPixels) {
                return "<onPageScrolled> : [" + selectedGroupIndex + "] " + position + " " + positionOffset + " " + positionOffsetPixels;
            }

            private String describeOffsetSum() {
                return "sumPositionAndPositionOffset: " + pageScrollPosition;
            }

            public static String describeAdapterPosition(int i, SelectionAdapter.SelectionViewHolder holder) {
                return "getAdapterPosition: [" + i + "] " + holder.getAdapterPosition();
            }

            private String describeSelection(boolean isFlickRight) {
                return "onPageScrolled :: selectedGroup = " + selectedGroup + ", selectedItem =  " + selectedItem + "isFlickRight : [" + isFlickRight + "]";
            }
        });
    }

    @Override
    public void setListener(StylizerListener listener) {
        callbacks = listener;
    }

    public final void updateScreenReaderText(ImageView imageView, Tutorial groupSelection) {
        updateScrollableScreenReader(imageView, groupSelection, false);
    }

    @Override
    public void applyStyle(String selectionId, String componentName, String candidateName) {
        viewModel.requestViewMsg(findSelectionDisplayName(selectionId, componentName, candidateName));
    }

    public final void setupCandidateTouch() {
        // The pager's inner RecyclerView forwards vertical gestures to the candidate list. A
        // rightward swipe that starts at the left edge dismisses the screen, and a quick still tap
        // advances the list by one item. Returning false keeps the pager's own horizontal paging.
        groupPager.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                WatchfaceLogger.info(TAG, "onTouch : " + event.getAction());
                float slopX;
                float slopY;
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // The edge strip is 15% of the screen width, or 16.5% when that sysfs file
                        // exists. Example: 450px gives 67.5px or 74.25px.
                        float edgeBoundary = 0.15f;
                        if (new File("/sys/class/sensors/digital_hall").exists()) {
                            edgeBoundary = 0.165f;
                        }
                        if (event.getRawX() <= screenWidth * edgeBoundary) {
                            horizontalDownEvent = MotionEvent.obtain(event);
                            WatchfaceLogger.info(TAG, "onTouch: get a horizontalViewPreviousMotionEvent for edge swipe");
                        } else {
                            horizontalDownEvent = null;
                        }
                        // The list gets every down event so it can start its own gesture if the
                        // move later turns out to be vertical.
                        verticalDownEvent = MotionEvent.obtain(event);
                        candidateList.dispatchTouchEvent(event);
                        lastTouchTime = System.currentTimeMillis();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (verticalDownEvent != null) {
                            slopX = Math.abs(event.getRawX() - verticalDownEvent.getRawX());
                            slopY = Math.abs(event.getRawY() - verticalDownEvent.getRawY());
                            // A move counts as vertical when it has travelled at least as far
                            // vertically as horizontally since the down; ties go to the list.
                            if (slopY >= slopX) {
                                WatchfaceLogger.info(TAG, "onTouch: dispatch touch event to vertical view");
                                candidateList.dispatchTouchEvent(event);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        long timeNow = System.currentTimeMillis();
                        long actionTimeDiff = timeNow - lastTouchTime;

                        if (horizontalDownEvent != null && horizontalDownEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            float horizontalDiff = event.getRawX() - horizontalDownEvent.getRawX();
                            // Dismissal needs a rightward travel of at least 20% of the width.
                            // Example: 90px on a 450px screen.
                            if (horizontalDiff >= screenWidth * 0.2) {
                                WatchfaceLogger.info(TAG, "onTouch: [EDGE SWIPE] dismiss view");
                                callbacks.onCancel();
                            } else {
                                WatchfaceLogger.info(TAG, "onTouch: diff was smaller than edge swipe threshold");
                            }
                            horizontalDownEvent = null;
                        } else if (actionTimeDiff < 300) {  // SINGLE TAP
                            float diffX = event.getRawX() - verticalDownEvent.getRawX();
                            float diffY = event.getRawY() - verticalDownEvent.getRawY();
                            WatchfaceLogger.debugLazy(TAG, () -> describeTimeDiff(actionTimeDiff));
                            if (Math.abs(diffX) < 10.f && Math.abs(diffY) < 10.f && !dragging) {
                                WatchfaceLogger.debugLazy(TAG, this::describeSingleTap);
                                candidateList.smoothScrollToPosition(selectedItemIndex + 1);
                                candidateList.requestFocus();
                            } else {
                                WatchfaceLogger.debug(TAG, "onTouch: dismiss Single Tap");
                            }
                        } else {
                            WatchfaceLogger.debugLazy(TAG, () -> describeNoCondition(actionTimeDiff));
                        }
                        // The up event is always forwarded so the list can finish any gesture it
                        // started.
                        candidateList.dispatchTouchEvent(event);
                        verticalDownEvent = null;
                        break;
                    // Cancel is forwarded too, and the stored down is cleared so the next move is
                    // not measured against a finished gesture.
                    case MotionEvent.ACTION_CANCEL:
                        candidateList.dispatchTouchEvent(event);
                        verticalDownEvent = null;
                        break;
                }
                return false;
            }

            public static String describeTimeDiff(long actionTimeDiff) {
                return "onTouch: actionTimeDiff : " + actionTimeDiff;
            }

            private String describeSingleTap() {
                return "onTouch: Single Tap : " + verticalDownEvent.getRawX() + " / " + verticalDownEvent.getRawY();
            }

            public static String describeNoCondition(long actionTimeDiff) {
                return "onTouch: no condition matched : time diff = " + actionTimeDiff;
            }
        });
    }

    /**
     * The label goes on the accessibility node rather than the view's content description; a null
     * label comes straight from the candidateLabels lookup.
     */
    public final void setAccessibilityLabel(View view, String label) {
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(null);
                info.setContentDescription(label);
                info.setScreenReaderFocusable(true);
            }
        });
    }

    /**
     * Optional observer called from updateVerticalCandidate after each vertical item change, only
     * when one is set.
     */
    public interface SelectionListener {
        void onSelectionChanged(String selectionName, String candidateName);
    }

    /**
     * Produced by resolveScrollDirection and consumed by resolveAlpha; SCROLL_STOP is also used
     * for previews at rest.
     */
    public enum ScrollDirection {
        SCROLL_STOP,
        SCROLL_LEFT,
        SCROLL_RIGHT
    }
}
