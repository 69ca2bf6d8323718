package app.layout.proto;

public final class ClickableSemantics extends a2.z_2<ClickableSemantics, ClickableSemantics.Builder> implements a2.t0_2 {
    public static final int CLICKABLE_FIELD_NUMBER = 1;
    private static final ClickableSemantics DEFAULT_INSTANCE;
    public static final int SEMANTICS_FIELD_NUMBER = 2;
    private static volatile a2.a1_2<ClickableSemantics> PARSER;

    private Clickable clickable_;

    private Semantics semantics_;

    // Answers the protobuf runtime's requests for instances, builders, schema and parser.
    @Override
    public final Object u(a2.z_2.f_2 method, Object firstArg, Object secondArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ClickableSemantics();
            case NEW_BUILDER:
                return new Builder((ContentSwitchMap) null);
            case BUILD_MESSAGE_INFO:
                Object[] messageInfo = {"clickable_", "semantics_"};
                return a2.z_2.C(DEFAULT_INSTANCE, "", messageInfo);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                a2.a1_2<ClickableSemantics> parser = PARSER;
                if (parser == null) {
                    synchronized (ClickableSemantics.class) {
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

    public static ClickableSemantics getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends a2.z_2.a_2<ClickableSemantics, Builder> implements a2.t0_2 {
        public Builder(ContentSwitchMap switchMap) {
            this();
        }

        public Builder() {
            super(ClickableSemantics.getDefaultInstance());
        }
    }

    static {
        ClickableSemantics defaultInstance = new ClickableSemantics();
        DEFAULT_INSTANCE = defaultInstance;
        a2.z_2.G(ClickableSemantics.class, defaultInstance);
    }
}
