package app.layout.proto;

public final class RequestState extends a2.z_2<RequestState, RequestState.RequestStateBuilder> implements a2.t0_2 {
    private static final RequestState DEFAULT_INSTANCE;
    private static volatile a2.a1_2<RequestState> PARSER;
    public static final int REQUEST_STATE_FIELD_NUMBER = 1;
    private ClickState requestState_;

    public static RequestState getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object u(a2.z_2.f_2 methodToInvoke, Object argument, Object extraArgument) {
        a2.a1_2 parser;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new RequestState();
            case NEW_BUILDER:
                return new RequestStateBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] fieldNames = new Object[1];
                fieldNames[0] = "requestState_";
                return a2.z_2.C(DEFAULT_INSTANCE, "", fieldNames);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Lazily create the shared parser with double-checked locking
                a2.a1_2 cachedParser = PARSER;
                if (cachedParser == null) {
                    synchronized (RequestState.class) {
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
        RequestState defaultInstance = new RequestState();
        DEFAULT_INSTANCE = defaultInstance;
        a2.z_2.G(RequestState.class, defaultInstance);
    }

    public static final class RequestStateBuilder extends a2.z_2.a_2<RequestState, RequestState.RequestStateBuilder> implements a2.t0_2 {
        public RequestStateBuilder() {
            super(RequestState.getDefaultInstance());
        }
    }
}
