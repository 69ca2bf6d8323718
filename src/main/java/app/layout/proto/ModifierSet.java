package app.layout.proto;

public final class ModifierSet extends a2.z_2<ModifierSet, ModifierSet.ModifierSetBuilder> implements a2.t0_2 {
    public static final int BACKGROUND_FIELD_NUMBER = 5;
    public static final int BORDER_FIELD_NUMBER = 4;
    public static final int CLICKABLE_FIELD_NUMBER = 1;
    private static final ModifierSet DEFAULT_INSTANCE;
    public static final int PADDING_FIELD_NUMBER = 3;
    private static volatile a2.a1_2<ModifierSet> PARSER;
    public static final int SEMANTICS_FIELD_NUMBER = 2;
    private ColoredCorner background_;
    private Stroke border_;
    private Clickable clickable_;
    private Padding padding_;
    private Semantics semantics_;

    static {
        ModifierSet instance = new ModifierSet();
        DEFAULT_INSTANCE = instance;
        a2.z_2.G(ModifierSet.class, instance);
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
                return new ModifierSet.ModifierSetBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                return a2.z_2.C(ModifierSet.DEFAULT_INSTANCE, "", new Object[]{"clickable_", "semantics_", "padding_", "border_", "background_"});
            }
            case GET_DEFAULT_INSTANCE: {
                return ModifierSet.DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                parser = ModifierSet.PARSER;
                if(parser == null) {
                    synchronized(ModifierSet.class) {
                        parser = ModifierSet.PARSER;
                        if(parser == null) {
                            parser = new a2.z_2.b_2<>(ModifierSet.DEFAULT_INSTANCE);
                            ModifierSet.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case NEW_MUTABLE_INSTANCE: {
                return new ModifierSet();
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public static ModifierSet getDefaultInstance() {
        return ModifierSet.DEFAULT_INSTANCE;
    }


    public static final class ModifierSetBuilder extends a2.z_2.a_2<ModifierSet, ModifierSet.ModifierSetBuilder> implements a2.t0_2 {
        public ModifierSetBuilder(ModifierProtoMarker arg1) {
            this();
        }

        public ModifierSetBuilder() {
            super(ModifierSet.getDefaultInstance());
        }
    }

}
