package app.layout.proto;

public final class StringValue extends a2.z_2<StringValue, StringValue.StringValueBuilder> implements a2.t0_2 {
    private static final StringValue DEFAULT_INSTANCE;
    private static volatile a2.a1_2<StringValue> PARSER;
    public static final int VALUE_FIELD_NUMBER = 1;
    private String value_;

    static {
        StringValue instance = new StringValue();
        DEFAULT_INSTANCE = instance;
        a2.z_2.G(StringValue.class, instance);
    }

    public StringValue() {
        this.value_ = "";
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
                return new StringValue.StringValueBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                return a2.z_2.C(StringValue.DEFAULT_INSTANCE, "", new Object[]{"value_"});
            }
            case GET_DEFAULT_INSTANCE: {
                return StringValue.DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                parser = StringValue.PARSER;
                if(parser == null) {
                    synchronized(StringValue.class) {
                        parser = StringValue.PARSER;
                        if(parser == null) {
                            parser = new a2.z_2.b_2<>(StringValue.DEFAULT_INSTANCE);
                            StringValue.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case NEW_MUTABLE_INSTANCE: {
                return new StringValue();
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public static StringValue getDefaultInstance() {
        return StringValue.DEFAULT_INSTANCE;
    }


    public static final class StringValueBuilder extends a2.z_2.a_2<StringValue, StringValue.StringValueBuilder> implements a2.t0_2 {
        public StringValueBuilder(ActionProtoMarker arg1) {
            this();
        }

        public StringValueBuilder() {
            super(StringValue.getDefaultInstance());
        }
    }

}
