/*
 * Defines a protobuf lite message holding a single float value, shaped the same as LinearValue and
 * Scale. dynamicMethod is the library's single hook: it makes blank instances and builders,
 * describes the one field, and returns a parser that is built once and then shared between
 * threads.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Weight extends GeneratedMessageLite<Weight, Weight.Builder> implements MessageLiteOrBuilder {
    private static final Weight DEFAULT_INSTANCE;
    private static volatile Parser<Weight> PARSER = null;
    public static final int VALUE_FIELD_NUMBER = 1;
    /**
     * Reads as 0.0f when it has never been set.
     */
    private float value_;

    public static final class Builder extends GeneratedMessageLite.Builder<Weight, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(Weight.getDefaultInstance());
        }

        /**
         * The marker argument is ignored; the overload exists for new Builder(null) in
         * dynamicMethod and forwards to the default-instance constructor.
         */
        public Builder(DimensionSwitchMapHolder marker) {
            this();
        }
    }

    @Override // GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Weight();
            case NEW_BUILDER:
                return new Builder(null);
            case BUILD_MESSAGE_INFO:
                // One entry, for field number 1, is all the parser needs to read or write the
                // float.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"value_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Weight> parser = PARSER;
                if (parser == null) {
                    synchronized (Weight.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            // The parser is published only after it is built, so threads reading
                            // the volatile field never see a half-made one.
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

    public static Weight getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Storing the default before it is registered means getDefaultInstance returns it as soon
        // as the class has loaded.
        Weight defaultInstance = new Weight();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Weight.class, defaultInstance);
    }
}
