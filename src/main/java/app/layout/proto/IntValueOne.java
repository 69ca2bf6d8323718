/*
 * Protobuf Lite message wrapping a single int value_ under tag 1. dynamicMethod answers the
 * runtime's requests for a new instance, a builder, schema info from the field-name array, the
 * registered default instance and a parser created on first use. Builders start from that default
 * instance, which is built in the static block.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class IntValueOne extends GeneratedMessageLite<IntValueOne, IntValueOne.Builder> implements MessageLiteOrBuilder {
    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new IntValueOne();
            case NEW_BUILDER:
                return new Builder(null);
            case BUILD_MESSAGE_INFO: {
                // The name must match the private field value_ exactly, because the runtime
                // locates storage by name.
                Object[] objects = new Object[]{"value_"};
                String info = "";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<IntValueOne> oldParser = PARSER;
                if (oldParser == null) {
                    synchronized (IntValueOne.class) {
                        oldParser = PARSER;
                        if (oldParser == null) {
                            // Double-checked creation: the lock is taken only while PARSER is
                            // still null, and the second check keeps it to a single parser.
                            PARSER = oldParser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return oldParser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        // Reached only for a MethodToInvoke constant that none of the cases handle.
        throw new UnsupportedOperationException();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<IntValueOne, Builder> implements MessageLiteOrBuilder {
        // Accessor constructor; the argument is ignored.
        public Builder(LayoutSwitchMap unused) {
            this();
        }

        public Builder() {
            super(IntValueOne.getDefaultInstance());
        }
    }

    public static final int VALUE_FIELD_NUMBER = 1;
    /**
     * Primitive int, so an unset value reads as 0.
     */
    private int value_;

    private static final IntValueOne DEFAULT_INSTANCE;


    static {
        DEFAULT_INSTANCE = new IntValueOne();
        GeneratedMessageLite.registerDefaultInstance(IntValueOne.class, DEFAULT_INSTANCE);
    }

    public static IntValueOne getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<IntValueOne> PARSER;
}
