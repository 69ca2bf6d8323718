package app.layout.proto;

public final class LongValue extends a2.z_2<LongValue, LongValue.LongValueBuilder> implements a2.t0_2 {
    private static final LongValue DEFAULT_INSTANCE;
    private static volatile a2.a1_2<LongValue> PARSER;
    public static final int VALUE_FIELD_NUMBER = 1;
    private long value_;

    static {
        LongValue instance = new LongValue();
        DEFAULT_INSTANCE = instance;
        a2.z_2.G(LongValue.class, instance);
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
                return new LongValue.LongValueBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                return a2.z_2.C(LongValue.DEFAULT_INSTANCE, "", new Object[]{"value_"});
            }
            case GET_DEFAULT_INSTANCE: {
                return LongValue.DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                parser = LongValue.PARSER;
                if(parser == null) {
                    synchronized(LongValue.class) {
                        parser = LongValue.PARSER;
                        if(parser == null) {
                            parser = new a2.z_2.b_2<>(LongValue.DEFAULT_INSTANCE);
                            LongValue.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case NEW_MUTABLE_INSTANCE: {
                return new LongValue();
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public static LongValue getDefaultInstance() {
        return LongValue.DEFAULT_INSTANCE;
    }


    public static final class LongValueBuilder extends a2.z_2.a_2<LongValue, LongValue.LongValueBuilder> implements a2.t0_2 {
        public LongValueBuilder(ActionProtoMarker arg1) {
            this();
        }

        public LongValueBuilder() {
            super(LongValue.getDefaultInstance());
        }
    }

}
