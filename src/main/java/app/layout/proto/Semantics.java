/*
 * Holds one string field, contentDescription_, as a protobuf-lite message, and answers the
 * runtime's requests to build, parse and describe it. The constructor sets the string before the
 * static block creates and registers the default instance. As a result, the default and every new
 * instance carry a non-null value. Builders and the shared parser, made on first request, both
 * start from that default.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Semantics extends GeneratedMessageLite<Semantics, Semantics.SemanticsBuilder> implements MessageLiteOrBuilder {
    public static final int CONTENT_DESCRIPTION_FIELD_NUMBER = 1;
    private static final Semantics DEFAULT_INSTANCE;
    private static volatile Parser<Semantics> PARSER;
    /**
     * Set in the constructor so that reads never return null.
     */
    private String contentDescription_;

    static {
        Semantics instance = new Semantics();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(Semantics.class, instance);
    }

    public Semantics() {
        // Without this, the default instance would hold null, since a String field has no
        // primitive default.
        this.contentDescription_ = "";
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
                return new Semantics.SemanticsBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                // Names the single field the runtime reads and writes.
                return GeneratedMessageLite.newMessageInfo(Semantics.DEFAULT_INSTANCE, "", new Object[]{"contentDescription_"});
            }
            case GET_DEFAULT_INSTANCE: {
                return Semantics.DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                parser = Semantics.PARSER;
                // Skips the lock once the parser exists. The re-check inside the lock ensures only
                // one parser is ever stored.
                if(parser == null) {
                    synchronized(Semantics.class) {
                        parser = Semantics.PARSER;
                        if(parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(Semantics.DEFAULT_INSTANCE);
                            Semantics.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case NEW_MUTABLE_INSTANCE: {
                // Goes through the constructor, so the new instance also starts with a non-null
                // string.
                return new Semantics();
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public static Semantics getDefaultInstance() {
        return Semantics.DEFAULT_INSTANCE;
    }


    public static final class SemanticsBuilder extends GeneratedMessageLite.Builder<Semantics, Semantics.SemanticsBuilder> implements MessageLiteOrBuilder {
        /**
         * The argument is ignored, and NEW_BUILDER passes null.
         */
        public SemanticsBuilder(ModifierProtoMarker arg1) {
            this();
        }

        public SemanticsBuilder() {
            super(Semantics.getDefaultInstance());
        }
    }

}
