/*
 * Defines a protobuf-lite message that wraps one boolean as field 1. The runtime calls
 * dynamicMethod to get new instances, builders, the schema naming value_, the registered default
 * instance and a parser created once on first request; any other operation throws
 * UnsupportedOperationException. Builders and the parser all start from DEFAULT_INSTANCE, so the
 * static block that creates and registers it must run first, and class initialisation ensures that
 * it does.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class BoolValue2 extends
        GeneratedMessageLite<
                BoolValue2, BoolValue2.BoolValueBuilder>
        implements
        MessageLiteOrBuilder {

    public static final int VALUE_FIELD_NUMBER = 1;
    /**
     * Starts false in every new instance, including the default one.
     */
    private boolean value_;

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new BoolValue2();
            }
            case NEW_BUILDER: {
                return new BoolValueBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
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
                Parser<BoolValue2> parser =
                        PARSER;
                if (parser == null) {
                    synchronized (BoolValue2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            // Returns 1 on every call, which reports the message as always initialised, so the SET
            // case below has nothing to store and returns null.
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    /**
     * This is one shared empty message. GeneratedMessageLite.Builder starts from it and makes its
     * own copy before writing, so the default instance itself stays unchanged.
     */
    private static final BoolValue2 DEFAULT_INSTANCE;

    private volatile static Parser<BoolValue2> PARSER;

    static {
        BoolValue2 defaultInstance = new BoolValue2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                BoolValue2.class, defaultInstance);
    }

    public static BoolValue2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class BoolValueBuilder extends
            GeneratedMessageLite.Builder<
                    BoolValue2,
                    BoolValueBuilder>
            implements
            MessageLiteOrBuilder {
        // The argument is ignored; delegates to the no-arg constructor.
        public BoolValueBuilder(OperationSwitchMap switchMap) {
            this();
        }

        /**
         * Seeds the builder with the default instance, so a builder that is built without changes
         * yields a message equal to it.
         */
        public BoolValueBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

}
