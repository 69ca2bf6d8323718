/*
 * Defines a protobuf-lite message describing a stroke as a LinearValue width (field 1) and an
 * ArgbColor (field 2). The protobuf runtime uses dynamicMethod to get instances, builders, the
 * schema and a lazily built parser. Each of these is tied to the default instance that the static
 * block creates and registers.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Stroke extends GeneratedMessageLite<Stroke, Stroke.Builder> implements MessageLiteOrBuilder {
    public static final int COLOR_FIELD_NUMBER = 2;
    private static final Stroke DEFAULT_INSTANCE;
    private static volatile Parser<Stroke> PARSER;
    public static final int WIDTH_FIELD_NUMBER = 1;

    /**
     * Message fields stay null until set or parsed; the default instance has neither.
     */
    private ArgbColor color_;

    private LinearValue width_;

    // Answers the protobuf runtime's requests for instances, builders, schema and parser.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Stroke();
            case NEW_BUILDER:
                return new Builder((ContentSwitchMap) null);
            case BUILD_MESSAGE_INFO:
                // Listed in field-number order, width 1 then color 2, not in declaration order;
                // each name must match a Java field.
                Object[] messageInfo = {"width_", "color_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", messageInfo);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the volatile field plus the synchronized recheck ensure
                // one parser is built and shared.
                Parser<Stroke> parser = PARSER;
                if (parser == null) {
                    synchronized (Stroke.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static Stroke getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Stroke, Builder> implements MessageLiteOrBuilder {
        /**
         * Delegates to the no-argument constructor; both paths start from the default instance.
         */
        public Builder(ContentSwitchMap switchMap) {
            this();
        }

        public Builder() {
            super(Stroke.getDefaultInstance());
        }
    }

    static {
        // Sets DEFAULT_INSTANCE before registering so the registered object and getDefaultInstance
        // agree.
        Stroke defaultInstance = new Stroke();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Stroke.class, defaultInstance);
    }
}
