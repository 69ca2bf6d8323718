/*
 * Defines a protobuf-lite text element made of a StringValue2 text (field 1), a TextStyle (field
 * 2) and ClickableSemantics modifiers (field 3). The protobuf runtime calls dynamicMethod for
 * fresh instances, builders, the three-field schema, the default instance and a lazily created
 * parser. The static block must have registered that default first.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class TextElement extends GeneratedMessageLite<TextElement, TextElement.Builder> implements MessageLiteOrBuilder {
    public static final int FONT_STYLE_FIELD_NUMBER = 2;
    public static final int MODIFIERS_FIELD_NUMBER = 3;
    private static final TextElement DEFAULT_INSTANCE;
    private static volatile Parser<TextElement> PARSER;
    public static final int TEXT_FIELD_NUMBER = 1;

    /**
     * Each nested message field is null until set or parsed.
     */
    private TextStyle fontStyle_;

    private ClickableSemantics modifiers_;

    private StringValue2 text_;

    // Answers the protobuf runtime's requests for instances, builders, schema and parser.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TextElement();
            case NEW_BUILDER:
                return new Builder((SwitchMapHolder2) null);
            case BUILD_MESSAGE_INFO:
                // Names follow field numbers, text 1, fontStyle 2, modifiers 3, and must match the
                // Java fields the runtime looks up.
                Object[] messageInfo = {"text_", "fontStyle_", "modifiers_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", messageInfo);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Only when PARSER is still null does a caller lock TextElement.class and recheck,
                // so racing threads share one parser.
                Parser<TextElement> parser = PARSER;
                if (parser == null) {
                    synchronized (TextElement.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Reports 1 for every TextElement, so initialization checks pass and the setter
                // below has nothing to cache.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static TextElement getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TextElement, Builder> implements MessageLiteOrBuilder {
        /**
         * Delegates to the no-argument constructor, seeding the builder from the default instance.
         */
        public Builder(SwitchMapHolder2 switchMap) {
            this();
        }

        public Builder() {
            super(TextElement.getDefaultInstance());
        }
    }

    static {
        TextElement defaultInstance = new TextElement();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(TextElement.class, defaultInstance);
    }
}
