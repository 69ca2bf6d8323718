/*
 * Defines a protobuf-lite message that refers to an image in one of two ways: by a ResourceId in
 * field 1 or by an inline ImageBlob in field 2. The protobuf runtime drives the class through
 * dynamicMethod, which supplies instances, builders, the field layout and a parser, all based on
 * one default instance registered in the static block. The class offers two static accessors, and
 * both return that same default. Builders copy from that default, so they need class
 * initialization to be complete.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ImageResource extends GeneratedMessageLite<ImageResource, ImageResource.ImageResourceBuilder> implements MessageLiteOrBuilder {
    public static final int ANDROID_RESOURCE_BY_RES_ID_FIELD_NUMBER = 1;
    private static final ImageResource DEFAULT_INSTANCE;
    public static final int INLINE_RESOURCE_FIELD_NUMBER = 2;
    /**
     * Volatile so that the parser assigned inside the class lock is visible, fully built, to
     * threads that read it without the lock.
     */
    private static volatile Parser<ImageResource> PARSER = null;
    /**
     * Holds a ResourceId message, the same class the document defines with a single int
     * resourceId_ field.
     */
    private ResourceId androidResourceByResId_;
    private ImageBlob inlineResource_;

    public static ImageResource getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object argument, Object extraArgument) {
        Parser parser;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ImageResource();
            case NEW_BUILDER:
                return new ImageResourceBuilder();
            case BUILD_MESSAGE_INFO:
                // The names follow field-number order, so androidResourceByResId_ is field 1 and
                // inlineResource_ is field 2.
                Object[] fieldNames = new Object[2];
                fieldNames[0] = "androidResourceByResId_";
                fieldNames[1] = "inlineResource_";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", fieldNames);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Lazily create the shared parser with double-checked locking
                Parser cachedParser = PARSER;
                if (cachedParser == null) {
                    synchronized (ImageResource.class) {
                        Parser currentParser = PARSER;
                        // PARSER is re-read under the lock because a concurrent caller may already
                        // have created it, and this keeps a single parser.
                        parser = currentParser;
                        if (currentParser == null) {
                            Parser newParser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = newParser;
                            parser = newParser;
                        }
                    }
                    return parser;
                }
                return cachedParser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Returning 1 every time makes the runtime treat each instance as initialized.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Returns the same object as getDefaultInstance.
     */
    public static ImageResource getSharedDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        ImageResource defaultInstance = new ImageResource();
        DEFAULT_INSTANCE = defaultInstance;
        // The instance is stored before registration, so every route to the default yields one
        // object.
        GeneratedMessageLite.registerDefaultInstance(ImageResource.class, defaultInstance);
    }

    public static final class ImageResourceBuilder extends GeneratedMessageLite.Builder<ImageResource, ImageResource.ImageResourceBuilder> implements MessageLiteOrBuilder {
        /**
         * Each builder begins from the shared default and relies on the static block having run.
         */
        public ImageResourceBuilder() {
            super(ImageResource.getDefaultInstance());
        }
    }
}
