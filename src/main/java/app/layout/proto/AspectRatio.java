/*
 * Defines a protobuf-lite message that carries two int fields, a width and a height, with field
 * numbers 1 and 2. The protobuf runtime drives it through dynamicMethod, which returns new
 * instances, builders, the field schema, the shared default instance and a parser created on first
 * request. The static block builds the single default instance and registers it under the class
 * before any builder or parser is asked for, because both are built from it.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class AspectRatio extends
        GeneratedMessageLite<
                AspectRatio, AspectRatio.AspectRatioBuilder>
        implements
        MessageLiteOrBuilder {

    public static final int ASPECT_RATIO_WIDTH_FIELD_NUMBER = 1;
    /**
     * Plain int fields start at 0. The runtime reads and writes them by the names listed in
     * BUILD_MESSAGE_INFO, so renaming one without updating that list breaks parsing and
     * serialisation.
     */
    private int aspectRatioWidth_;

    public static final int ASPECT_RATIO_HEIGHT_FIELD_NUMBER = 2;
    private int aspectRatioHeight_;

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new AspectRatio();
            }
            case NEW_BUILDER: {
                return new AspectRatioBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                // The field names are listed in field-number order, width before height, matching
                // the constants 1 and 2 above.
                java.lang.Object[] objects = new java.lang.Object[]{
                        "aspectRatioWidth_",
                        "aspectRatioHeight_",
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
                Parser<AspectRatio> parser =
                        PARSER;
                // This is double-checked locking. The volatile read skips the lock once PARSER is
                // set, and the second read inside the lock stops two threads from each building
                // their own parser.
                if (parser == null) {
                    synchronized (AspectRatio.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

    private static final AspectRatio DEFAULT_INSTANCE;

    private volatile static Parser<AspectRatio> PARSER;

    static {
        AspectRatio defaultInstance = new AspectRatio();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                AspectRatio.class, defaultInstance);
    }

    public static AspectRatio getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class AspectRatioBuilder extends
            GeneratedMessageLite.Builder<
                    AspectRatio,
                    AspectRatioBuilder>
            implements
            MessageLiteOrBuilder {
        // The argument is ignored; delegates to the no-arg constructor.
        public AspectRatioBuilder(EnumSwitchMapC switchMap) {
            this();
        }

        public AspectRatioBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

}
