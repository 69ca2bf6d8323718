package intrepid;

import app.backup.BackupBundleKeys;
import app.customization.ResultXmlFileStream;
import app.customization.SettingsXmlData;
import app.customization.SimpleResultXmlData;
import app.instance.InstanceContext;
import app.logging.WatchfaceLogger;
import app.renderer.WatchFaceEngine;
import item.BaseItem;
import renderer.UpdateListener;

import java.util.Arrays;
import java.util.List;

/**
 * The face: a dial background and hour, minute and second hands whose colour is chosen
 * from a palette.
 */
public class IntrepidController extends WatchFaceEngine {
    public static final String STYLE_COLOR = "color";
    /**
     * The candidates' names, in the order of R.array.intrepid_colors.
     */
    public static final List<String> COLOR_NAMES = Arrays.asList("Red", "Blue", "Yellow", "Pink", "Orange", "Green");

    public ColorManager colorManager;
    /**
     * The instance's saved choices; the editor's pick is kept here until commitCustomStyle saves it.
     */
    public SimpleResultXmlData resultData;

    public IntrepidController(InstanceContext instanceContext, InstanceContext.InstanceType mode,
            UpdateListener updateListener) {
        super(instanceContext, mode, updateListener);
    }

    @Override
    public List<BaseItem> createItems() {
        colorManager = new ColorManager(instanceContext);
        // The saved colour is selected before the hands are made, and again whenever another
        // instance saves a new one.
        resultData = new SimpleResultXmlData(instanceContext,
                SettingsXmlData.getInstance(instanceContext,
                        instanceContext.getPackageName() + ".IntrepidWatchFaceService_settings.xml"),
                new ResultXmlFileStream(instanceContext, BackupBundleKeys.getBackupFileName(instanceContext)));
        resultData.load();
        selectSavedColor();
        resultData.addListener(keys -> selectSavedColor());
        resultData.setListening(true);
        return Arrays.asList(new BackgroundItem(instanceContext), new HandsItem(instanceContext, colorManager, mode));
    }

    /**
     * Key "color" selects the hands' colour; the value is its index or its candidate name.
     */
    @Override
    public void setCustomStyle(String key, String value) {
        if (!STYLE_COLOR.equals(key) || colorManager == null) {
            super.setCustomStyle(key, value);
            return;
        }
        int index = COLOR_NAMES.indexOf(value);
        if (index < 0) {
            try {
                index = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                index = -1;
            }
        }
        if (index < 0 || index >= ColorManager.colors.length) {
            WatchfaceLogger.error("IntrepidController", "unknown color:" + value);
            return;
        }
        colorManager.setColorIndex(index);
        resultData.setSelectedCandidate(STYLE_COLOR, COLOR_NAMES.get(index));
    }

    public final void selectSavedColor() {
        setCustomStyle(STYLE_COLOR, resultData.getSelection(STYLE_COLOR));
    }

    @Override
    public void commitCustomStyle() {
        resultData.saveAndBroadcast();
    }

    @Override
    public void release() {
        if (resultData != null) {
            resultData.setListening(false);
        }
        super.release();
    }

    @Override
    public int getOrderFor(int sectionIndex) {
        return sectionIndex == 0 && colorManager != null ? colorManager.getColorIndex() : 0;
    }
}
