package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Expanded extends
        GeneratedMessageLite<
                Expanded, Expanded.ExpandedBuilder>
        implements MessageLiteOrBuilder {

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Expanded();
            }
            case NEW_BUILDER: {
                return new ExpandedBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = null;
                return GeneratedMessageLite.newMessageInfo(
                        DEFAULT_INSTANCE, "\u0000\u0000", objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Expanded> parser =
                        PARSER;
                if (parser == null) {
                    synchronized (Expanded.class) {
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

    private static final Expanded DEFAULT_INSTANCE;

    private volatile static Parser<Expanded> PARSER;

    static {
        Expanded defaultInstance = new Expanded();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                Expanded.class, defaultInstance);
    }

    public static Expanded getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class ExpandedBuilder extends
            GeneratedMessageLite.Builder<
                    Expanded,
                    ExpandedBuilder>
            implements
            MessageLiteOrBuilder {
        // The argument is ignored; delegates to the no-arg constructor.
        public ExpandedBuilder(EnumSwitchMapC switchMap) {
            this();
        }

        public ExpandedBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

}
