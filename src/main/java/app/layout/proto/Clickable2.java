/*
 * Defines a protobuf-lite message whose one field, clickable_, is a nested Clickable message with
 * field number 1. The protobuf runtime drives the class through dynamicMethod. Through it the
 * runtime gets new instances, builders, the field layout and a lazily created parser, all tied to
 * the single default instance that the static block registers. Builders copy from that default, so
 * they rely on class initialization having completed.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Clickable2 extends GeneratedMessageLite<Clickable2, Clickable2.ClickableBuilder> implements MessageLiteOrBuilder {
    public static final int CLICKABLE_FIELD_NUMBER = 1;
    private static final Clickable2 DEFAULT_INSTANCE;
    /**
     * Volatile so that the parser assigned under the class lock is visible, fully constructed, to
     * readers that skip the lock.
     */
    private static volatile Parser<Clickable2> PARSER;
    /**
     * A message-typed field that holds null until it is set or parsed.
     */
    private Clickable clickable_;

    public static Clickable2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object argument, Object extraArgument) {
        Parser parser;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Clickable2();
            case NEW_BUILDER:
                return new ClickableBuilder();
            case BUILD_MESSAGE_INFO:
                // The array has one slot because the message has one field, and the slot names the
                // Java field that stores field 1.
                Object[] fieldNames = new Object[1];
                fieldNames[0] = "clickable_";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", fieldNames);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Lazily create the shared parser with double-checked locking
                Parser cachedParser = PARSER;
                if (cachedParser == null) {
                    synchronized (Clickable2.class) {
                        Parser currentParser = PARSER;
                        // The second read inside the lock stops two racing threads from each
                        // building and returning a different parser.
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
                // Always returning 1 makes the runtime consider each instance initialized.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        Clickable2 defaultInstance = new Clickable2();
        DEFAULT_INSTANCE = defaultInstance;
        // The default instance is stored before it is registered, so the registry and
        // getDefaultInstance hand out the same object.
        GeneratedMessageLite.registerDefaultInstance(Clickable2.class, defaultInstance);
    }

    public static final class ClickableBuilder extends GeneratedMessageLite.Builder<Clickable2, Clickable2.ClickableBuilder> implements MessageLiteOrBuilder {
        /**
         * The builder's starting point is the shared default, so this constructor only works after
         * the static block above has run.
         */
        public ClickableBuilder() {
            super(Clickable2.getDefaultInstance());
        }
    }
}
