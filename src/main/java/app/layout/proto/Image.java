/*
 * Defines a protobuf-lite message for an image, made of six nested message fields: a resource id,
 * width, height, content scale mode, modifiers and a filter. The protobuf runtime reaches the
 * class through dynamicMethod, which supplies new instances, builders, the ordered field layout
 * and a lazily created parser. All of these hang off one default instance that the static block
 * creates and registers. Builders begin from that default, so class initialization must be
 * complete before any builder or parser exists.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Image extends GeneratedMessageLite<Image, Image.ImageBuilder> implements MessageLiteOrBuilder {
    /**
     * The field-number constants are declared alphabetically, while the layout in dynamicMethod
     * lists the fields by number.
     */
    public static final int CONTENT_SCALE_MODE_FIELD_NUMBER = 4;
    private static final Image DEFAULT_INSTANCE;
    public static final int FILTER_FIELD_NUMBER = 6;
    public static final int HEIGHT_FIELD_NUMBER = 3;
    public static final int MODIFIERS_FIELD_NUMBER = 5;
    /**
     * Volatile so that a parser published under the class lock is seen fully built by readers that
     * do not take the lock.
     */
    private static volatile Parser<Image> PARSER = null;
    public static final int RESOURCE_ID_FIELD_NUMBER = 1;
    public static final int WIDTH_FIELD_NUMBER = 2;
    private IntValue2 contentScaleMode_;
    private Tint filter_;
    /**
     * Width and height share the Dimension2 type but use separate field numbers, 2 and 3.
     */
    private Dimension2 height_;
    private ModifierSet modifiers_;
    private StringValue2 resourceId_;
    private Dimension2 width_;

    public static Image getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object argument, Object extraArgument) {
        Parser parser;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Image();
            case NEW_BUILDER:
                return new ImageBuilder();
            case BUILD_MESSAGE_INFO:
                // Index i holds the field with number i+1, for example index 3 is
                // contentScaleMode_ for CONTENT_SCALE_MODE_FIELD_NUMBER 4. Reordering these
                // entries would change which field each number maps to.
                Object[] fieldNames = new Object[6];
                fieldNames[0] = "resourceId_";
                fieldNames[1] = "width_";
                fieldNames[2] = "height_";
                fieldNames[3] = "contentScaleMode_";
                fieldNames[4] = "modifiers_";
                fieldNames[5] = "filter_";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", fieldNames);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Lazily create the shared parser with double-checked locking
                Parser cachedParser = PARSER;
                if (cachedParser == null) {
                    synchronized (Image.class) {
                        Parser currentParser = PARSER;
                        // Reading PARSER again under the lock means a thread that loses the race
                        // returns the parser already created instead of making a second one.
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
                // The fixed value 1 makes the runtime treat every instance as initialized.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        Image defaultInstance = new Image();
        DEFAULT_INSTANCE = defaultInstance;
        // Registration comes after the assignment, so the default found by class is the same
        // object that getDefaultInstance returns.
        GeneratedMessageLite.registerDefaultInstance(Image.class, defaultInstance);
    }

    public static final class ImageBuilder extends GeneratedMessageLite.Builder<Image, Image.ImageBuilder> implements MessageLiteOrBuilder {
        /**
         * Starts from the shared default instance and so depends on the static block having run
         * first.
         */
        public ImageBuilder() {
            super(Image.getDefaultInstance());
        }
    }
}
