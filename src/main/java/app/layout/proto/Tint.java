/*
 * Holds one ArgbColor field, tint_, as a protobuf-lite message, with the hooks the runtime calls
 * to build, parse and describe it. The static block creates and registers the default instance, in
 * which tint_ is null. Builders and the parser start from that instance, and the parser is cached
 * after first use.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Tint extends GeneratedMessageLite<Tint, Tint.TintBuilder> implements MessageLiteOrBuilder {
    public static final int TINT_FIELD_NUMBER = 1;
    private static final Tint DEFAULT_INSTANCE;
    private static volatile Parser<Tint> PARSER;
    /**
     * A message field, null until set.
     */
    private ArgbColor tint_;

    static {
        Tint instance = new Tint();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(Tint.class, instance);
    }

    // Answers the protobuf-lite runtime's requests for this message type.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        Parser parser;
        switch (methodToInvoke) {
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Returns 1 because no field is required, so the check never fails.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
            case NEW_BUILDER: {
                return new Tint.TintBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                // tint_ is the single field the runtime is told about.
                return GeneratedMessageLite.newMessageInfo(Tint.DEFAULT_INSTANCE, "", new Object[]{"tint_"});
            }
            case GET_DEFAULT_INSTANCE: {
                return Tint.DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                parser = Tint.PARSER;
                // Only the first thread through the lock builds a parser, and later threads reuse
                // the stored one.
                if(parser == null) {
                    synchronized(Tint.class) {
                        parser = Tint.PARSER;
                        if(parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(Tint.DEFAULT_INSTANCE);
                            Tint.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case NEW_MUTABLE_INSTANCE: {
                return new Tint();
            }
            default: {
                // Requests the switch does not list throw UnsupportedOperationException instead of
                // returning null.
                throw new UnsupportedOperationException();
            }
        }
    }

    public static Tint getDefaultInstance() {
        return Tint.DEFAULT_INSTANCE;
    }


    public static final class TintBuilder extends GeneratedMessageLite.Builder<Tint, Tint.TintBuilder> implements MessageLiteOrBuilder {
        /**
         * Ignores the marker and calls the no-argument constructor.
         */
        public TintBuilder(LayoutProtoMarker arg1) {
            this();
        }

        public TintBuilder() {
            super(Tint.getDefaultInstance());
        }
    }

}
