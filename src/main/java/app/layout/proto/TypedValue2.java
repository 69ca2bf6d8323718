package app.layout.proto;

public final class TypedValue2 extends a2.z_2<TypedValue2, TypedValue2.Builder> implements a2.t0_2 {
    public static final int BOOLEAN_VAL_FIELD_NUMBER = 5;
    public static final int DOUBLE_VAL_FIELD_NUMBER = 4;
    public static final int INT_VAL_FIELD_NUMBER = 2;
    public static final int LONG_VAL_FIELD_NUMBER = 3;
    private static final TypedValue2 DEFAULT_INSTANCE;
    private static volatile a2.a1_2<TypedValue2> PARSER;
    public static final int STRING_VAL_FIELD_NUMBER = 1;
    private int innerCase_ = 0;
    private Object inner_;

    // Answers the protobuf runtime's requests for instances, builders, schema and parser.
    @Override
    public final Object u(a2.z_2.f_2 method, Object firstArg, Object secondArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TypedValue2();
            case NEW_BUILDER:
                return new Builder((ActionSwitchMap) null);
            case BUILD_MESSAGE_INFO:
                Object[] messageInfo = new Object[]{"inner_", "innerCase_", StringValue.class, IntValue.class, LongValue.class, DoubleValue.class, BoolValue.class};
                return a2.z_2.C(DEFAULT_INSTANCE, "", messageInfo);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                a2.a1_2<TypedValue2> parser = PARSER;
                if (parser == null) {
                    synchronized (TypedValue2.class) {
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

    public static TypedValue2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends a2.z_2.a_2<TypedValue2, Builder> implements a2.t0_2 {
        public Builder(ActionSwitchMap switchMap) {
            this();
        }

        public Builder() {
            super(TypedValue2.getDefaultInstance());
        }
    }

    static {
        TypedValue2 defaultInstance = new TypedValue2();
        DEFAULT_INSTANCE = defaultInstance;
        a2.z_2.G(TypedValue2.class, defaultInstance);
    }

    public static TypedValue2 getDefaultInstance2() {
        return DEFAULT_INSTANCE;
    }
}
