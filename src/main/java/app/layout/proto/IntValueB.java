/*
 * Defines a protobuf-lite message that wraps one int, value_, as field number 1. It has the same
 * layout as IntValue3 and IntValueC but is a distinct class with its own default instance and
 * parser. The protobuf runtime calls dynamicMethod to get new instances, builders, the field
 * layout and the lazily built parser, and each of these is based on the default that the static
 * block registers. Builders copy that default, so class initialization must be done first.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class IntValueB extends GeneratedMessageLite<IntValueB, IntValueB.IntValueBBuilder> implements MessageLiteOrBuilder {
    private static final IntValueB DEFAULT_INSTANCE;
    /**
     * Volatile so that the parser published under the class lock is visible, fully constructed, to
     * lock-free readers.
     */
    private static volatile Parser<IntValueB> PARSER;
    public static final int VALUE_FIELD_NUMBER = 1;
    private int value_;

    public static IntValueB getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object argument, Object extraArgument) {
        Parser parser;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new IntValueB();
            case NEW_BUILDER:
                return new IntValueBBuilder();
            case BUILD_MESSAGE_INFO:
                // The single entry at index 0 names the Java field that backs field number 1.
                Object[] fieldNames = new Object[1];
                fieldNames[0] = "value_";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", fieldNames);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Lazily create the shared parser with double-checked locking
                Parser cachedParser = PARSER;
                if (cachedParser == null) {
                    synchronized (IntValueB.class) {
                        Parser currentParser = PARSER;
                        // PARSER is read again under the lock so that a thread that lost the race
                        // returns the existing parser instead of creating a new one.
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
                // The constant 1 makes the runtime treat every instance as initialized.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        IntValueB defaultInstance = new IntValueB();
        DEFAULT_INSTANCE = defaultInstance;
        // Assignment comes before registration, so the registered default and the one returned by
        // getDefaultInstance are the same object.
        GeneratedMessageLite.registerDefaultInstance(IntValueB.class, defaultInstance);
    }

    public static final class IntValueBBuilder extends GeneratedMessageLite.Builder<IntValueB, IntValueB.IntValueBBuilder> implements MessageLiteOrBuilder {
        /**
         * Begins from the shared default instance and relies on the static block having already
         * run.
         */
        public IntValueBBuilder() {
            super(IntValueB.getDefaultInstance());
        }
    }
}
