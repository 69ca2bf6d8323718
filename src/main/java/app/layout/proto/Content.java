/*
 * Defines a protobuf-lite message whose content is a oneof holding at most one of a Text or an
 * Image2, with field numbers 1 and 2. The member that is set lives in inner_, and innerCase_
 * records which member that is. The runtime learns this pairing and the member types from the
 * BUILD_MESSAGE_INFO array. dynamicMethod's other cases supply new instances, builders, the
 * registered default instance and a parser built on first request.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Content extends
        GeneratedMessageLite<
                Content,
                Content.ContentBuilder>
        implements
        MessageLiteOrBuilder {

    /**
     * 0 means no member of the oneof is set, which is the state of every new instance and of the
     * default one.
     */
    private int innerCase_ = 0;
    /**
     * Holds whichever message is set. It is typed as Object because it may be a Text or an Image2,
     * so read it only after checking innerCase_.
     */
    private Object inner_;

    public static final int TEXT_FIELD_NUMBER = 1;

    public static final int IMAGE_FIELD_NUMBER = 2;

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Content();
            }
            case NEW_BUILDER: {
                return new ContentBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                // Oneof entries list the value field name, then the case field name, then the
                // message class of each member, so the parser knows which type to build for each
                // field number.
                java.lang.Object[] objects = new java.lang.Object[]{
                        "inner_",
                        "innerCase_",
                        Text.class,
                        app.layout.proto.Image2.class,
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
                Parser<Content> parser =
                        PARSER;
                if (parser == null) {
                    synchronized (Content.class) {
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

    private static final Content DEFAULT_INSTANCE;

    private volatile static Parser<Content> PARSER;

    static {
        Content defaultInstance = new Content();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                Content.class, defaultInstance);
    }

    public static Content getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class ContentBuilder extends
            GeneratedMessageLite.Builder<
                    Content,
                    ContentBuilder>
            implements
            MessageLiteOrBuilder {
        // The argument is ignored; delegates to the no-arg constructor.
        public ContentBuilder(SwitchMapHolder2 switchMap) {
            this();
        }

        public ContentBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

}
