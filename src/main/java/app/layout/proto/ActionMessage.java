/*
 * Protobuf Lite message with a single oneof: value_ holds whichever member is set and valueCase_
 * records which one, with 0 meaning none. The runtime drives it through dynamicMethod. It asks for
 * fresh instances, builders, schema info built from the objects array, the shared default instance
 * and a parser created on first use. The default instance is built and registered when the class
 * loads, and every Builder starts from it.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ActionMessage extends GeneratedMessageLite<ActionMessage, ActionMessage.Builder> implements MessageLiteOrBuilder {
    /**
     * Holds the field number of the oneof member that is set, or 0 when nothing is set.
     */
    private int valueCase_ = 0;
    private Object value_;

    public static final class Builder extends GeneratedMessageLite.Builder<ActionMessage, Builder> implements MessageLiteOrBuilder {
        // Accessor constructor; the argument is ignored.
        public Builder(ActionSwitchMap unused) {
            this();
        }

        public Builder() {
            super(ActionMessage.getDefaultInstance());
        }
    }

    /**
     * Any MethodToInvoke constant without a case falls through to the
     * UnsupportedOperationException at the end.
     */
    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ActionMessage();
            case NEW_BUILDER:
                return new Builder(null);
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "value_",
                        "valueCase_",
                        ActivityAction.class,
                        RequestState.class
                };
                String info = "";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<ActionMessage> oldParser = PARSER;
                if (oldParser == null) {
                    // Double-checked locking: the volatile read skips the lock once a parser
                    // exists, and the second read inside the lock stops two threads from each
                    // creating one.
                    synchronized (ActionMessage.class) {
                        oldParser = PARSER;
                        if (oldParser == null) {
                            PARSER = oldParser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return oldParser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                // Reports the message as always initialized; the setter below has nothing to store
                // and returns null.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    /**
     * Oneof member tags; neither has a field of its own, because the value lives in value_.
     */
    public static final int LAUNCH_ACTION_FIELD_NUMBER = 1;

    public static final int LOAD_ACTION_FIELD_NUMBER = 2;
    private static final ActionMessage DEFAULT_INSTANCE;


    static {
        DEFAULT_INSTANCE = new ActionMessage();
        GeneratedMessageLite.registerDefaultInstance(ActionMessage.class, DEFAULT_INSTANCE);
    }

    public static ActionMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ActionMessage> PARSER;
}
