/*
 * Collects view ids from the Android R class as int constants. They cover a candidate frame, a
 * group pager, a candidate list and its indicator, a color chip and its badge, primary and
 * secondary previews, a text indicator, a tutorial view, the group, selection and candidate tags,
 * a center view, a rotary layout and a fixed chip.
 */
package watchface.stylizer;

public final class ViewIds {
    public static final int viewId = R.id.viewId;
    public static final int candidate_frame = R.id.candidate_frame;
    public static final int group_pager = R.id.group_pager;
    public static final int candidate_list = R.id.candidate_list;
    public static final int candidate_indicator = R.id.candidate_indicator;
    public static final int color_chip = R.id.color_chip;
    public static final int color_chip_badge = R.id.color_chip_badge;
    public static final int primary_preview = R.id.primary_preview;
    public static final int secondary_preview = R.id.secondary_preview;
    public static final int text_indicator = R.id.text_indicator;
    public static final int tutorial_view = R.id.tutorial_view;
    public static final int tag_group_selection = R.id.tag_group_selection;
    public static final int tag_selection = R.id.tag_selection;
    public static final int tag_candidate = R.id.tag_candidate;
    public static final int centerView = R.id.centerView;
    public static final int rotaryLayout = R.id.rotaryLayout;
    public static final int fixedChip = R.id.fixedChip;
}
