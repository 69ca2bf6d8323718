package app.layout.proto;

public final class Padding extends a2.z_2<Padding, Padding.PaddingBuilder> implements a2.t0_2 {
    public static final int BOTTOM_FIELD_NUMBER = 4;
    private static final Padding DEFAULT_INSTANCE;
    public static final int END_FIELD_NUMBER = 1;
    private static volatile a2.a1_2<Padding> PARSER;
    public static final int RTL_AWARE_FIELD_NUMBER = 5;
    public static final int START_FIELD_NUMBER = 2;
    public static final int TOP_FIELD_NUMBER = 3;
    private LinearValue bottom_;
    private LinearValue end_;
    private BoolValue2 rtlAware_;
    private LinearValue start_;
    private LinearValue top_;

    static {
        Padding instance = new Padding();
        DEFAULT_INSTANCE = instance;
        a2.z_2.G(Padding.class, instance);
    }

    // Answers the protobuf-lite runtime's requests for this message type.
    @Override
    public final Object u(a2.z_2.f_2 methodToInvoke, Object arg1, Object arg2) {
        a2.a1_2 parser;
        switch (methodToInvoke) {
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
            case NEW_BUILDER: {
                return new Padding.PaddingBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                return a2.z_2.C(Padding.DEFAULT_INSTANCE, "", new Object[]{"end_", "start_", "top_", "bottom_", "rtlAware_"});
            }
            case GET_DEFAULT_INSTANCE: {
                return Padding.DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                parser = Padding.PARSER;
                if(parser == null) {
                    synchronized(Padding.class) {
                        parser = Padding.PARSER;
                        if(parser == null) {
                            parser = new a2.z_2.b_2<>(Padding.DEFAULT_INSTANCE);
                            Padding.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case NEW_MUTABLE_INSTANCE: {
                return new Padding();
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public static Padding getDefaultInstance() {
        return Padding.DEFAULT_INSTANCE;
    }


    public static final class PaddingBuilder extends a2.z_2.a_2<Padding, Padding.PaddingBuilder> implements a2.t0_2 {
        public PaddingBuilder(ModifierProtoMarker arg1) {
            this();
        }

        public PaddingBuilder() {
            super(Padding.getDefaultInstance());
        }
    }

}
