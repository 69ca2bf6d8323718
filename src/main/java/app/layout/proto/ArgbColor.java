/*
 * Defines a protobuf-lite message that holds a single int field, argb_, with field number 1. The
 * protobuf runtime reaches this class only through dynamicMethod. Through it the runtime asks for
 * new instances, builders, the field layout and a parser, and each of these is built from the one
 * default instance that the static block creates and registers. Builders start from that default,
 * so class initialization has to finish before a builder or parser can exist.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ArgbColor extends GeneratedMessageLite<ArgbColor, ArgbColor.ArgbColorBuilder> implements MessageLiteOrBuilder {
    public static final int ARGB_FIELD_NUMBER = 1;
    private static final ArgbColor DEFAULT_INSTANCE;
    /**
     * Volatile so that a parser written under the class lock is seen fully built by threads that
     * read it without taking the lock.
     */
    private static volatile Parser<ArgbColor> PARSER;
    private int argb_;

    public static ArgbColor getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object argument, Object extraArgument) {
        Parser parser;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ArgbColor();
            case NEW_BUILDER:
                return new ArgbColorBuilder();
            case BUILD_MESSAGE_INFO:
                // The names are listed in field-number order, so index 0 is the backing field for
                // field 1.
                Object[] fieldNames = new Object[1];
                fieldNames[0] = "argb_";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", fieldNames);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Lazily create the shared parser with double-checked locking
                Parser cachedParser = PARSER;
                if (cachedParser == null) {
                    synchronized (ArgbColor.class) {
                        Parser currentParser = PARSER;
                        // PARSER is read again under the lock because another thread may have set
                        // it between the first check and entering this block; this keeps one
                        // parser per class.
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
                // A fixed answer of 1 makes the runtime treat every instance as initialized.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                // The value passed in is ignored, because the answer above never changes.
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        ArgbColor defaultInstance = new ArgbColor();
        DEFAULT_INSTANCE = defaultInstance;
        // DEFAULT_INSTANCE is assigned before registration, so anything that reads it through
        // getDefaultInstance during or after registration sees the same object.
        GeneratedMessageLite.registerDefaultInstance(ArgbColor.class, defaultInstance);
    }

    public static final class ArgbColorBuilder extends GeneratedMessageLite.Builder<ArgbColor, ArgbColor.ArgbColorBuilder> implements MessageLiteOrBuilder {
        /**
         * Each builder starts from the shared default instance, which is why it depends on the
         * static block having run.
         */
        public ArgbColorBuilder() {
            super(ArgbColor.getDefaultInstance());
        }
    }
}
