/*
 * Defines a protobuf lite message for a container of child widgets: a repeated list of Widget
 * values, a vertical alignment, a width and a height given as Dimension messages, and a modifier
 * set. The library does all reading, building and parsing through dynamicMethod. That method
 * creates blank instances and builders, describes the fields, and returns one lazily made parser
 * shared by every thread. A Widget can itself hold a Container2, so parsing a layout walks down a
 * tree of these messages.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Container2 extends GeneratedMessageLite<Container2, Container2.Builder> implements MessageLiteOrBuilder {
    public static final int CONTENTS_FIELD_NUMBER = 1;
    private static final Container2 DEFAULT_INSTANCE;
    public static final int HEIGHT_FIELD_NUMBER = 4;
    public static final int MODIFIERS_FIELD_NUMBER = 5;
    private static volatile Parser<Container2> PARSER = null;
    public static final int VERTICAL_ALIGNMENT_FIELD_NUMBER = 2;
    public static final int WIDTH_FIELD_NUMBER = 3;
    /**
     * Begins as the library's empty list, so a message without children reads as an empty list
     * rather than null.
     */
    private Internal.ProtobufList<Widget> contents_ = GeneratedMessageLite.emptyProtobufList();
    /**
     * Message-typed fields such as this one stay null until a value is parsed or set.
     */
    private Dimension height_;
    private ModifierSet modifiers_;
    private IntValueThree verticalAlignment_;
    private Dimension width_;

    public static final class Builder extends GeneratedMessageLite.Builder<Container2, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(Container2.getDefaultInstance());
        }

        /**
         * The marker is ignored and may be null, which is what dynamicMethod passes; the call only
         * forwards to the default-instance constructor.
         */
        public Builder(LayoutSwitchMapHolder marker) {
            this();
        }
    }

    @Override // GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Container2();
            case NEW_BUILDER:
                return new Builder(null);
            case BUILD_MESSAGE_INFO:
                // Lists the fields in field-number order 1 to 5, with Widget.class right after
                // contents_ so the parser knows what type each list element is.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"contents_", Widget.class, "verticalAlignment_", "width_", "height_", "modifiers_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Container2> parser = PARSER;
                if (parser == null) {
                    synchronized (Container2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            // The message always reports itself initialized, so building or parsing never fails an
            // initialization check.
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static Container2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        Container2 defaultInstance = new Container2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Container2.class, defaultInstance);
    }
}
