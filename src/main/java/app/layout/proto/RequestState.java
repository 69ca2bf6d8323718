/*
 * Defines a protobuf-lite message with one nested field, requestState_, of type ClickState and
 * field number 1. The protobuf runtime uses dynamicMethod to obtain new instances, builders, the
 * field layout and a lazily created parser. Each of these is tied to the single default instance
 * that the static block creates and registers. Builders start from that default, so they depend on
 * class initialization having completed.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class RequestState extends GeneratedMessageLite<RequestState, RequestState.RequestStateBuilder> implements MessageLiteOrBuilder {
    private static final RequestState DEFAULT_INSTANCE;
    /**
     * Volatile so that the parser assigned under the class lock is visible, fully built, to
     * threads that do not take the lock.
     */
    private static volatile Parser<RequestState> PARSER;
    public static final int REQUEST_STATE_FIELD_NUMBER = 1;
    /**
     * A message-typed field that stays null until it is set or parsed.
     */
    private ClickState requestState_;

    public static RequestState getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object argument, Object extraArgument) {
        Parser parser;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new RequestState();
            case NEW_BUILDER:
                return new RequestStateBuilder();
            case BUILD_MESSAGE_INFO:
                // The one entry names the Java field backing field number 1, so it must stay in
                // step with the declaration of requestState_.
                Object[] fieldNames = new Object[1];
                fieldNames[0] = "requestState_";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", fieldNames);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Lazily create the shared parser with double-checked locking
                Parser cachedParser = PARSER;
                if (cachedParser == null) {
                    synchronized (RequestState.class) {
                        Parser currentParser = PARSER;
                        // PARSER is re-read under the lock because another thread may have created
                        // it after the first check, and this keeps one parser per class.
                        parser = currentParser;
                        if (currentParser == null) {
                            Parser newParser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = newParser;
                            parser = newParser;
                        }
                    }
                    return parser;
                }
                return cachedParser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Returning 1 makes the runtime treat every instance as initialized.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        RequestState defaultInstance = new RequestState();
        DEFAULT_INSTANCE = defaultInstance;
        // Registration follows assignment, so the default found by class is the object that
        // getDefaultInstance returns.
        GeneratedMessageLite.registerDefaultInstance(RequestState.class, defaultInstance);
    }

    public static final class RequestStateBuilder extends GeneratedMessageLite.Builder<RequestState, RequestState.RequestStateBuilder> implements MessageLiteOrBuilder {
        /**
         * Each builder starts from the shared default, so the static block has to have run first.
         */
        public RequestStateBuilder() {
            super(RequestState.getDefaultInstance());
        }
    }
}
