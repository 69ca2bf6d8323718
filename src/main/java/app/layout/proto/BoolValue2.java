package app.layout.proto;

public final class BoolValue2 extends
        a2.z_2<
                BoolValue2, BoolValueBuilder>
        implements
        a2.t0_2 {

    public static final int VALUE_FIELD_NUMBER = 1;
    private boolean value_;

    @Override
    public final Object u(a2.z_2.f_2 method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new BoolValue2();
            }
            case NEW_BUILDER: {
                return new BoolValueBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[]{
                        "value_",
                };
                java.lang.String info =
                        "";
                return a2.z_2.C(
                        DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                a2.a1_2<BoolValue2> parser =
                        PARSER;
                if (parser == null) {
                    synchronized (BoolValue2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new a2.z_2.b_2<>(DEFAULT_INSTANCE);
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
        throw new UnsupportedOperationException();
    }

    private static final BoolValue2 DEFAULT_INSTANCE;

    private volatile static a2.a1_2<BoolValue2> PARSER;

    static {
        BoolValue2 defaultInstance = new BoolValue2();
        DEFAULT_INSTANCE = defaultInstance;
        a2.z_2.G(
                BoolValue2.class, defaultInstance);
    }

    public static BoolValue2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class BoolValueBuilder extends
            a2.z_2.a_2<
                    BoolValue2,
                    BoolValueBuilder>
            implements
            a2.t0_2 {
        // The argument is ignored; delegates to the no-arg constructor.
        public BoolValueBuilder(OperationSwitchMap switchMap) {
            this();
        }

        public BoolValueBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

}
