package app.layout.proto;

public final class ClickState extends
        a2.z_2<
                ClickState,
                ClickStateBuilder>
        implements a2.t0_2 {

    public static final int LAST_CLICKABLE_ID_FIELD_NUMBER = 1;
    private java.lang.String lastClickableId_ = "";

    @Override
    public final Object u(a2.z_2.f_2 method,
                          Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ClickState();
            }
            case NEW_BUILDER: {
                return new ClickStateBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[]{
                        "lastClickableId_",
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
                a2.a1_2<ClickState> parser = PARSER;
                if (parser == null) {
                    synchronized (ClickState.class) {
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

    private static final ClickState DEFAULT_INSTANCE;

    private static volatile a2.a1_2<ClickState> PARSER;

    static {
        ClickState defaultInstance = new ClickState();
        DEFAULT_INSTANCE = defaultInstance;
        a2.z_2.G(
                ClickState.class, defaultInstance);
    }

    public static ClickState getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class ClickStateBuilder extends
            a2.z_2.a_2<
                    ClickState,
                    ClickStateBuilder>
            implements
            a2.t0_2 {
        // The argument is ignored; delegates to the no-arg constructor.
        public ClickStateBuilder(SwitchMap switchMap) {
            this();
        }

        public ClickStateBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

}
