/*
 * Defines a protobuf-lite message combining an ArgbColor (field 1) with a CornerRadius (field 2).
 * The protobuf runtime reaches it through dynamicMethod, which yields fresh instances, builders,
 * the two-field schema, the default instance and a lazily built parser. The static block must
 * create that default instance first.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ColoredCorner extends GeneratedMessageLite<ColoredCorner, ColoredCorner.Builder> implements MessageLiteOrBuilder {
    public static final int COLOR_FIELD_NUMBER = 1;
    public static final int CORNER_FIELD_NUMBER = 2;
    private static final ColoredCorner DEFAULT_INSTANCE;
    private static volatile Parser<ColoredCorner> PARSER;

    /**
     * Null until set; the default instance carries neither color nor corner.
     */
    private ArgbColor color_;

    private CornerRadius corner_;

    // Answers the protobuf runtime's requests for instances, builders, schema and parser.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ColoredCorner();
            case NEW_BUILDER:
                return new Builder((ContentSwitchMap) null);
            case BUILD_MESSAGE_INFO:
                // Order follows the field numbers, color 1 then corner 2, and each entry must
                // match a Java field name exactly.
                Object[] messageInfo = {"color_", "corner_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", messageInfo);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ColoredCorner> parser = PARSER;
                // The local copy avoids a second volatile read on the fast path; the recheck
                // inside the lock stops two racing threads from each installing a parser.
                if (parser == null) {
                    synchronized (ColoredCorner.class) {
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
            // Nothing to store: GET_MEMOIZED_IS_INITIALIZED always answers 1, so the cached state
            // never changes.
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static ColoredCorner getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ColoredCorner, Builder> implements MessageLiteOrBuilder {
        public Builder(ContentSwitchMap switchMap) {
            this();
        }

        public Builder() {
            // Copies start from the registered default, so building without setters yields a
            // message equal to the default.
            super(ColoredCorner.getDefaultInstance());
        }
    }

    static {
        ColoredCorner defaultInstance = new ColoredCorner();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ColoredCorner.class, defaultInstance);
    }
}
