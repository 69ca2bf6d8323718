/*
 * Fades all direct children of a ViewGroup together by giving each one the same alpha. The value
 * is kept in a view tag so that get can return it, and get returns 1 when no value has been set.
 */
package app.anim;

import android.util.Property;
import android.view.ViewGroup;

import app.res.ids.TagIds;

public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
    public static final Property<ViewGroup, Float> CHILDREN_ALPHA = new ChildrenAlphaProperty("childrenAlpha");

    public ChildrenAlphaProperty(String name) {
        super(Float.class, name);
    }

    @Override
    public Float get(ViewGroup object) {
        Float value = (Float) object.getTag(TagIds.CHILDREN_ALPHA);
        return value != null ? value : Float.valueOf(1.0f);
    }

    @Override
    public void set(ViewGroup object, Float value) {
        // The tag is written before the loop so that get reports the new value. Children added
        // later keep their own alpha until the next set.
        object.setTag(TagIds.CHILDREN_ALPHA, Float.valueOf(value.floatValue()));
        int count = object.getChildCount();
        for (int i = 0; i < count; i++) {
            object.getChildAt(i).setAlpha(value.floatValue());
        }
    }
}
