package app.layout.proto;

public final class DoubleValue extends a2.z_2<DoubleValue, DoubleValue.Builder> implements a2.t0_2 {
    private static final DoubleValue DEFAULT_INSTANCE;
    private static volatile a2.a1_2<DoubleValue> PARSER;
    public static final int VALUE_FIELD_NUMBER = 1;
    private double value_;

    // Answers the protobuf runtime's requests for instances, builders, schema and parser.
    @Override
    public final Object u(a2.z_2.f_2 method, Object firstArg, Object secondArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DoubleValue();
            case NEW_BUILDER:
                return new Builder((ActionSwitchMap) null);
            case BUILD_MESSAGE_INFO:
                Object[] messageInfo = {"value_"};
                return a2.z_2.C(DEFAULT_INSTANCE, "", messageInfo);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                a2.a1_2<DoubleValue> parser = PARSER;
                if (parser == null) {
                    synchronized (DoubleValue.class) {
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

    public static DoubleValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends a2.z_2.a_2<DoubleValue, Builder> implements a2.t0_2 {
        public Builder(ActionSwitchMap switchMap) {
            this();
        }

        public Builder() {
            super(DoubleValue.getDefaultInstance());
        }
    }

    static {
        DoubleValue defaultInstance = new DoubleValue();
        DEFAULT_INSTANCE = defaultInstance;
        a2.z_2.G(DoubleValue.class, defaultInstance);
    }
}
