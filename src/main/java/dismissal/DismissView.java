package dismissal;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view of a dismissible bar; only views of this type can be swiped away.
 */
public class DismissView extends FrameLayout {
    public DismissView(Context context) {
        super(context);
    }
}
