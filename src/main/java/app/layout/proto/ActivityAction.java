/*
 * Defines a protobuf-lite message with one nested message field, androidActivity_, and the hooks
 * the runtime calls to create, parse and describe it. The static block builds and registers one
 * shared default instance when the class loads. Builders, the parser and the message info all
 * start from that instance. Parsing goes through a parser that is made on first request and then
 * reused by every caller.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ActivityAction extends GeneratedMessageLite<ActivityAction, ActivityAction.ActivityActionBuilder> implements MessageLiteOrBuilder {
    public static final int ANDROID_ACTIVITY_FIELD_NUMBER = 1;
    private static final ActivityAction DEFAULT_INSTANCE;
    /**
     * Volatile so that a thread reading it outside the lock sees a fully built parser. It stays
     * null until the first GET_PARSER request.
     */
    private static volatile Parser<ActivityAction> PARSER;
    private ClassExtras androidActivity_;

    static {
        ActivityAction instance = new ActivityAction();
        DEFAULT_INSTANCE = instance;
        // Registration comes after DEFAULT_INSTANCE is assigned, so a lookup by class never finds
        // that field still null.
        GeneratedMessageLite.registerDefaultInstance(ActivityAction.class, instance);
    }

    // Answers the protobuf-lite runtime's requests for this message type.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        Parser parser;
        switch (methodToInvoke) {
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Returns 1, so every instance counts as initialized without any field being
                // checked.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
            case NEW_BUILDER: {
                return new ActivityAction.ActivityActionBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                // The object array names the one field the runtime reads and writes.
                return GeneratedMessageLite.newMessageInfo(ActivityAction.DEFAULT_INSTANCE, "", new Object[]{"androidActivity_"});
            }
            case GET_DEFAULT_INSTANCE: {
                return ActivityAction.DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                parser = ActivityAction.PARSER;
                // Checked once without the lock and again inside it. If two threads race here and
                // both see null, only the first to take the lock creates and stores a parser, and
                // the second reuses it.
                if(parser == null) {
                    synchronized(ActivityAction.class) {
                        parser = ActivityAction.PARSER;
                        if(parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(ActivityAction.DEFAULT_INSTANCE);
                            ActivityAction.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case NEW_MUTABLE_INSTANCE: {
                return new ActivityAction();
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public static ActivityAction getDefaultInstance() {
        return ActivityAction.DEFAULT_INSTANCE;
    }


    public static final class ActivityActionBuilder extends GeneratedMessageLite.Builder<ActivityAction, ActivityAction.ActivityActionBuilder> implements MessageLiteOrBuilder {
        /**
         * The marker argument is ignored, and NEW_BUILDER passes null here.
         */
        public ActivityActionBuilder(ActionProtoMarker arg1) {
            this();
        }

        public ActivityActionBuilder() {
            super(ActivityAction.getDefaultInstance());
        }
    }

}
