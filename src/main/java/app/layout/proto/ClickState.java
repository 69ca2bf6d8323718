/*
 * Defines a protobuf-lite message with a single string field, numbered 1. dynamicMethod is the one
 * entry point the runtime uses: it returns a new instance, a builder, the schema listing
 * lastClickableId_, the shared default instance, or a parser built on first request under a class
 * lock. The default instance is created and registered in the static initialiser, and both the
 * builder and the parser depend on it.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ClickState extends
        GeneratedMessageLite<
                ClickState,
                ClickState.ClickStateBuilder>
        implements MessageLiteOrBuilder {

    public static final int LAST_CLICKABLE_ID_FIELD_NUMBER = 1;
    /**
     * Initialised at declaration so that a freshly constructed message, the default one included,
     * never holds a null string.
     */
    private java.lang.String lastClickableId_ = "";

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
                          Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ClickState();
            }
            case NEW_BUILDER: {
                return new ClickStateBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                // The runtime binds schema entries to Java fields by these names, so this string
                // must match the field declaration exactly.
                java.lang.Object[] objects = new java.lang.Object[]{
                        "lastClickableId_",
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
                Parser<ClickState> parser = PARSER;
                if (parser == null) {
                    synchronized (ClickState.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            // Assigned only after the parser is fully constructed; the volatile
                            // write then publishes it to threads that read PARSER without taking
                            // the lock.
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

    private static final ClickState DEFAULT_INSTANCE;

    private static volatile Parser<ClickState> PARSER;

    static {
        ClickState defaultInstance = new ClickState();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                ClickState.class, defaultInstance);
    }

    /**
     * Returns the same registered instance on every call; it is the value a reader sees when no
     * field has been set.
     */
    public static ClickState getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class ClickStateBuilder extends
            GeneratedMessageLite.Builder<
                    ClickState,
                    ClickStateBuilder>
            implements
            MessageLiteOrBuilder {
        // The argument is ignored; delegates to the no-arg constructor.
        public ClickStateBuilder(SwitchMap switchMap) {
            this();
        }

        public ClickStateBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

}
