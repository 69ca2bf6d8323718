/*
 * Wraps one int, value_, in a protobuf-lite message and supplies the hooks the runtime calls for
 * it. A default instance, with value_ left at 0, is created and registered when the class loads.
 * Builders begin from that instance, and the parser wraps it. GET_PARSER creates the parser on
 * first use, and every later call gets the same one.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class IntValue2 extends GeneratedMessageLite<IntValue2, IntValue2.IntValueBuilder> implements MessageLiteOrBuilder {
    private static final IntValue2 DEFAULT_INSTANCE;
    private static volatile Parser<IntValue2> PARSER;
    public static final int VALUE_FIELD_NUMBER = 1;
    /**
     * A primitive int, so it defaults to 0 and needs no constructor.
     */
    private int value_;

    static {
        IntValue2 instance = new IntValue2();
        DEFAULT_INSTANCE = instance;
        // Runs once at class load, after DEFAULT_INSTANCE is set, so GET_DEFAULT_INSTANCE and
        // builders never see null.
        GeneratedMessageLite.registerDefaultInstance(IntValue2.class, instance);
    }

    // Answers the protobuf-lite runtime's requests for this message type.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        Parser parser;
        switch (methodToInvoke) {
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
            case NEW_BUILDER: {
                // Hands a null marker to the one-argument constructor, which ignores it.
                return new IntValue2.IntValueBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                return GeneratedMessageLite.newMessageInfo(IntValue2.DEFAULT_INSTANCE, "", new Object[]{"value_"});
            }
            case GET_DEFAULT_INSTANCE: {
                return IntValue2.DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                parser = IntValue2.PARSER;
                if(parser == null) {
                    synchronized(IntValue2.class) {
                        parser = IntValue2.PARSER;
                        if(parser == null) {
                            // The parser takes the default instance as its prototype for this
                            // type.
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(IntValue2.DEFAULT_INSTANCE);
                            IntValue2.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case NEW_MUTABLE_INSTANCE: {
                return new IntValue2();
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public static IntValue2 getDefaultInstance() {
        return IntValue2.DEFAULT_INSTANCE;
    }


    /**
     * Starts from the shared default, so a builder that sets nothing builds a message whose value_
     * is 0.
     */
    public static final class IntValueBuilder extends GeneratedMessageLite.Builder<IntValue2, IntValue2.IntValueBuilder> implements MessageLiteOrBuilder {
        public IntValueBuilder(LayoutProtoMarker arg1) {
            this();
        }

        public IntValueBuilder() {
            super(IntValue2.getDefaultInstance());
        }
    }

}
