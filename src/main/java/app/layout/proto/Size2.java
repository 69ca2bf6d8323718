/*
 * Defines a protobuf-lite message with three message-typed fields, numbered 1 to 3: a width and a
 * height of type DimensionValue, and a ModifierSet. dynamicMethod answers each runtime request
 * with a new instance, a builder started from the default instance, the schema listing the three
 * field names, the registered default instance, or a parser made once under a class lock. Any
 * operation outside the seven handled cases throws UnsupportedOperationException.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Size2 extends
        GeneratedMessageLite<
                Size2, Size2.SizeBuilder>
        implements
        MessageLiteOrBuilder {

    public static final int WIDTH_FIELD_NUMBER = 1;
    /**
     * Null until set, so an absent width can be told apart from one that was explicitly set.
     */
    private app.layout.proto.DimensionValue width_;

    public static final int HEIGHT_FIELD_NUMBER = 2;
    private app.layout.proto.DimensionValue height_;

    public static final int MODIFIERS_FIELD_NUMBER = 3;
    /**
     * modifiers_ is a ModifierSet here, unlike Image2 and Text, which hold a Clickable2 in their
     * modifiers_ field.
     */
    private app.layout.proto.ModifierSet modifiers_;

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Size2();
            }
            case NEW_BUILDER: {
                return new SizeBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                // The names follow the order of the field-number constants. The runtime uses them
                // to locate these private fields, so they must match the declarations.
                java.lang.Object[] objects = new java.lang.Object[]{
                        "width_",
                        "height_",
                        "modifiers_",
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
                Parser<app.layout.proto.Size2> parser =
                        PARSER;
                if (parser == null) {
                    // The lock on the class object is taken only while PARSER is still null, so
                    // later calls never lock.
                    synchronized (app.layout.proto.Size2.class) {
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

    private static final Size2 DEFAULT_INSTANCE;

    private volatile static Parser<Size2> PARSER;

    static {
        Size2 defaultInstance = new Size2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                Size2.class, defaultInstance);
    }

    public static Size2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class SizeBuilder extends
            GeneratedMessageLite.Builder<
                    Size2,
                    SizeBuilder>
            implements
            MessageLiteOrBuilder {
        // The argument is ignored; delegates to the no-arg constructor.
        public SizeBuilder(SwitchMapHolder2 switchMap) {
            this();
        }

        public SizeBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

}
