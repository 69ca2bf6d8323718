/*
 * Defines a protobuf-lite message pairing a string id (field 1) with an ActionMessage held as
 * onClick (field 2). Like the other layout messages, it serves the protobuf runtime's instance,
 * builder, schema and parser requests through dynamicMethod. All of these are anchored on the
 * default instance that the static block creates and registers.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Clickable extends GeneratedMessageLite<Clickable, Clickable.Builder> implements MessageLiteOrBuilder {
    public static final int ID_FIELD_NUMBER = 1;
    private static final Clickable DEFAULT_INSTANCE;
    public static final int ON_CLICK_FIELD_NUMBER = 2;
    private static volatile Parser<Clickable> PARSER;
    private String id_ = "";
    /**
     * Null until an action is set or parsed; the default instance has none.
     */
    private ActionMessage onClick_;

    // Answers the protobuf runtime's requests for instances, builders, schema and parser.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Clickable();
            case NEW_BUILDER:
                return new Builder((ContentSwitchMap) null);
            case BUILD_MESSAGE_INFO:
                Object[] messageInfo = {"", "onClick_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", messageInfo);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // PARSER is volatile and re-read under the class lock, so at most one parser is
                // built even when threads race here.
                Parser<Clickable> parser = PARSER;
                if (parser == null) {
                    synchronized (Clickable.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // A constant 1 reports every Clickable as initialized, which is why the setter
                // case stores nothing.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static Clickable getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Clickable, Builder> implements MessageLiteOrBuilder {
        public Builder(ContentSwitchMap switchMap) {
            // Defers to the no-argument constructor, so builders made through either constructor
            // behave alike.
            this();
        }

        public Builder() {
            super(Clickable.getDefaultInstance());
        }
    }

    static {
        // DEFAULT_INSTANCE is assigned before registration so it is never null once class
        // initialization finishes; NEW_BUILDER and getDefaultInstance both rely on it.
        Clickable defaultInstance = new Clickable();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Clickable.class, defaultInstance);
    }
}
