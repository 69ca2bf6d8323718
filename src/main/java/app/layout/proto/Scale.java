/*
 * Defines a protobuf lite message holding a single float value, shaped the same as LinearValue and
 * Weight. dynamicMethod supplies blank instances, builders and the field table. It also supplies a
 * parser that is created once under a class lock and shared afterward.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Scale extends GeneratedMessageLite<Scale, Scale.Builder> implements MessageLiteOrBuilder {
    private static final Scale DEFAULT_INSTANCE;
    private static volatile Parser<Scale> PARSER = null;
    public static final int VALUE_FIELD_NUMBER = 1;
    /**
     * Reads as 0.0f when it has never been set.
     */
    private float value_;

    public static final class Builder extends GeneratedMessageLite.Builder<Scale, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(Scale.getDefaultInstance());
        }

        /**
         * The marker argument is ignored; new Builder(null) from dynamicMethod ends up in the
         * default-instance constructor.
         */
        public Builder(DimensionSwitchMapHolder marker) {
            this();
        }
    }

    @Override // GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Scale();
            case NEW_BUILDER:
                return new Builder(null);
            case BUILD_MESSAGE_INFO:
                // One entry, for field number 1, is all the parser needs to read or write the
                // float.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"value_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Scale> parser = PARSER;
                if (parser == null) {
                    // The second null check inside the lock stops two threads that both saw null
                    // from each building a parser.
                    synchronized (Scale.class) {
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

    public static Scale getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Registering the default lets the library find it by class when another message needs a
        // blank Scale.
        Scale defaultInstance = new Scale();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Scale.class, defaultInstance);
    }
}
