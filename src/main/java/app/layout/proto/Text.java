/*
 * Defines a protobuf-lite message with three message-typed fields, numbered 1 to 3: a
 * StringValue2, a TextStyle and a Clickable2. It is one of the two member types of Content's
 * oneof, next to Image2, and shares the StringValue2 and Clickable2 field types with it.
 * dynamicMethod serves the runtime with new instances, builders, the schema, the registered
 * default instance and a parser built on first request.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Text extends
        GeneratedMessageLite<
                Text,
                Text.TextBuilder>
        implements
        MessageLiteOrBuilder {

    public static final int TEXT_FIELD_NUMBER = 1;
    /**
     * Each of these fields is null in a new instance until the runtime or a builder assigns it.
     */
    private app.layout.proto.StringValue2 text_;

    public static final int FONT_STYLE_FIELD_NUMBER = 2;
    private app.layout.proto.TextStyle fontStyle_;

    public static final int MODIFIERS_FIELD_NUMBER = 3;
    private app.layout.proto.Clickable2 modifiers_;

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Text();
            }
            case NEW_BUILDER: {
                return new TextBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                // There are three field names, matching the declarations above, and the runtime
                // reads and writes the fields through these names.
                java.lang.Object[] objects = new java.lang.Object[]{
                        "text_",
                        "fontStyle_",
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
                Parser<app.layout.proto.Text> parser =
                        PARSER;
                if (parser == null) {
                    synchronized (Text.class) {
                        // This second read, inside the lock, returns a parser that another thread
                        // built while this one waited, so only one parser is kept.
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
        // Reached for any MethodToInvoke constant that the switch above does not handle.
        throw new UnsupportedOperationException();
    }

    private static final Text DEFAULT_INSTANCE;

    private volatile static Parser<Text> PARSER;

    static {
        Text defaultInstance = new Text();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                Text.class, defaultInstance);
    }

    public static Text getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class TextBuilder extends
            GeneratedMessageLite.Builder<
                    Text,
                    TextBuilder>
            implements
            MessageLiteOrBuilder {
        // The argument is ignored; delegates to the no-arg constructor.
        public TextBuilder(SwitchMapHolder2 switchMap) {
            this();
        }

        /**
         * Seeds the builder from DEFAULT_INSTANCE, so the static initialiser must have run first,
         * which happens on the first use of the class.
         */
        public TextBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

}
