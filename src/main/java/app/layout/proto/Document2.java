/*
 * Defines a protobuf lite message for a document: a version string and a map from string ids to
 * ImageResource messages. Callers turn raw bytes into a Document2 with parseFrom, which uses the
 * registered default instance as its prototype. The map's key and value wire types come from the
 * entry prototype in IdToImageHolder, which dynamicMethod passes into the field table. The parser
 * is built once on first request and then shared.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

public final class Document2 extends GeneratedMessageLite<Document2, Document2.Builder> implements MessageLiteOrBuilder {
    public static final int ID_TO_IMAGE_FIELD_NUMBER = 2;
    private static final Document2 DEFAULT_INSTANCE;
    private static volatile Parser<Document2> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    /**
     * Starts as the library's empty map field, so a document with no images reads as an empty map
     * rather than null.
     */
    private MapFieldLite<String, ImageResource> idToImage_ = MapFieldLite.emptyMapField();
    private String version_ = "";

    /**
     * Throws InvalidProtocolBufferException when the bytes are not a well-formed encoding of this
     * message or of any image inside it.
     */
    public static Document2 parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Document2, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(Document2.getDefaultInstance());
        }

        public Builder(ResourceSwitchMapHolder marker) {
            this();
        }
    }

    @Override // GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Document2();
            case NEW_BUILDER:
                return new Builder(null);
            case BUILD_MESSAGE_INFO:
                // The map field is described by its entry prototype rather than a class, because
                // the parser needs both the key type and the value type.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "", IdToImageHolder.idToImageEntry});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Document2> parser = PARSER;
                if (parser == null) {
                    synchronized (Document2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

    public static Document2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        Document2 defaultInstance = new Document2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Document2.class, defaultInstance);
    }

    /**
     * Because the entry lives in a nested class, it is built only when that class is first used,
     * which happens when dynamicMethod builds the field table.
     */
    public static final class IdToImageHolder {
        /**
         * Key and value are typed on the wire as STRING and MESSAGE, and ImageResource's shared
         * default stands in for a value missing from an entry.
         */
        public static final MapEntryLite<String, ImageResource> idToImageEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, ImageResource.getSharedDefaultInstance());
    }
}
