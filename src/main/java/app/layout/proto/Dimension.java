/*
 * Defines a protobuf lite message that holds at most one of three size forms as a oneof: a linear
 * value, an expanded form or a wrapped form. inner_ carries the chosen alternative and innerCase_
 * carries its field number. The library reads and writes that pair through the field table built
 * in dynamicMethod. Other messages embed it, for example as a container's width and height.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Dimension extends GeneratedMessageLite<Dimension, Dimension.Builder> implements MessageLiteOrBuilder {
    public static final int EXPANDED_DIMENSION_FIELD_NUMBER = 2;
    public static final int LINEAR_DIMENSION_FIELD_NUMBER = 1;
    private static final Dimension DEFAULT_INSTANCE;
    private static volatile Parser<Dimension> PARSER = null;
    public static final int WRAPPED_DIMENSION_FIELD_NUMBER = 3;
    /**
     * Zero means no alternative is set. Once parsing meets field 1, this becomes 1 and inner_
     * holds the LINEAR_DIMENSION value. A later alternative on the wire replaces the earlier one.
     */
    private int innerCase_ = 0;
    private Object inner_;

    public static final class Builder extends GeneratedMessageLite.Builder<Dimension, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(Dimension.getDefaultInstance());
        }

        public Builder(DimensionSwitchMapHolder marker) {
            this();
        }
    }

    @Override // GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Dimension();
            case NEW_BUILDER:
                return new Builder(null);
            case BUILD_MESSAGE_INFO:
                // Names the oneof value and case fields first, then the message classes for its
                // alternatives.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"inner_", "innerCase_", LinearValue.class, Expanded.class, EmptyMessage.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The local copy means the volatile field is read only once on the common path
                // where the parser already exists.
                Parser<Dimension> parser = PARSER;
                if (parser == null) {
                    synchronized (Dimension.class) {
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

    public static Dimension getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        Dimension defaultInstance = new Dimension();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Dimension.class, defaultInstance);
    }
}
