/*
 * Defines a protobuf-lite message that holds at most one of five typed values: a string, int,
 * long, double or boolean wrapper message. The chosen value lives in inner_ and its field number
 * in innerCase_, which the protobuf runtime reads and writes through the schema built in
 * dynamicMethod. As in the other layout messages, builders, parsing and both default-instance
 * getters all work from the single instance made in the static block.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class TypedValue2 extends GeneratedMessageLite<TypedValue2, TypedValue2.Builder> implements MessageLiteOrBuilder {
    public static final int BOOLEAN_VAL_FIELD_NUMBER = 5;
    public static final int DOUBLE_VAL_FIELD_NUMBER = 4;
    public static final int INT_VAL_FIELD_NUMBER = 2;
    public static final int LONG_VAL_FIELD_NUMBER = 3;
    private static final TypedValue2 DEFAULT_INSTANCE;
    private static volatile Parser<TypedValue2> PARSER;
    public static final int STRING_VAL_FIELD_NUMBER = 1;
    /**
     * 0 means no value is set; otherwise it holds the field number of the set alternative, such as
     * 2 while inner_ holds an IntValue.
     */
    private int innerCase_ = 0;
    private Object inner_;

    // Answers the protobuf runtime's requests for instances, builders, schema and parser.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TypedValue2();
            case NEW_BUILDER:
                return new Builder((ActionSwitchMap) null);
            case BUILD_MESSAGE_INFO:
                // inner_ and innerCase_ come first, followed by the five alternative classes in
                // field-number order, StringValue 1 through BoolValue 5.
                Object[] messageInfo = new Object[]{"inner_", "innerCase_", StringValue.class, IntValue.class, LongValue.class, DoubleValue.class, BoolValue.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", messageInfo);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Builds the parser once under the class lock; the volatile field lets later
                // callers skip locking.
                Parser<TypedValue2> parser = PARSER;
                if (parser == null) {
                    synchronized (TypedValue2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static TypedValue2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TypedValue2, Builder> implements MessageLiteOrBuilder {
        public Builder(ActionSwitchMap switchMap) {
            this();
        }

        public Builder() {
            super(TypedValue2.getDefaultInstance());
        }
    }

    static {
        TypedValue2 defaultInstance = new TypedValue2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(TypedValue2.class, defaultInstance);
    }

    /**
     * Returns the same object as getDefaultInstance.
     */
    public static TypedValue2 getDefaultInstance2() {
        return DEFAULT_INSTANCE;
    }
}
