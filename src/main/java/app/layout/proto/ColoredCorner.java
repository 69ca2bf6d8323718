package app.layout.proto;

public final class ColoredCorner extends a2.z_2<ColoredCorner, ColoredCorner.Builder> implements a2.t0_2 {
    public static final int COLOR_FIELD_NUMBER = 1;
    public static final int CORNER_FIELD_NUMBER = 2;
    private static final ColoredCorner DEFAULT_INSTANCE;
    private static volatile a2.a1_2<ColoredCorner> PARSER;

    private ArgbColor color_;

    private CornerRadius corner_;

    // Answers the protobuf runtime's requests for instances, builders, schema and parser.
    @Override
    public final Object u(a2.z_2.f_2 method, Object firstArg, Object secondArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ColoredCorner();
            case NEW_BUILDER:
                return new Builder((ContentSwitchMap) null);
            case BUILD_MESSAGE_INFO:
                Object[] messageInfo = {"color_", "corner_"};
                return a2.z_2.C(DEFAULT_INSTANCE, "", messageInfo);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                a2.a1_2<ColoredCorner> parser = PARSER;
                if (parser == null) {
                    synchronized (ColoredCorner.class) {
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

    public static ColoredCorner getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends a2.z_2.a_2<ColoredCorner, Builder> implements a2.t0_2 {
        public Builder(ContentSwitchMap switchMap) {
            this();
        }

        public Builder() {
            super(ColoredCorner.getDefaultInstance());
        }
    }

    static {
        ColoredCorner defaultInstance = new ColoredCorner();
        DEFAULT_INSTANCE = defaultInstance;
        a2.z_2.G(ColoredCorner.class, defaultInstance);
    }
}
