/*
 * Defines a protobuf-lite container message: a repeated list of Widget children plus height and
 * width dimensions, horizontal and vertical alignment values and a modifier set. The protobuf
 * runtime obtains instances, builders, schema and parser through dynamicMethod, all built around
 * the default instance from the static block. Parsed children land in contents_ in the order they
 * appear on the wire.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Box extends GeneratedMessageLite<Box, Box.Builder> implements MessageLiteOrBuilder {
    public static final int CONTENTS_FIELD_NUMBER = 1;
    public static final int HEIGHT_FIELD_NUMBER = 2;
    public static final int HORIZONTAL_ALIGNMENT_FIELD_NUMBER = 4;
    public static final int MODIFIERS_FIELD_NUMBER = 6;
    private static final Box DEFAULT_INSTANCE;
    private static volatile Parser<Box> PARSER;
    public static final int VERTICAL_ALIGNMENT_FIELD_NUMBER = 5;
    public static final int WIDTH_FIELD_NUMBER = 3;

    /**
     * Begins as the shared empty protobuf list rather than null, so an unset children field reads
     * as zero widgets.
     */
    private Internal.ProtobufList<Widget> contents_ = GeneratedMessageLite.emptyProtobufList();
    private Dimension height_;

    private IntValueC horizontalAlignment_;

    private ModifierSet modifiers_;

    private IntValueThree verticalAlignment_;

    private Dimension width_;

    // Answers the protobuf runtime's requests for instances, builders, schema and parser.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Box();
            case NEW_BUILDER:
                return new Builder((SwitchMapHolder2) null);
            case BUILD_MESSAGE_INFO:
                // Widget.class follows contents_ to give the runtime the element type of the
                // repeated field; the remaining names run in field-number order, height 2 through
                // modifiers 6.
                Object[] messageInfo = {"contents_", Widget.class, "height_", "width_", "horizontalAlignment_", "verticalAlignment_", "modifiers_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", messageInfo);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking on Box.class keeps parser creation lazy while ensuring
                // concurrent callers share one instance.
                Parser<Box> parser = PARSER;
                if (parser == null) {
                    synchronized (Box.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // A constant 1 marks every Box as initialized, so the setter case below has
                // nothing to record.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static Box getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Box, Builder> implements MessageLiteOrBuilder {
        public Builder(SwitchMapHolder2 switchMap) {
            this();
        }

        public Builder() {
            // Seeds the builder from the shared default, so unset fields build to their defaults.
            super(Box.getDefaultInstance());
        }
    }

    static {
        Box defaultInstance = new Box();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Box.class, defaultInstance);
    }
}
