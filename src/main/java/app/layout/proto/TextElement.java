package app.layout.proto;

public final class TextElement extends a2.z_2<TextElement, TextElement.Builder> implements a2.t0_2 {
    public static final int FONT_STYLE_FIELD_NUMBER = 2;
    public static final int MODIFIERS_FIELD_NUMBER = 3;
    private static final TextElement DEFAULT_INSTANCE;
    private static volatile a2.a1_2<TextElement> PARSER;
    public static final int TEXT_FIELD_NUMBER = 1;

    private TextStyle fontStyle_;

    private ClickableSemantics modifiers_;

    private StringValue2 text_;

    // Answers the protobuf runtime's requests for instances, builders, schema and parser.
    @Override
    public final Object u(a2.z_2.f_2 method, Object firstArg, Object secondArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TextElement();
            case NEW_BUILDER:
                return new Builder((SwitchMapHolder2) null);
            case BUILD_MESSAGE_INFO:
                Object[] messageInfo = {"text_", "fontStyle_", "modifiers_"};
                return a2.z_2.C(DEFAULT_INSTANCE, "", messageInfo);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                a2.a1_2<TextElement> parser = PARSER;
                if (parser == null) {
                    synchronized (TextElement.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new a2.z_2.b_2<>(DEFAULT_INSTANCE);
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

    public static TextElement getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends a2.z_2.a_2<TextElement, Builder> implements a2.t0_2 {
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
        a2.z_2.G(TextElement.class, defaultInstance);
    }
}
