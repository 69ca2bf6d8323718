package app.layout.proto;

public final class IntValueC extends a2.z_2<IntValueC, IntValueC.IntValueCBuilder> implements a2.t0_2 {
    private static final IntValueC DEFAULT_INSTANCE;
    private static volatile a2.a1_2<IntValueC> PARSER;
    public static final int VALUE_FIELD_NUMBER = 1;
    private int value_;

    public static IntValueC getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object u(a2.z_2.f_2 methodToInvoke, Object argument, Object extraArgument) {
        a2.a1_2 parser;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new IntValueC();
            case NEW_BUILDER:
                return new IntValueCBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] fieldNames = new Object[1];
                fieldNames[0] = "value_";
                return a2.z_2.C(DEFAULT_INSTANCE, "", fieldNames);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Lazily create the shared parser with double-checked locking
                a2.a1_2 cachedParser = PARSER;
                if (cachedParser == null) {
                    synchronized (IntValueC.class) {
                        a2.a1_2 currentParser = PARSER;
                        parser = currentParser;
                        if (currentParser == null) {
                            a2.a1_2 newParser = new a2.z_2.b_2(DEFAULT_INSTANCE);
                            PARSER = newParser;
                            parser = newParser;
                        }
                    }
                    return parser;
                }
                return cachedParser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        IntValueC defaultInstance = new IntValueC();
        DEFAULT_INSTANCE = defaultInstance;
        a2.z_2.G(IntValueC.class, defaultInstance);
    }

    public static final class IntValueCBuilder extends a2.z_2.a_2<IntValueC, IntValueC.IntValueCBuilder> implements a2.t0_2 {
        public IntValueCBuilder() {
            super(IntValueC.getDefaultInstance());
        }
    }
}
