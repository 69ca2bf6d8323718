/*
 * Exposes two attribute resource ids from the Android R class as constants.
 */
package watchface.stylizer;

public final class AttrIds {
    public static final int firstAttrId = R.attr.firstAttrId;
    public static final int secondAttrId = R.attr.secondAttrId;
}
