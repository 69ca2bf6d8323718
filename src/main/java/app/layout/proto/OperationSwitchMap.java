/*
 * Builds a lookup table, filled once in the static initialiser, that maps each
 * GeneratedMessageLite.MethodToInvoke ordinal to a case number from 1 to 7. The BoolValue2 and
 * IntValue4 builders accept this type as a constructor argument, which they ignore.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;

// Ordinal lookup table used when switching over message operations.
public class OperationSwitchMap {
    /**
     * The array is sized to the enum's constant count when the class loads, and any slot not
     * assigned below stays 0.
     */
    public static final int[] $SwitchMap$a2$z_2$f_2 = new int[GeneratedMessageLite.MethodToInvoke.values().length];

    static {
        // Each assignment has its own try, so a constant missing from the loaded runtime raises
        // NoSuchFieldError and leaves only its own slot at 0 while the rest are still filled.
        try {
            $SwitchMap$a2$z_2$f_2[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$a2$z_2$f_2[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$a2$z_2$f_2[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$a2$z_2$f_2[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$a2$z_2$f_2[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$a2$z_2$f_2[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$a2$z_2$f_2[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
