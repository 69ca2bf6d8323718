/*
 * Defines a protobuf-lite message grouping five optional modifier messages (clickable, semantics,
 * padding, border and background) with the runtime hooks for it. The static block creates and
 * registers the default instance, in which all five fields are null, meaning unset. Builders and
 * the parser start from that instance. The parser is made once under a class lock and reused.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ModifierSet extends GeneratedMessageLite<ModifierSet, ModifierSet.ModifierSetBuilder> implements MessageLiteOrBuilder {
    /**
     * Field numbers run 1 to 5 as clickable, semantics, padding, border, background. The field
     * list in BUILD_MESSAGE_INFO follows the same order.
     */
    public static final int BACKGROUND_FIELD_NUMBER = 5;
    public static final int BORDER_FIELD_NUMBER = 4;
    public static final int CLICKABLE_FIELD_NUMBER = 1;
    private static final ModifierSet DEFAULT_INSTANCE;
    public static final int PADDING_FIELD_NUMBER = 3;
    private static volatile Parser<ModifierSet> PARSER;
    public static final int SEMANTICS_FIELD_NUMBER = 2;
    /**
     * Message fields stay null until set, since no constructor assigns them.
     */
    private ColoredCorner background_;
    private Stroke border_;
    private Clickable clickable_;
    private Padding padding_;
    private Semantics semantics_;

    static {
        ModifierSet instance = new ModifierSet();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(ModifierSet.class, instance);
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
                return new ModifierSet.ModifierSetBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                // Five names in field-number order. Renaming a field without changing its string
                // here breaks the runtime's lookup by name.
                return GeneratedMessageLite.newMessageInfo(ModifierSet.DEFAULT_INSTANCE, "", new Object[]{"clickable_", "semantics_", "padding_", "border_", "background_"});
            }
            case GET_DEFAULT_INSTANCE: {
                return ModifierSet.DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                parser = ModifierSet.PARSER;
                if(parser == null) {
                    synchronized(ModifierSet.class) {
                        parser = ModifierSet.PARSER;
                        if(parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(ModifierSet.DEFAULT_INSTANCE);
                            // Stored only after the parser is fully built. The volatile write
                            // makes it visible to the unlocked read above.
                            ModifierSet.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case NEW_MUTABLE_INSTANCE: {
                // A fresh instance with all fields null, which the runtime fills during parsing.
                return new ModifierSet();
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public static ModifierSet getDefaultInstance() {
        return ModifierSet.DEFAULT_INSTANCE;
    }


    public static final class ModifierSetBuilder extends GeneratedMessageLite.Builder<ModifierSet, ModifierSet.ModifierSetBuilder> implements MessageLiteOrBuilder {
        /**
         * The argument is unused, and NEW_BUILDER passes null.
         */
        public ModifierSetBuilder(ModifierProtoMarker arg1) {
            this();
        }

        public ModifierSetBuilder() {
            super(ModifierSet.getDefaultInstance());
        }
    }

}
