/*
 * Defines a protobuf-lite message holding a repeated list of Widget messages plus alignment,
 * width, height and modifier fields, together with the hooks the runtime calls to build, parse and
 * describe it. One default instance is built in the static block and registered by class. Builders
 * start from that instance, and GET_PARSER wraps it in a parser that is made once and shared. The
 * constructor sets the widget list to an empty list, so new instances, including the default,
 * never hold a null list.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Container extends GeneratedMessageLite<Container, Container.ContainerBuilder> implements MessageLiteOrBuilder {
    public static final int CONTENTS_FIELD_NUMBER = 1;
    private static final Container DEFAULT_INSTANCE;
    public static final int HEIGHT_FIELD_NUMBER = 4;
    public static final int HORIZONTAL_ALIGNMENT_FIELD_NUMBER = 2;
    public static final int MODIFIERS_FIELD_NUMBER = 5;
    private static volatile Parser<Container> PARSER;
    public static final int WIDTH_FIELD_NUMBER = 3;
    /**
     * Repeated field number 1. It starts as the empty list from emptyProtobufList rather than
     * null.
     */
    private Internal.ProtobufList<Widget> contents_;
    private Dimension height_;
    private IntValueC horizontalAlignment_;
    private ModifierSet modifiers_;
    private Dimension width_;

    static {
        Container instance = new Container();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(Container.class, instance);
    }

    public Container() {
        // Without this, NEW_MUTABLE_INSTANCE and the default instance would hold null, and reading
        // the list before anything is added would fail.
        this.contents_ = GeneratedMessageLite.emptyProtobufList();
    }

    // Answers the protobuf-lite runtime's requests for this message type.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        Parser parser;
        switch (methodToInvoke) {
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
            case NEW_BUILDER: {
                return new Container.ContainerBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                // Widget.class follows contents_ to give the element type of the repeated field.
                // The remaining names run in field-number order, 2 through 5.
                return GeneratedMessageLite.newMessageInfo(Container.DEFAULT_INSTANCE, "", new Object[]{"contents_", Widget.class, "horizontalAlignment_", "width_", "height_", "modifiers_"});
            }
            case GET_DEFAULT_INSTANCE: {
                return Container.DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                parser = Container.PARSER;
                // The unlocked read is cheap once the parser is set. The re-read under the class
                // lock stops two racing threads from each storing their own parser.
                if(parser == null) {
                    synchronized(Container.class) {
                        parser = Container.PARSER;
                        if(parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(Container.DEFAULT_INSTANCE);
                            Container.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case NEW_MUTABLE_INSTANCE: {
                // Gives the runtime a fresh target for parsing and merging. It goes through the
                // constructor, so it also starts with an empty list.
                return new Container();
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public static Container getDefaultInstance() {
        return Container.DEFAULT_INSTANCE;
    }


    public static final class ContainerBuilder extends GeneratedMessageLite.Builder<Container, Container.ContainerBuilder> implements MessageLiteOrBuilder {
        /**
         * The argument is unused and may be null.
         */
        public ContainerBuilder(LayoutProtoMarker arg1) {
            this();
        }

        public ContainerBuilder() {
            super(Container.getDefaultInstance());
        }
    }

}
