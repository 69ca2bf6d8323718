/*
 * Defines a protobuf-lite message with five message-typed fields, numbered 1 to 5: a StringValue2,
 * two LinearValue fields, a Clickable2 and an IntValue5. It is one of the member types in
 * Content's oneof. dynamicMethod is the runtime's only hook into the class and returns new
 * instances, a builder, the schema of field names, the registered default instance, or a parser
 * built once under a lock. The static initialiser must create DEFAULT_INSTANCE before builders or
 * the parser can be made.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Image2 extends
        GeneratedMessageLite<
                Image2, Image2.ImageBuilder>
        implements
        MessageLiteOrBuilder {

    public static final int RESOURCE_ID_FIELD_NUMBER = 1;
    /**
     * Message-typed fields are null until they are set, so an unset field can be told apart from
     * one that was set to its default value.
     */
    private app.layout.proto.StringValue2 resourceId_;

    public static final int WIDTH_FIELD_NUMBER = 2;
    /**
     * width_ and height_ share the LinearValue type but are separate fields, numbered 2 and 3.
     */
    private app.layout.proto.LinearValue width_;

    public static final int HEIGHT_FIELD_NUMBER = 3;
    private app.layout.proto.LinearValue height_;

    public static final int MODIFIERS_FIELD_NUMBER = 4;
    private app.layout.proto.Clickable2 modifiers_;

    public static final int ALIGNMENT_FIELD_NUMBER = 5;
    private app.layout.proto.IntValue5 alignment_;

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Image2();
            }
            case NEW_BUILDER: {
                return new ImageBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                // There are five names, one per field-number constant, in ascending field order.
                // The runtime binds each name to its field, so a rename must be made in both
                // places.
                java.lang.Object[] objects = new java.lang.Object[]{
                        "resourceId_",
                        "width_",
                        "height_",
                        "modifiers_",
                        "alignment_",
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
                Parser<app.layout.proto.Image2> parser =
                        PARSER;
                if (parser == null) {
                    // The lock is on the Image2 class object, so creating this parser never
                    // contends with parser creation in other message classes.
                    synchronized (app.layout.proto.Image2.class) {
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

    private static final Image2 DEFAULT_INSTANCE;

    private volatile static Parser<Image2> PARSER;

    static {
        Image2 defaultInstance = new Image2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                Image2.class, defaultInstance);
    }

    public static Image2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class ImageBuilder extends
            GeneratedMessageLite.Builder<
                    Image2,
                    ImageBuilder>
            implements
            MessageLiteOrBuilder {
        // The argument is ignored; delegates to the no-arg constructor.
        public ImageBuilder(SwitchMapHolder2 switchMap) {
            this();
        }

        public ImageBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

}
