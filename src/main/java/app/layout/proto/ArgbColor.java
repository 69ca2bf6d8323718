package app.layout.proto;

public final class ArgbColor extends a2.z_2<ArgbColor, ArgbColor.ArgbColorBuilder> implements a2.t0_2 {
    public static final int ARGB_FIELD_NUMBER = 1;
    private static final ArgbColor DEFAULT_INSTANCE;
    private static volatile a2.a1_2<ArgbColor> PARSER;
    private int argb_;

    public static ArgbColor getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object u(a2.z_2.f_2 methodToInvoke, Object argument, Object extraArgument) {
        a2.a1_2 parser;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ArgbColor();
            case NEW_BUILDER:
                return new ArgbColorBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] fieldNames = new Object[1];
                fieldNames[0] = "argb_";
                return a2.z_2.C(DEFAULT_INSTANCE, "", fieldNames);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Lazily create the shared parser with double-checked locking
                a2.a1_2 cachedParser = PARSER;
                if (cachedParser == null) {
                    synchronized (ArgbColor.class) {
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
        ArgbColor defaultInstance = new ArgbColor();
        DEFAULT_INSTANCE = defaultInstance;
        a2.z_2.G(ArgbColor.class, defaultInstance);
    }

    public static final class ArgbColorBuilder extends a2.z_2.a_2<ArgbColor, ArgbColor.ArgbColorBuilder> implements a2.t0_2 {
        public ArgbColorBuilder() {
            super(ArgbColor.getDefaultInstance());
        }
    }
}
