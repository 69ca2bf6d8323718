package app.layout.proto;

public final class Tint extends a2.z_2<Tint, Tint.TintBuilder> implements a2.t0_2 {
    public static final int TINT_FIELD_NUMBER = 1;
    private static final Tint DEFAULT_INSTANCE;
    private static volatile a2.a1_2<Tint> PARSER;
    private ArgbColor tint_;

    static {
        Tint instance = new Tint();
        DEFAULT_INSTANCE = instance;
        a2.z_2.G(Tint.class, instance);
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
                return new Tint.TintBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                return a2.z_2.C(Tint.DEFAULT_INSTANCE, "", new Object[]{"tint_"});
            }
            case GET_DEFAULT_INSTANCE: {
                return Tint.DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                parser = Tint.PARSER;
                if(parser == null) {
                    synchronized(Tint.class) {
                        parser = Tint.PARSER;
                        if(parser == null) {
                            parser = new a2.z_2.b_2<>(Tint.DEFAULT_INSTANCE);
                            Tint.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case NEW_MUTABLE_INSTANCE: {
                return new Tint();
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public static Tint getDefaultInstance() {
        return Tint.DEFAULT_INSTANCE;
    }


    public static final class TintBuilder extends a2.z_2.a_2<Tint, Tint.TintBuilder> implements a2.t0_2 {
        public TintBuilder(LayoutProtoMarker arg1) {
            this();
        }

        public TintBuilder() {
            super(Tint.getDefaultInstance());
        }
    }

}
