/*
 * Wraps one long, value_, in a protobuf-lite message with the hooks the runtime uses to create,
 * parse and describe it. The class-load block creates and registers the single default instance,
 * whose value_ is 0L. NEW_BUILDER, GET_DEFAULT_INSTANCE and GET_PARSER all build on that instance.
 * The parser is cached after it is first created.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class LongValue extends GeneratedMessageLite<LongValue, LongValue.LongValueBuilder> implements MessageLiteOrBuilder {
    private static final LongValue DEFAULT_INSTANCE;
    private static volatile Parser<LongValue> PARSER;
    public static final int VALUE_FIELD_NUMBER = 1;
    /**
     * A primitive long with default 0L, so no constructor is needed to set it.
     */
    private long value_;

    static {
        LongValue instance = new LongValue();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(LongValue.class, instance);
    }

    // Answers the protobuf-lite runtime's requests for this message type.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        Parser parser;
        switch (methodToInvoke) {
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Nothing here is required, so the constant 1 reports every message as
                // initialized.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
            case NEW_BUILDER: {
                return new LongValue.LongValueBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                // Lists value_ as the only field.
                return GeneratedMessageLite.newMessageInfo(LongValue.DEFAULT_INSTANCE, "", new Object[]{"value_"});
            }
            case GET_DEFAULT_INSTANCE: {
                return LongValue.DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                parser = LongValue.PARSER;
                // First check, without the lock. Most calls end here once the parser exists.
                if(parser == null) {
                    synchronized(LongValue.class) {
                        // Re-read under the lock, since another thread may have stored a parser
                        // between the first check and taking the lock.
                        parser = LongValue.PARSER;
                        if(parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(LongValue.DEFAULT_INSTANCE);
                            LongValue.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case NEW_MUTABLE_INSTANCE: {
                return new LongValue();
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public static LongValue getDefaultInstance() {
        return LongValue.DEFAULT_INSTANCE;
    }


    public static final class LongValueBuilder extends GeneratedMessageLite.Builder<LongValue, LongValue.LongValueBuilder> implements MessageLiteOrBuilder {
        /**
         * The ActionProtoMarker argument is never read.
         */
        public LongValueBuilder(ActionProtoMarker arg1) {
            this();
        }

        public LongValueBuilder() {
            super(LongValue.getDefaultInstance());
        }
    }

}
