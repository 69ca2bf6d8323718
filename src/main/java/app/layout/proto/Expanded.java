package app.layout.proto;

public final class Expanded extends
        a2.z_2<
                Expanded, ExpandedBuilder>
        implements a2.t0_2 {

    @Override
    public final Object u(a2.z_2.f_2 method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Expanded();
            }
            case NEW_BUILDER: {
                return new ExpandedBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = null;
                return a2.z_2.C(
                        DEFAULT_INSTANCE, "\u0000\u0000", objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                a2.a1_2<Expanded> parser =
                        PARSER;
                if (parser == null) {
                    synchronized (Expanded.class) {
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

    private static final Expanded DEFAULT_INSTANCE;

    private volatile static a2.a1_2<Expanded> PARSER;

    static {
        Expanded defaultInstance = new Expanded();
        DEFAULT_INSTANCE = defaultInstance;
        a2.z_2.G(
                Expanded.class, defaultInstance);
    }

    public static Expanded getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class ExpandedBuilder extends
            a2.z_2.a_2<
                    Expanded,
                    ExpandedBuilder>
            implements
            a2.t0_2 {
        // The argument is ignored; delegates to the no-arg constructor.
        public ExpandedBuilder(EnumSwitchMapC switchMap) {
            this();
        }

        public ExpandedBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

}
