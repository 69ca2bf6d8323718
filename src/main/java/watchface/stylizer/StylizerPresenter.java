/*
 * Presenter contract: reset, refresh, register a StylizerListener, apply a style and show tutorial
 * items.
 */
package watchface.stylizer;

import java.util.ArrayList;

import tutorial.Tutorial;

public interface StylizerPresenter {
    void reset();
    void refresh();
    void setListener(StylizerListener l);
    void applyStyle(String imageType, String name, String value);
    void showItems(ArrayList<Tutorial> items);
}
