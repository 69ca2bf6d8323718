/*
 * Defines a protobuf-lite message that holds one int, resourceId_, as field number 1.
 * ImageResource in this document uses this message for its androidResourceByResId_ field. The
 * protobuf runtime reaches the class through dynamicMethod, which supplies instances, builders,
 * the field layout and a lazily created parser, all based on the default instance registered in
 * the static block. Builders copy that default, so class initialization must be complete before
 * any builder or parser exists.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ResourceId extends GeneratedMessageLite<ResourceId, ResourceId.ResourceIdBuilder> implements MessageLiteOrBuilder {
    private static final ResourceId DEFAULT_INSTANCE;
    /**
     * Volatile so that the parser created under the class lock is seen fully constructed by
     * readers that skip the lock.
     */
    private static volatile Parser<ResourceId> PARSER;
    public static final int RESOURCE_ID_FIELD_NUMBER = 1;
    private int resourceId_;

    public static ResourceId getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object argument, Object extraArgument) {
        Parser parser;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ResourceId();
            case NEW_BUILDER:
                return new ResourceIdBuilder();
            case BUILD_MESSAGE_INFO:
                // One slot for the single field, with index 0 naming the backing field for field
                // number 1.
                Object[] fieldNames = new Object[1];
                fieldNames[0] = "resourceId_";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", fieldNames);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Lazily create the shared parser with double-checked locking
                Parser cachedParser = PARSER;
                if (cachedParser == null) {
                    synchronized (ResourceId.class) {
                        Parser currentParser = PARSER;
                        // The second read inside the lock stops two racing threads from each
                        // returning a different parser.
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
                // A constant 1 makes the runtime treat every instance as initialized.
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
        // The default is assigned before registration, so lookups by class and getDefaultInstance
        // return the same object.
        GeneratedMessageLite.registerDefaultInstance(ResourceId.class, defaultInstance);
    }

    public static final class ResourceIdBuilder extends GeneratedMessageLite.Builder<ResourceId, ResourceId.ResourceIdBuilder> implements MessageLiteOrBuilder {
        /**
         * Begins from the shared default instance and so depends on the static block having run.
         */
        public ResourceIdBuilder() {
            super(ResourceId.getDefaultInstance());
        }
    }
}
