/*
 * Defines a protobuf-lite message of seven optional style fields (size, italic, underline, color,
 * weight, letter spacing and variant), with the hooks the runtime calls to create, parse and
 * describe it. The class-load block builds and registers the default instance, in which every
 * field is null. Builders and the parser start from that instance. The parser is created once
 * under the class lock and shared by all callers.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class TextStyle extends GeneratedMessageLite<TextStyle, TextStyle.TextStyleBuilder> implements MessageLiteOrBuilder {
    /**
     * Numbers run size 1, italic 2, underline 3, color 4, weight 5, letterSpacing 6, variant 7.
     * This matches the name order in BUILD_MESSAGE_INFO.
     */
    public static final int COLOR_FIELD_NUMBER = 4;
    private static final TextStyle DEFAULT_INSTANCE;
    public static final int ITALIC_FIELD_NUMBER = 2;
    public static final int LETTER_SPACING_FIELD_NUMBER = 6;
    private static volatile Parser<TextStyle> PARSER;
    public static final int SIZE_FIELD_NUMBER = 1;
    public static final int UNDERLINE_FIELD_NUMBER = 3;
    public static final int VARIANT_FIELD_NUMBER = 7;
    public static final int WEIGHT_FIELD_NUMBER = 5;
    /**
     * Each field is a message reference left null until set.
     */
    private ArgbColor color_;
    private BoolValue2 italic_;
    private Scale letterSpacing_;
    private FloatValue size_;
    private BoolValue2 underline_;
    private IntValue3 variant_;
    private IntValueB weight_;

    static {
        TextStyle instance = new TextStyle();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(TextStyle.class, instance);
    }

    // Answers the protobuf-lite runtime's requests for this message type.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        Parser parser;
        switch (methodToInvoke) {
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
            case NEW_BUILDER: {
                return new TextStyle.TextStyleBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                // Seven names in field-number order, and each must match a declared field name.
                return GeneratedMessageLite.newMessageInfo(TextStyle.DEFAULT_INSTANCE, "", new Object[]{"size_", "italic_", "underline_", "color_", "weight_", "letterSpacing_", "variant_"});
            }
            case GET_DEFAULT_INSTANCE: {
                return TextStyle.DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                parser = TextStyle.PARSER;
                // Check without the lock. Once the first parser is stored, calls return here
                // without synchronizing.
                if(parser == null) {
                    synchronized(TextStyle.class) {
                        parser = TextStyle.PARSER;
                        if(parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(TextStyle.DEFAULT_INSTANCE);
                            // The volatile write publishes the fully built parser to threads using
                            // the unlocked check.
                            TextStyle.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case NEW_MUTABLE_INSTANCE: {
                // A blank instance with all seven fields null, for the runtime to fill.
                return new TextStyle();
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public static TextStyle getDefaultInstance() {
        return TextStyle.DEFAULT_INSTANCE;
    }


    public static final class TextStyleBuilder extends GeneratedMessageLite.Builder<TextStyle, TextStyle.TextStyleBuilder> implements MessageLiteOrBuilder {
        /**
         * The argument is ignored and may be null.
         */
        public TextStyleBuilder(LayoutProtoMarker arg1) {
            this();
        }

        public TextStyleBuilder() {
            super(TextStyle.getDefaultInstance());
        }
    }

}
