package app.layout.proto;

public final class Clickable extends a2.z_2<Clickable, Clickable.Builder> implements a2.t0_2 {
    public static final int ID_FIELD_NUMBER = 1;
    private static final Clickable DEFAULT_INSTANCE;
    public static final int ON_CLICK_FIELD_NUMBER = 2;
    private static volatile a2.a1_2<Clickable> PARSER;
    private String id_ = "";
    private ActionMessage onClick_;

    // Answers the protobuf runtime's requests for instances, builders, schema and parser.
    @Override
    public final Object u(a2.z_2.f_2 method, Object firstArg, Object secondArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Clickable();
            case NEW_BUILDER:
                return new Builder((ContentSwitchMap) null);
            case BUILD_MESSAGE_INFO:
                Object[] messageInfo = {"", "onClick_"};
                return a2.z_2.C(DEFAULT_INSTANCE, "", messageInfo);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                a2.a1_2<Clickable> parser = PARSER;
                if (parser == null) {
                    synchronized (Clickable.class) {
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

    public static Clickable getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends a2.z_2.a_2<Clickable, Builder> implements a2.t0_2 {
        public Builder(ContentSwitchMap switchMap) {
            this();
        }

        public Builder() {
            super(Clickable.getDefaultInstance());
        }
    }

    static {
        Clickable defaultInstance = new Clickable();
        DEFAULT_INSTANCE = defaultInstance;
        a2.z_2.G(Clickable.class, defaultInstance);
    }
}
