package app.layout.proto;

public final class Semantics extends a2.z_2<Semantics, Semantics.SemanticsBuilder> implements a2.t0_2 {
    public static final int CONTENT_DESCRIPTION_FIELD_NUMBER = 1;
    private static final Semantics DEFAULT_INSTANCE;
    private static volatile a2.a1_2<Semantics> PARSER;
    private String contentDescription_;

    static {
        Semantics instance = new Semantics();
        DEFAULT_INSTANCE = instance;
        a2.z_2.G(Semantics.class, instance);
    }

    public Semantics() {
        this.contentDescription_ = "";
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
                return new Semantics.SemanticsBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                return a2.z_2.C(Semantics.DEFAULT_INSTANCE, "", new Object[]{"contentDescription_"});
            }
            case GET_DEFAULT_INSTANCE: {
                return Semantics.DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                parser = Semantics.PARSER;
                if(parser == null) {
                    synchronized(Semantics.class) {
                        parser = Semantics.PARSER;
                        if(parser == null) {
                            parser = new a2.z_2.b_2<>(Semantics.DEFAULT_INSTANCE);
                            Semantics.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case NEW_MUTABLE_INSTANCE: {
                return new Semantics();
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public static Semantics getDefaultInstance() {
        return Semantics.DEFAULT_INSTANCE;
    }


    public static final class SemanticsBuilder extends a2.z_2.a_2<Semantics, Semantics.SemanticsBuilder> implements a2.t0_2 {
        public SemanticsBuilder(ModifierProtoMarker arg1) {
            this();
        }

        public SemanticsBuilder() {
            super(Semantics.getDefaultInstance());
        }
    }

}
