package app.layout.proto;

public final class Stroke extends a2.z_2<Stroke, Stroke.Builder> implements a2.t0_2 {
    public static final int COLOR_FIELD_NUMBER = 2;
    private static final Stroke DEFAULT_INSTANCE;
    private static volatile a2.a1_2<Stroke> PARSER;
    public static final int WIDTH_FIELD_NUMBER = 1;

    private ArgbColor color_;

    private LinearValue width_;

    // Answers the protobuf runtime's requests for instances, builders, schema and parser.
    @Override
    public final Object u(a2.z_2.f_2 method, Object firstArg, Object secondArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Stroke();
            case NEW_BUILDER:
                return new Builder((ContentSwitchMap) null);
            case BUILD_MESSAGE_INFO:
                Object[] messageInfo = {"width_", "color_"};
                return a2.z_2.C(DEFAULT_INSTANCE, "", messageInfo);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                a2.a1_2<Stroke> parser = PARSER;
                if (parser == null) {
                    synchronized (Stroke.class) {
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

    public static Stroke getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends a2.z_2.a_2<Stroke, Builder> implements a2.t0_2 {
        public Builder(ContentSwitchMap switchMap) {
            this();
        }

        public Builder() {
            super(Stroke.getDefaultInstance());
        }
    }

    static {
        Stroke defaultInstance = new Stroke();
        DEFAULT_INSTANCE = defaultInstance;
        a2.z_2.G(Stroke.class, defaultInstance);
    }
}
