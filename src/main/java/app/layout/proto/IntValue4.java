/*
 * Defines a protobuf-lite message that wraps one int as field 1. The runtime reaches it only
 * through dynamicMethod, which returns new instances, a builder, a schema naming value_, the
 * shared default instance or a cached parser; any other operation throws
 * UnsupportedOperationException. The static block creates DEFAULT_INSTANCE and registers it with
 * GeneratedMessageLite so the runtime can find it by class.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class IntValue4 extends
        GeneratedMessageLite<
                IntValue4, IntValue4.IntValueBuilder>
        implements
        MessageLiteOrBuilder {

    public static final int VALUE_FIELD_NUMBER = 1;
    /**
     * Defaults to 0 in every new instance.
     */
    private int value_;

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new IntValue4();
            }
            case NEW_BUILDER: {
                return new IntValueBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                // There is a single entry because the message has one field, and its name must
                // match the declaration of value_.
                java.lang.Object[] objects = new java.lang.Object[]{
                        "value_",
                };
                java.lang.String info =
                        "";
                return GeneratedMessageLite.newMessageInfo(
                        DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<IntValue4> parser =
                        PARSER;
                if (parser == null) {
                    synchronized (IntValue4.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final IntValue4 DEFAULT_INSTANCE;

    /**
     * Declared volatile so that a parser published by one thread under the lock is seen fully
     * built by threads that read it without locking.
     */
    private volatile static Parser<IntValue4> PARSER;

    static {
        IntValue4 defaultInstance = new IntValue4();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                IntValue4.class, defaultInstance);
    }

    public static IntValue4 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class IntValueBuilder extends
            GeneratedMessageLite.Builder<
                    IntValue4,
                    IntValueBuilder>
            implements
            MessageLiteOrBuilder {
        // The argument is ignored; delegates to the no-arg constructor.
        public IntValueBuilder(OperationSwitchMap switchMap) {
            this();
        }

        /**
         * Starting from DEFAULT_INSTANCE means that a builder which sets nothing builds a message
         * whose value is 0.
         */
        public IntValueBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

}
