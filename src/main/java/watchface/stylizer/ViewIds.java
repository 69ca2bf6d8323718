package watchface.stylizer;

public final class ViewIds {
    public static final int viewId = R.id.viewId;
}
