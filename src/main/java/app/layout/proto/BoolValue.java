package app.layout.proto;

public final class BoolValue extends a2.z_2<BoolValue, BoolValue.Builder> implements a2.t0_2 {
    private static final BoolValue DEFAULT_INSTANCE;
    private static volatile a2.a1_2<BoolValue> PARSER;
    public static final int VALUE_FIELD_NUMBER = 1;
    private boolean value_;

    // Answers the protobuf runtime's requests for instances, builders, schema and parser.
    @Override
    public final Object u(a2.z_2.f_2 method, Object firstArg, Object secondArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BoolValue();
            case NEW_BUILDER:
                return new Builder((ActionSwitchMap) null);
            case BUILD_MESSAGE_INFO:
                Object[] messageInfo = {"value_"};
                return a2.z_2.C(DEFAULT_INSTANCE, "", messageInfo);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                a2.a1_2<BoolValue> parser = PARSER;
                if (parser == null) {
                    synchronized (BoolValue.class) {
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

    public static BoolValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends a2.z_2.a_2<BoolValue, Builder> implements a2.t0_2 {
        public Builder(ActionSwitchMap switchMap) {
            this();
        }

        public Builder() {
            super(BoolValue.getDefaultInstance());
        }
    }

    static {
        BoolValue defaultInstance = new BoolValue();
        DEFAULT_INSTANCE = defaultInstance;
        a2.z_2.G(BoolValue.class, defaultInstance);
    }
}
