/*
 * Defines a protobuf-lite message with three nested message fields: a Weight as length (1), a
 * LinearValue as thickness (2) and a ClickableSemantics as modifiers (3). The protobuf runtime
 * requests instances, builders, schema and parser through dynamicMethod. Every request except a
 * fresh instance is anchored on the default instance created in the static block.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Border2 extends GeneratedMessageLite<Border2, Border2.Builder> implements MessageLiteOrBuilder {
    public static final int LENGTH_FIELD_NUMBER = 1;
    public static final int MODIFIERS_FIELD_NUMBER = 3;
    private static final Border2 DEFAULT_INSTANCE;
    private static volatile Parser<Border2> PARSER;
    public static final int THICKNESS_FIELD_NUMBER = 2;

    /**
     * Nested message fields stay null until set or parsed.
     */
    private Weight length_;

    private ClickableSemantics modifiers_;

    private LinearValue thickness_;

    // Answers the protobuf runtime's requests for instances, builders, schema and parser.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Border2();
            case NEW_BUILDER:
                return new Builder((SwitchMapHolder2) null);
            case BUILD_MESSAGE_INFO:
                // Names appear in field-number order, length 1, thickness 2, modifiers 3, and the
                // runtime binds each by its Java name, so field renames must be mirrored here.
                Object[] messageInfo = {"length_", "thickness_", "modifiers_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", messageInfo);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Lazy, thread-safe parser creation: the volatile PARSER is rechecked inside the
                // class lock so only one parser is ever published.
                Parser<Border2> parser = PARSER;
                if (parser == null) {
                    synchronized (Border2.class) {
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

    public static Border2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Border2, Builder> implements MessageLiteOrBuilder {
        /**
         * Delegates to the no-argument constructor, so every builder starts from the default
         * instance.
         */
        public Builder(SwitchMapHolder2 switchMap) {
            this();
        }

        public Builder() {
            super(Border2.getDefaultInstance());
        }
    }

    static {
        // Stores the instance before registering it, so lookups by class through the runtime and
        // getDefaultInstance return the same object.
        Border2 defaultInstance = new Border2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Border2.class, defaultInstance);
    }
}
