/*
 * Exposes the material library's internal children-alpha view tag id locally.
 */
package app.res.ids;

import com.google.android.material.R;

/**
 * View tag ids.
 */
public final class TagIds {
    public static final int CHILDREN_ALPHA = R.id.mtrl_internal_children_alpha_tag;
}
