/*
 * Defines a protobuf lite message for one node of a layout tree. It holds at most one of eight
 * kinds of content as a oneof: column, row, box, spacer, text, image, arc or spannable. inner_
 * carries the chosen content and innerCase_ carries its field number. Container2 is among the
 * alternatives and holds a list of Widgets, so the tree recurses through it. The parser is made
 * once and shared.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Widget extends GeneratedMessageLite<Widget, Widget.Builder> implements MessageLiteOrBuilder {
    public static final int ARC_FIELD_NUMBER = 7;
    public static final int BOX_FIELD_NUMBER = 3;
    public static final int COLUMN_FIELD_NUMBER = 1;
    private static final Widget DEFAULT_INSTANCE;
    public static final int IMAGE_FIELD_NUMBER = 6;
    private static volatile Parser<Widget> PARSER = null;
    public static final int ROW_FIELD_NUMBER = 2;
    public static final int SPACER_FIELD_NUMBER = 4;
    public static final int SPANNABLE_FIELD_NUMBER = 8;
    public static final int TEXT_FIELD_NUMBER = 5;
    /**
     * Zero means no content is set. Otherwise this is the field number, 1 to 8, of the content in
     * inner_; parsing field 6 sets it to 6 and replaces any earlier content.
     */
    private int innerCase_ = 0;
    private Object inner_;

    public static final class Builder extends GeneratedMessageLite.Builder<Widget, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(Widget.getDefaultInstance());
        }

        public Builder(LayoutSwitchMapHolder marker) {
            this();
        }
    }

    @Override // GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Widget();
            case NEW_BUILDER:
                return new Builder(null);
            case BUILD_MESSAGE_INFO:
                // Eight classes follow the case field, one per alternative in field-number order,
                // so the parser knows which message type to build for each case.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"inner_", "innerCase_", Container.class, Container2.class, Box.class, Size2.class, StyledText.class, Image.class, AnchorBox.class, TextBlock.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The lock is taken only while PARSER is still null; later calls return the cached
                // parser without synchronizing.
                Parser<Widget> parser = PARSER;
                if (parser == null) {
                    synchronized (Widget.class) {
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

    public static Widget getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        Widget defaultInstance = new Widget();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Widget.class, defaultInstance);
    }
}
