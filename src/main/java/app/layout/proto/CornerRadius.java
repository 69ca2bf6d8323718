package app.layout.proto;

public final class CornerRadius extends a2.z_2<CornerRadius, CornerRadius.CornerRadiusBuilder> implements a2.t0_2 {
    private static final CornerRadius DEFAULT_INSTANCE;
    public static final int RADIUS_FIELD_NUMBER = 1;
    private static volatile a2.a1_2<CornerRadius> PARSER;
    private LinearValue radius_;

    static {
        CornerRadius instance = new CornerRadius();
        DEFAULT_INSTANCE = instance;
        a2.z_2.G(CornerRadius.class, instance);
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
                return new CornerRadius.CornerRadiusBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                return a2.z_2.C(CornerRadius.DEFAULT_INSTANCE, "", new Object[]{"radius_"});
            }
            case GET_DEFAULT_INSTANCE: {
                return CornerRadius.DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                parser = CornerRadius.PARSER;
                if(parser == null) {
                    synchronized(CornerRadius.class) {
                        parser = CornerRadius.PARSER;
                        if(parser == null) {
                            parser = new a2.z_2.b_2<>(CornerRadius.DEFAULT_INSTANCE);
                            CornerRadius.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case NEW_MUTABLE_INSTANCE: {
                return new CornerRadius();
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public static CornerRadius getDefaultInstance() {
        return CornerRadius.DEFAULT_INSTANCE;
    }


    public static final class CornerRadiusBuilder extends a2.z_2.a_2<CornerRadius, CornerRadius.CornerRadiusBuilder> implements a2.t0_2 {
        public CornerRadiusBuilder(ModifierProtoMarker arg1) {
            this();
        }

        public CornerRadiusBuilder() {
            super(CornerRadius.getDefaultInstance());
        }
    }

}
