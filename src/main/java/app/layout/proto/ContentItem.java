/*
 * Protobuf Lite message whose only content is a oneof: inner_ holds a TextElement, Border, Border2
 * or RotatedContents, and innerCase_ records which, with 0 meaning nothing is set. dynamicMethod
 * hands the runtime instances, builders, schema info, the default instance and a parser built once
 * on demand. Builders start from the default instance created when the class loads.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ContentItem extends GeneratedMessageLite<ContentItem, ContentItem.Builder> implements MessageLiteOrBuilder {
    /**
     * Field number of the member currently in inner_, or 0 when unset; setting a different member
     * replaces the old value.
     */
    private int innerCase_ = 0;
    private Object inner_;

    public static final class Builder extends GeneratedMessageLite.Builder<ContentItem, Builder> implements MessageLiteOrBuilder {
        // Accessor constructor; the argument is ignored.
        public Builder(LayoutSwitchMap unused) {
            this();
        }

        public Builder() {
            super(ContentItem.getDefaultInstance());
        }
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ContentItem();
            case NEW_BUILDER:
                return new Builder(null);
            case BUILD_MESSAGE_INFO: {
                // The oneof storage and case field come first, then the member classes the runtime
                // uses to create and parse each kind of content.
                Object[] objects = new Object[]{
                        "inner_",
                        "innerCase_",
                        TextElement.class,
                        Border.class,
                        Border2.class,
                        RotatedContents.class
                };
                String info = "";
                return newMessageInfo(DEFAULT_INSTANCE,
                        info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<ContentItem> oldParser = PARSER;
                if (oldParser == null) {
                    synchronized (ContentItem.class) {
                        oldParser = PARSER;
                        if (oldParser == null) {
                            PARSER = oldParser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return oldParser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports initialized; the matching setter stores nothing.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    /**
     * Tags for the four oneof members; none has its own field, because all of them share inner_.
     */
    public static final int TEXT_FIELD_NUMBER = 1;

    public static final int LINE_FIELD_NUMBER = 2;

    public static final int SPACER_FIELD_NUMBER = 3;

    public static final int ADAPTER_FIELD_NUMBER = 4;
    private static final ContentItem DEFAULT_INSTANCE;


    static {
        DEFAULT_INSTANCE = new ContentItem();
        GeneratedMessageLite.registerDefaultInstance(ContentItem.class, DEFAULT_INSTANCE);
    }

    public static ContentItem getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ContentItem> PARSER;
}
