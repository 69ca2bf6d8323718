/*
 * Defines a protobuf-lite message with a single LinearValue field, radius_, and the runtime hooks
 * that create, parse and describe it. The static block makes and registers the shared default
 * instance. Builders and the parser are both seeded from that one object. The parser is built on
 * first request and cached in a volatile field.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class CornerRadius extends GeneratedMessageLite<CornerRadius, CornerRadius.CornerRadiusBuilder> implements MessageLiteOrBuilder {
    private static final CornerRadius DEFAULT_INSTANCE;
    public static final int RADIUS_FIELD_NUMBER = 1;
    /**
     * Written only inside the synchronized block in GET_PARSER, and at most once.
     */
    private static volatile Parser<CornerRadius> PARSER;
    private LinearValue radius_;

    static {
        CornerRadius instance = new CornerRadius();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(CornerRadius.class, instance);
    }

    // Answers the protobuf-lite runtime's requests for this message type.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        Parser parser;
        switch (methodToInvoke) {
            case GET_MEMOIZED_IS_INITIALIZED: {
                // A constant 1 means no field is required, so the initialization check always
                // passes and SET_MEMOIZED_IS_INITIALIZED has nothing to store.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                // Returns null because the result of the check is fixed and never cached.
                return null;
            }
            case NEW_BUILDER: {
                return new CornerRadius.CornerRadiusBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                // The single name must match the declared field radius_, since the runtime finds
                // the field by that name.
                return GeneratedMessageLite.newMessageInfo(CornerRadius.DEFAULT_INSTANCE, "", new Object[]{"radius_"});
            }
            case GET_DEFAULT_INSTANCE: {
                return CornerRadius.DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                parser = CornerRadius.PARSER;
                if(parser == null) {
                    synchronized(CornerRadius.class) {
                        parser = CornerRadius.PARSER;
                        if(parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(CornerRadius.DEFAULT_INSTANCE);
                            CornerRadius.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case NEW_MUTABLE_INSTANCE: {
                return new CornerRadius();
            }
            default: {
                // Any request the switch does not handle fails at once rather than returning null.
                throw new UnsupportedOperationException();
            }
        }
    }

    public static CornerRadius getDefaultInstance() {
        return CornerRadius.DEFAULT_INSTANCE;
    }


    public static final class CornerRadiusBuilder extends GeneratedMessageLite.Builder<CornerRadius, CornerRadius.CornerRadiusBuilder> implements MessageLiteOrBuilder {
        /**
         * Ignores its argument and delegates to the no-argument constructor.
         */
        public CornerRadiusBuilder(ModifierProtoMarker arg1) {
            this();
        }

        public CornerRadiusBuilder() {
            super(CornerRadius.getDefaultInstance());
        }
    }

}
