/*
 * Defines the top-level protobuf lite message for a layout, which holds one root Widget. parseFrom
 * is the entry point: it decodes bytes against the registered default instance. The root Widget,
 * with whatever containers and children it holds, is then parsed recursively through the sibling
 * messages' field tables. Requests that dynamicMethod does not recognize throw
 * UnsupportedOperationException.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Layout extends GeneratedMessageLite<Layout, Layout.Builder> implements MessageLiteOrBuilder {
    private static final Layout DEFAULT_INSTANCE;
    private static volatile Parser<Layout> PARSER = null;
    public static final int ROOT_FIELD_NUMBER = 1;
    /**
     * Stays null until a root is parsed or set, so a layout decoded from empty bytes has no root
     * widget.
     */
    private Widget root_;

    public static final class Builder extends GeneratedMessageLite.Builder<Layout, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(Layout.getDefaultInstance());
        }

        public Builder(LayoutSwitchMapHolder marker) {
            this();
        }
    }

    @Override // GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Layout();
            case NEW_BUILDER:
                return new Builder(null);
            case BUILD_MESSAGE_INFO:
                // root_ is the only field, so the table has one entry, for field number 1.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"root_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Layout> parser = PARSER;
                if (parser == null) {
                    synchronized (Layout.class) {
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

    public static Layout getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Rejects bytes that are not a valid encoding by throwing InvalidProtocolBufferException; this
     * includes any nested widget that fails to decode.
     */
    public static Layout parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    static {
        Layout defaultInstance = new Layout();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Layout.class, defaultInstance);
    }
}
