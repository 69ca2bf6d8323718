/*
 * Protobuf Lite message containing a single int value_ at tag 1. dynamicMethod gives the runtime
 * new instances, builders, schema info built from the one field name, the default instance and a
 * lazily created parser. That default instance is constructed and registered in the static block,
 * and builders copy from it.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class IntValueTwo extends GeneratedMessageLite<IntValueTwo, IntValueTwo.Builder> implements MessageLiteOrBuilder {
    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new IntValueTwo();
            case NEW_BUILDER:
                return new Builder(null);
            case BUILD_MESSAGE_INFO: {
                // Must match the private field name value_, since the runtime maps schema entries
                // to fields by name.
                Object[] objects = new Object[]{"value_"};
                String info = "";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<IntValueTwo> oldParser = PARSER;
                if (oldParser == null) {
                    synchronized (IntValueTwo.class) {
                        oldParser = PARSER;
                        if (oldParser == null) {
                            // The inner null check, made under the class lock, prevents two
                            // threads that both saw null from each building a parser.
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
        // Only reached when the runtime passes a MethodToInvoke constant that no case handles.
        throw new UnsupportedOperationException();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<IntValueTwo, Builder> implements MessageLiteOrBuilder {
        // Accessor constructor; the argument is ignored.
        public Builder(LayoutSwitchMap unused) {
            this();
        }

        public Builder() {
            super(IntValueTwo.getDefaultInstance());
        }
    }

    public static final int VALUE_FIELD_NUMBER = 1;
    /**
     * An int with no initializer, so it is 0 when unset.
     */
    private int value_;

    private static final IntValueTwo DEFAULT_INSTANCE;


    static {
        DEFAULT_INSTANCE = new IntValueTwo();
        GeneratedMessageLite.registerDefaultInstance(IntValueTwo.class, DEFAULT_INSTANCE);
    }

    public static IntValueTwo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<IntValueTwo> PARSER;
}
