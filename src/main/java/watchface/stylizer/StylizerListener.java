/*
 * Callbacks that carry an image type, name and value for style change, selection and apply, plus
 * cancellation.
 */
package watchface.stylizer;

public interface StylizerListener {
    void onStyleChanged(String imageType, String name, String value);
    void onStyleSelected(String imageType, String name, String value);
    void onStyleApplied(String imageType, String name, String value);
    void onCancel();
}
