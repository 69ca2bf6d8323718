package app.layout.proto;

public final class Container extends a2.z_2<Container, Container.ContainerBuilder> implements a2.t0_2 {
    public static final int CONTENTS_FIELD_NUMBER = 1;
    private static final Container DEFAULT_INSTANCE;
    public static final int HEIGHT_FIELD_NUMBER = 4;
    public static final int HORIZONTAL_ALIGNMENT_FIELD_NUMBER = 2;
    public static final int MODIFIERS_FIELD_NUMBER = 5;
    private static volatile a2.a1_2<Container> PARSER;
    public static final int WIDTH_FIELD_NUMBER = 3;
    private a2.b0_2.i_2<Widget> contents_;
    private Dimension height_;
    private IntValueC horizontalAlignment_;
    private ModifierSet modifiers_;
    private Dimension width_;

    static {
        Container instance = new Container();
        DEFAULT_INSTANCE = instance;
        a2.z_2.G(Container.class, instance);
    }

    public Container() {
        this.contents_ = a2.z_2.v();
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
                return new Container.ContainerBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                return a2.z_2.C(Container.DEFAULT_INSTANCE, "", new Object[]{"contents_", Widget.class, "horizontalAlignment_", "width_", "height_", "modifiers_"});
            }
            case GET_DEFAULT_INSTANCE: {
                return Container.DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                parser = Container.PARSER;
                if(parser == null) {
                    synchronized(Container.class) {
                        parser = Container.PARSER;
                        if(parser == null) {
                            parser = new a2.z_2.b_2<>(Container.DEFAULT_INSTANCE);
                            Container.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case NEW_MUTABLE_INSTANCE: {
                return new Container();
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public static Container getDefaultInstance() {
        return Container.DEFAULT_INSTANCE;
    }


    public static final class ContainerBuilder extends a2.z_2.a_2<Container, Container.ContainerBuilder> implements a2.t0_2 {
        public ContainerBuilder(LayoutProtoMarker arg1) {
            this();
        }

        public ContainerBuilder() {
            super(Container.getDefaultInstance());
        }
    }

}
