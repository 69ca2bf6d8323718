/*
 * Protobuf Lite message with four message-typed fields: a Weight length, a LinearValue thickness,
 * an ArgbColor color and ClickableSemantics modifiers. dynamicMethod serves the runtime with new
 * instances, builders, schema info from the field-name array, the default instance and a parser
 * created once on demand. The default instance is made and registered in the static block, and
 * builders start from it.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Border extends GeneratedMessageLite<Border, Border.Builder> implements MessageLiteOrBuilder {
    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Border();
            case NEW_BUILDER:
                return new Builder(null);
            case BUILD_MESSAGE_INFO: {
                // The runtime looks these names up by reflection, so they must match the private
                // fields below; renaming a field means updating this array.
                Object[] objects = new Object[]{
                        "length_",
                        "thickness_",
                        "color_",
                        "modifiers_"
                };
                String info = "";
                return newMessageInfo(DEFAULT_INSTANCE,
                        info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<Border> oldParser = PARSER;
                if (oldParser == null) {
                    synchronized (Border.class) {
                        oldParser = PARSER;
                        if (oldParser == null) {
                            // Created at most once; the volatile PARSER makes the finished parser
                            // visible to threads that skip the lock.
                            PARSER = oldParser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return oldParser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Border, Builder> implements MessageLiteOrBuilder {
        // Accessor constructor; the argument is ignored.
        public Builder(LayoutSwitchMap unused) {
            this();
        }

        public Builder() {
            super(Border.getDefaultInstance());
        }
    }

    public static final int LENGTH_FIELD_NUMBER = 1;
    /**
     * Message fields have no initializer, so each stays null until it is set or parsed.
     */
    private Weight length_;

    public static final int THICKNESS_FIELD_NUMBER = 2;
    private LinearValue thickness_;

    public static final int COLOR_FIELD_NUMBER = 3;
    private ArgbColor color_;

    public static final int MODIFIERS_FIELD_NUMBER = 4;
    private ClickableSemantics modifiers_;
    /**
     * Assigned in the static block below; getDefaultInstance and each new Builder depend on it
     * being set first.
     */
    private static final Border DEFAULT_INSTANCE;


    static {
        DEFAULT_INSTANCE = new Border();
        GeneratedMessageLite.registerDefaultInstance(Border.class, DEFAULT_INSTANCE);
    }

    public static Border getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Border> PARSER;
}
