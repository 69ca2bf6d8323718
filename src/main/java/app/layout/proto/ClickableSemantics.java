/*
 * Defines a protobuf-lite message bundling a Clickable (field 1) with a Semantics message (field
 * 2); Border2 and TextElement hold it as their modifiers. The protobuf runtime drives it via
 * dynamicMethod for instances, builders, schema and a lazily created parser. Each of these is tied
 * to the registered default instance.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ClickableSemantics extends GeneratedMessageLite<ClickableSemantics, ClickableSemantics.Builder> implements MessageLiteOrBuilder {
    public static final int CLICKABLE_FIELD_NUMBER = 1;
    private static final ClickableSemantics DEFAULT_INSTANCE;
    public static final int SEMANTICS_FIELD_NUMBER = 2;
    private static volatile Parser<ClickableSemantics> PARSER;

    /**
     * Both nested fields remain null until set or parsed, so a parsed message lacking field 1
     * leaves this null.
     */
    private Clickable clickable_;

    private Semantics semantics_;

    // Answers the protobuf runtime's requests for instances, builders, schema and parser.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ClickableSemantics();
            case NEW_BUILDER:
                return new Builder((ContentSwitchMap) null);
            case BUILD_MESSAGE_INFO:
                // The runtime binds fields by these names in field-number order, clickable 1 then
                // semantics 2; a rename must be made in both places.
                Object[] messageInfo = {"clickable_", "semantics_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", messageInfo);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ClickableSemantics> parser = PARSER;
                // Only the first caller through the class lock builds the parser; later callers
                // see it via the volatile field without locking.
                if (parser == null) {
                    synchronized (ClickableSemantics.class) {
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

    public static ClickableSemantics getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ClickableSemantics, Builder> implements MessageLiteOrBuilder {
        /**
         * Routes to the no-argument constructor so every builder starts from the default instance.
         */
        public Builder(ContentSwitchMap switchMap) {
            this();
        }

        public Builder() {
            super(ClickableSemantics.getDefaultInstance());
        }
    }

    static {
        ClickableSemantics defaultInstance = new ClickableSemantics();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ClickableSemantics.class, defaultInstance);
    }
}
