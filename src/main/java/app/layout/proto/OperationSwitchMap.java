package app.layout.proto;

// Ordinal lookup table used when switching over message operations.
public class OperationSwitchMap {
    public static final int[] $SwitchMap$a2$z_2$f_2 = new int[a2.z_2.f_2.values().length];

    static {
        try {
            $SwitchMap$a2$z_2$f_2[a2.z_2.f_2.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$a2$z_2$f_2[a2.z_2.f_2.NEW_BUILDER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$a2$z_2$f_2[a2.z_2.f_2.BUILD_MESSAGE_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$a2$z_2$f_2[a2.z_2.f_2.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$a2$z_2$f_2[a2.z_2.f_2.GET_PARSER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$a2$z_2$f_2[a2.z_2.f_2.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$a2$z_2$f_2[a2.z_2.f_2.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
