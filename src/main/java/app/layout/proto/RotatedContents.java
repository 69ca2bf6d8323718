/*
 * Protobuf Lite message pairing a Widget content with a BoolValue2 rotateContents message.
 * dynamicMethod gives the runtime new instances, builders, schema info from the two field names,
 * the registered default instance and a lazily created parser. Builders begin from the default
 * instance made in the static block.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class RotatedContents extends GeneratedMessageLite<RotatedContents, RotatedContents.Builder> implements MessageLiteOrBuilder {
    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RotatedContents();
            case NEW_BUILDER:
                return new Builder(null);
            case BUILD_MESSAGE_INFO: {
                // These names must match the private fields below, so renaming a field means
                // editing this array too.
                Object[] objects = new Object[]{"content_", "rotateContents_"};
                String info = "";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<RotatedContents> oldParser = PARSER;
                if (oldParser == null) {
                    synchronized (RotatedContents.class) {
                        oldParser = PARSER;
                        if (oldParser == null) {
                            // The lock and the second null check stop concurrent first callers
                            // from each creating a parser; the volatile field publishes the
                            // finished one.
                            PARSER = oldParser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return oldParser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<RotatedContents, Builder> implements MessageLiteOrBuilder {
        // Accessor constructor; the argument is ignored.
        public Builder(LayoutSwitchMap unused) {
            this();
        }

        public Builder() {
            super(RotatedContents.getDefaultInstance());
        }
    }

    public static final int CONTENT_FIELD_NUMBER = 1;
    /**
     * Both fields are message references with no initializer, so they stay null until set or
     * parsed.
     */
    private Widget content_;

    public static final int ROTATE_CONTENTS_FIELD_NUMBER = 2;
    private BoolValue2 rotateContents_;

    private static final RotatedContents DEFAULT_INSTANCE;


    static {
        DEFAULT_INSTANCE = new RotatedContents();
        // Registration lets the runtime find this default instance by class, for example when it
        // builds the RotatedContents member of a ContentItem.
        GeneratedMessageLite.registerDefaultInstance(RotatedContents.class, DEFAULT_INSTANCE);
    }

    public static RotatedContents getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<RotatedContents> PARSER;
}
