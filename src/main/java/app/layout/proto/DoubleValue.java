/*
 * Defines a protobuf-lite message wrapping one double as field 1, shaped like the int and boolean
 * wrappers and listed as one alternative inside TypedValue2. The protobuf runtime obtains
 * instances, builders, schema and parser through dynamicMethod. All of these are anchored on the
 * default instance registered in the static block.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class DoubleValue extends GeneratedMessageLite<DoubleValue, DoubleValue.Builder> implements MessageLiteOrBuilder {
    private static final DoubleValue DEFAULT_INSTANCE;
    private static volatile Parser<DoubleValue> PARSER;
    public static final int VALUE_FIELD_NUMBER = 1;
    /**
     * Starts at 0.0, the value the default instance reports.
     */
    private double value_;

    // Answers the protobuf runtime's requests for instances, builders, schema and parser.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DoubleValue();
            case NEW_BUILDER:
                return new Builder((ActionSwitchMap) null);
            case BUILD_MESSAGE_INFO:
                // value_ must match the Java field name, since the runtime locates the field by
                // it.
                Object[] messageInfo = {"value_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", messageInfo);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Creates the parser on first request; the volatile field plus the locked recheck
                // keep concurrent first calls from building two.
                Parser<DoubleValue> parser = PARSER;
                if (parser == null) {
                    synchronized (DoubleValue.class) {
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

    public static DoubleValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<DoubleValue, Builder> implements MessageLiteOrBuilder {
        /**
         * Hands off to the no-argument constructor, which seeds the builder from the default
         * instance.
         */
        public Builder(ActionSwitchMap switchMap) {
            this();
        }

        public Builder() {
            super(DoubleValue.getDefaultInstance());
        }
    }

    static {
        // Runs once at class load: the default must exist before dynamicMethod or
        // getDefaultInstance are used, as both return it.
        DoubleValue defaultInstance = new DoubleValue();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(DoubleValue.class, defaultInstance);
    }
}
