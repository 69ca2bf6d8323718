/*
 * Holds a fixed color palette for previews: seven lists of calendar event entries, each entry
 * carrying only an ARGB color, filled once in the constructor. Every lifecycle and source callback
 * is empty, so nothing here changes the lists after construction.
 */
package com.samsung.android.watch.watchface.data;

import android.content.Context;

import java.util.ArrayList;

public class ColorPaletteModel extends PreviewModel {
    public ArrayList<ModelCalendar.EventData>[] colorLists;

    public ColorPaletteModel(Context context, String name) {
        super(context, name);
        // Seven slots, of which slots 3 and 4 stay empty and slot 1 holds color4 three times;
        // entries are shared objects, so changing one entry's color changes it in every list that
        // holds it.
        colorLists = new ArrayList[7];
        ModelCalendar.EventData color1 = new ModelCalendar.EventData();
        color1.color = 0xff21cda8;
        ModelCalendar.EventData color2 = new ModelCalendar.EventData();
        color2.color = 0xffffa1a1;
        ModelCalendar.EventData color3 = new ModelCalendar.EventData();
        color3.color = 0xffa1a8ff;
        ModelCalendar.EventData color4 = new ModelCalendar.EventData();
        color4.color = 0xffff9564;
        ModelCalendar.EventData color5 = new ModelCalendar.EventData();
        color5.color = 0xffffb400;
        ModelCalendar.EventData color6 = new ModelCalendar.EventData();
        color6.color = 0xff4cbbff;

        // Each slot needs its own list before the adds below, since an array slot starts as null
        // and add on it would throw.
        for (int i = 0; i < colorLists.length; i++) {
            ArrayList<ModelCalendar.EventData> colors = new ArrayList<>();
            colorLists[i] = colors;
        }

        colorLists[0].add(color1);
        colorLists[0].add(color2);
        colorLists[0].add(color3);

        colorLists[1].add(color1);
        colorLists[1].add(color4);
        colorLists[1].add(color4);
        colorLists[1].add(color4);
        colorLists[2].add(color5);
        colorLists[2].add(color6);
        colorLists[5].add(color4);
        colorLists[6].add(color6);
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onHidden() {

    }

    @Override
    public void onSourceAdded(DataType dataType) {

    }

    @Override
    public void onSourceRemoved(DataType dataType) {

    }

    @Override
    public void onAmbientChanged(boolean ambient) {

    }
}
