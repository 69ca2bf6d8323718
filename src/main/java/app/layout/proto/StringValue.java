/*
 * Wraps a single string, value_, in a protobuf-lite message and supplies the runtime hooks to
 * build, parse and describe it. The constructor initializes value_, and the static block then
 * creates and registers one default instance. NEW_BUILDER, GET_DEFAULT_INSTANCE and GET_PARSER all
 * work from that shared default. The parser is built on first request and cached.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class StringValue extends GeneratedMessageLite<StringValue, StringValue.StringValueBuilder> implements MessageLiteOrBuilder {
    private static final StringValue DEFAULT_INSTANCE;
    /**
     * Volatile and null until GET_PARSER first runs. After that it is read without locking.
     */
    private static volatile Parser<StringValue> PARSER;
    public static final int VALUE_FIELD_NUMBER = 1;
    private String value_;

    static {
        StringValue instance = new StringValue();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(StringValue.class, instance);
    }

    public StringValue() {
        // Keeps value_ non-null in the default and in each instance made by NEW_MUTABLE_INSTANCE.
        this.value_ = "";
    }

    // Answers the protobuf-lite runtime's requests for this message type.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        Parser parser;
        switch (methodToInvoke) {
            case GET_MEMOIZED_IS_INITIALIZED: {
                // The constant 1 means every StringValue passes the initialization check, since
                // nothing is required.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
            case NEW_BUILDER: {
                return new StringValue.StringValueBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                // value_ is the only field the runtime is told about.
                return GeneratedMessageLite.newMessageInfo(StringValue.DEFAULT_INSTANCE, "", new Object[]{"value_"});
            }
            case GET_DEFAULT_INSTANCE: {
                return StringValue.DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                parser = StringValue.PARSER;
                if(parser == null) {
                    synchronized(StringValue.class) {
                        // Re-read inside the lock, so a thread that waited here finds the parser
                        // another thread stored and returns it.
                        parser = StringValue.PARSER;
                        if(parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(StringValue.DEFAULT_INSTANCE);
                            StringValue.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case NEW_MUTABLE_INSTANCE: {
                return new StringValue();
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public static StringValue getDefaultInstance() {
        return StringValue.DEFAULT_INSTANCE;
    }


    public static final class StringValueBuilder extends GeneratedMessageLite.Builder<StringValue, StringValue.StringValueBuilder> implements MessageLiteOrBuilder {
        /**
         * The ActionProtoMarker argument is not used.
         */
        public StringValueBuilder(ActionProtoMarker arg1) {
            this();
        }

        public StringValueBuilder() {
            super(StringValue.getDefaultInstance());
        }
    }

}
