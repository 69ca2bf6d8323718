package app.layout.proto;

public final class Clickable2 extends a2.z_2<Clickable2, Clickable2.ClickableBuilder> implements a2.t0_2 {
    public static final int CLICKABLE_FIELD_NUMBER = 1;
    private static final Clickable2 DEFAULT_INSTANCE;
    private static volatile a2.a1_2<Clickable2> PARSER;
    private Clickable clickable_;

    public static Clickable2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object u(a2.z_2.f_2 methodToInvoke, Object argument, Object extraArgument) {
        a2.a1_2 parser;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Clickable2();
            case NEW_BUILDER:
                return new ClickableBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] fieldNames = new Object[1];
                fieldNames[0] = "clickable_";
                return a2.z_2.C(DEFAULT_INSTANCE, "", fieldNames);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Lazily create the shared parser with double-checked locking
                a2.a1_2 cachedParser = PARSER;
                if (cachedParser == null) {
                    synchronized (Clickable2.class) {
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
        Clickable2 defaultInstance = new Clickable2();
        DEFAULT_INSTANCE = defaultInstance;
        a2.z_2.G(Clickable2.class, defaultInstance);
    }

    public static final class ClickableBuilder extends a2.z_2.a_2<Clickable2, Clickable2.ClickableBuilder> implements a2.t0_2 {
        public ClickableBuilder() {
            super(Clickable2.getDefaultInstance());
        }
    }
}
