package app.layout.proto;

public final class ImageResource extends a2.z_2<ImageResource, ImageResource.ImageResourceBuilder> implements a2.t0_2 {
    public static final int ANDROID_RESOURCE_BY_RES_ID_FIELD_NUMBER = 1;
    private static final ImageResource DEFAULT_INSTANCE;
    public static final int INLINE_RESOURCE_FIELD_NUMBER = 2;
    private static volatile a2.a1_2<ImageResource> PARSER = null;
    private ResourceId androidResourceByResId_;
    private ImageBlob inlineResource_;

    public static ImageResource getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object u(a2.z_2.f_2 methodToInvoke, Object argument, Object extraArgument) {
        a2.a1_2 parser;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ImageResource();
            case NEW_BUILDER:
                return new ImageResourceBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] fieldNames = new Object[2];
                fieldNames[0] = "androidResourceByResId_";
                fieldNames[1] = "inlineResource_";
                return a2.z_2.C(DEFAULT_INSTANCE, "", fieldNames);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Lazily create the shared parser with double-checked locking
                a2.a1_2 cachedParser = PARSER;
                if (cachedParser == null) {
                    synchronized (ImageResource.class) {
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

    public static ImageResource getSharedDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        ImageResource defaultInstance = new ImageResource();
        DEFAULT_INSTANCE = defaultInstance;
        a2.z_2.G(ImageResource.class, defaultInstance);
    }

    public static final class ImageResourceBuilder extends a2.z_2.a_2<ImageResource, ImageResource.ImageResourceBuilder> implements a2.t0_2 {
        public ImageResourceBuilder() {
            super(ImageResource.getDefaultInstance());
        }
    }
}
