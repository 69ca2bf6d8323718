/*
 * Holds the selected palette index and an ambient flag, and getColor answers from one of two color
 * arrays. Both arrays are read from resources once and shared by every instance through static
 * fields. setColorIndex notifies registered listeners, in registration order, only when the index
 * actually changes. setAmbient switches which array getColor reads and notifies no one.
 */
package intrepid;

import android.content.Context;

import com.samsung.android.watch.watchface.intrepid.R;

import java.util.ArrayList;

public class ColorManager {
    public static int[] ambientColors;
    public static int[] colors;
    public int colorIndex = 0;
    public boolean ambient = false;
    public final ArrayList<ColorListener> listeners = new ArrayList<>();

    public void addListener(ColorListener listener) {
        // Duplicates are skipped, so each listener is called once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void notifyColorChanged(int newIndex, int oldIndex) {
        for (ColorListener listener : listeners) {
            listener.onColorChanged(newIndex, oldIndex);
        }
    }

    public void setColorIndex(int colorIndex) {
        if (this.colorIndex != colorIndex) {
            int oldIndex = this.colorIndex;
            this.colorIndex = colorIndex;
            notifyColorChanged(colorIndex, oldIndex);
        }
    }

    public void removeListener(ColorListener listener) {
        listeners.remove(listener);
    }

    /**
     * colorIndex is not range-checked, so it must be valid in both arrays; otherwise the array
     * access throws ArrayIndexOutOfBoundsException.
     */
    public int getColor() {
        if (isAmbient()) {
            return ColorManager.ambientColors[colorIndex];
        } else {
            return ColorManager.colors[colorIndex];
        }
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public ColorManager(Context context) {
        // Only the first instance loads the arrays. Later instances reuse them even when given a
        // different Context.
        if (ColorManager.colors == null) {
            ColorManager.colors = context.getResources().getIntArray(R.array.intrepid_colors);
        }

        if (ColorManager.ambientColors == null) {
            ColorManager.ambientColors = context.getResources().getIntArray(R.array.aod_intrepid_colors);
        }
    }

    public boolean isAmbient() {
        return ambient;
    }

    public void setAmbient(boolean ambient) {
        this.ambient = ambient;
    }

    public interface ColorListener {
        void onColorChanged(int newColor, int oldColor);
    }
}
