/*
 * Defines a protobuf-lite message for four LinearValue sides plus a BoolValue2 rtlAware flag, with
 * the hooks the runtime calls to build, parse and describe it. One default instance is built and
 * registered at class load. Builders, the parser and GET_DEFAULT_INSTANCE all return that instance
 * or start from it. The parser is created once, on first request.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Padding extends GeneratedMessageLite<Padding, Padding.PaddingBuilder> implements MessageLiteOrBuilder {
    public static final int BOTTOM_FIELD_NUMBER = 4;
    private static final Padding DEFAULT_INSTANCE;
    /**
     * end_ is field 1 and start_ is field 2, ahead of top_ (3), bottom_ (4) and rtlAware_ (5).
     */
    public static final int END_FIELD_NUMBER = 1;
    private static volatile Parser<Padding> PARSER;
    public static final int RTL_AWARE_FIELD_NUMBER = 5;
    public static final int START_FIELD_NUMBER = 2;
    public static final int TOP_FIELD_NUMBER = 3;
    /**
     * All five fields are message references that stay null until set.
     */
    private LinearValue bottom_;
    private LinearValue end_;
    private BoolValue2 rtlAware_;
    private LinearValue start_;
    private LinearValue top_;

    static {
        Padding instance = new Padding();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(Padding.class, instance);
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
                return new Padding.PaddingBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                // Names follow field numbers 1 to 5, so end_ comes before start_. The order here
                // follows the numbers declared above.
                return GeneratedMessageLite.newMessageInfo(Padding.DEFAULT_INSTANCE, "", new Object[]{"end_", "start_", "top_", "bottom_", "rtlAware_"});
            }
            case GET_DEFAULT_INSTANCE: {
                return Padding.DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                parser = Padding.PARSER;
                // Fast path without the lock. Only the first callers reach the synchronized block.
                if(parser == null) {
                    synchronized(Padding.class) {
                        parser = Padding.PARSER;
                        if(parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(Padding.DEFAULT_INSTANCE);
                            Padding.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case NEW_MUTABLE_INSTANCE: {
                // Gives the runtime a blank message to parse into, leaving the default instance
                // untouched.
                return new Padding();
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public static Padding getDefaultInstance() {
        return Padding.DEFAULT_INSTANCE;
    }


    public static final class PaddingBuilder extends GeneratedMessageLite.Builder<Padding, Padding.PaddingBuilder> implements MessageLiteOrBuilder {
        /**
         * Ignores the marker and lets the no-argument constructor do the work.
         */
        public PaddingBuilder(ModifierProtoMarker arg1) {
            this();
        }

        public PaddingBuilder() {
            super(Padding.getDefaultInstance());
        }
    }

}
