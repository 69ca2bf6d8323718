/*
 * Defines a protobuf-lite message wrapping a single int as field 1, which TypedValue2 lists as one
 * of its alternatives. dynamicMethod answers the protobuf runtime's requests for new instances,
 * builders, the one-field schema, the shared default and a lazily built parser.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class IntValue extends GeneratedMessageLite<IntValue, IntValue.Builder> implements MessageLiteOrBuilder {
    private static final IntValue DEFAULT_INSTANCE;
    private static volatile Parser<IntValue> PARSER;
    public static final int VALUE_FIELD_NUMBER = 1;
    /**
     * Defaults to 0, which is what the shared default instance reads.
     */
    private int value_;

    // Answers the protobuf runtime's requests for instances, builders, schema and parser.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new IntValue();
            case NEW_BUILDER:
                return new Builder((ActionSwitchMap) null);
            case BUILD_MESSAGE_INFO:
                // Single entry naming value_; the runtime binds it by name, so it must track any
                // rename.
                Object[] messageInfo = {"value_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", messageInfo);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Fast path reads the volatile PARSER once; only if it is null does a caller take
                // the class lock and recheck before building.
                Parser<IntValue> parser = PARSER;
                if (parser == null) {
                    synchronized (IntValue.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // A constant 1 declares every IntValue initialized, so the setter case below
                // stores nothing.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static IntValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<IntValue, Builder> implements MessageLiteOrBuilder {
        public Builder(ActionSwitchMap switchMap) {
            this();
        }

        public Builder() {
            // Every builder begins from the default instance, so an unset value_ builds as 0.
            super(IntValue.getDefaultInstance());
        }
    }

    static {
        IntValue defaultInstance = new IntValue();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(IntValue.class, defaultInstance);
    }
}
