package app.layout.proto;

public final class ResourceId extends a2.z_2<ResourceId, ResourceId.ResourceIdBuilder> implements a2.t0_2 {
    private static final ResourceId DEFAULT_INSTANCE;
    private static volatile a2.a1_2<ResourceId> PARSER;
    public static final int RESOURCE_ID_FIELD_NUMBER = 1;
    private int resourceId_;

    public static ResourceId getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object u(a2.z_2.f_2 methodToInvoke, Object argument, Object extraArgument) {
        a2.a1_2 parser;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ResourceId();
            case NEW_BUILDER:
                return new ResourceIdBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] fieldNames = new Object[1];
                fieldNames[0] = "resourceId_";
                return a2.z_2.C(DEFAULT_INSTANCE, "", fieldNames);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Lazily create the shared parser with double-checked locking
                a2.a1_2 cachedParser = PARSER;
                if (cachedParser == null) {
                    synchronized (ResourceId.class) {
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
        ResourceId defaultInstance = new ResourceId();
        DEFAULT_INSTANCE = defaultInstance;
        a2.z_2.G(ResourceId.class, defaultInstance);
    }

    public static final class ResourceIdBuilder extends a2.z_2.a_2<ResourceId, ResourceId.ResourceIdBuilder> implements a2.t0_2 {
        public ResourceIdBuilder() {
            super(ResourceId.getDefaultInstance());
        }
    }
}
