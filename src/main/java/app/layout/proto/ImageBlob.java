/*
 * Defines a protobuf lite message carrying an image's raw bytes along with its pixel width, pixel
 * height and a format code. All four fields are scalars, so the field table in dynamicMethod lists
 * only names, and the library reads and writes them directly. Unset fields keep their defaults. As
 * in the sibling messages, one parser is created on first request and reused afterward.
 */
package app.layout.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ImageBlob extends GeneratedMessageLite<ImageBlob, ImageBlob.Builder> implements MessageLiteOrBuilder {
    public static final int DATA_FIELD_NUMBER = 1;
    private static final ImageBlob DEFAULT_INSTANCE;
    public static final int FORMAT_FIELD_NUMBER = 4;
    public static final int HEIGHT_PX_FIELD_NUMBER = 3;
    private static volatile Parser<ImageBlob> PARSER = null;
    public static final int WIDTH_PX_FIELD_NUMBER = 2;
    /**
     * Defaults to the empty ByteString, so absent image data reads as zero bytes, not null.
     */
    private ByteString data_ = ByteString.EMPTY;
    /**
     * Stored as a plain int with no range check here, so any number parsed from the wire is kept
     * as it is; an unset field reads as 0.
     */
    private int format_;
    private int heightPx_;
    private int widthPx_;

    public static final class Builder extends GeneratedMessageLite.Builder<ImageBlob, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(ImageBlob.getDefaultInstance());
        }

        public Builder(ResourceSwitchMapHolder marker) {
            this();
        }
    }

    @Override // GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ImageBlob();
            case NEW_BUILDER:
                return new Builder(null);
            case BUILD_MESSAGE_INFO:
                // Names follow field numbers 1 to 4: data, width, height, format.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"data_", "widthPx_", "heightPx_", "format_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ImageBlob> parser = PARSER;
                if (parser == null) {
                    synchronized (ImageBlob.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            // The parser is assigned only after it is fully built, and the
                            // volatile field lets later readers skip the lock.
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static ImageBlob getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        ImageBlob defaultInstance = new ImageBlob();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ImageBlob.class, defaultInstance);
    }
}
