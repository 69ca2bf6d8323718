/*
 * Defines a protobuf-lite message that holds one of three alternatives in a oneof: a LinearValue,
 * an Expanded or an AspectRatio, with field numbers 1 to 3. inner_ stores the chosen message and
 * innerCase_ records which alternative it is; the runtime wires the two together through the
 * BUILD_MESSAGE_INFO array. dynamicMethod also returns new instances, builders, the default
 * instance registered in the static block, and a parser that is created once and then cached.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Dimension2 extends
        GeneratedMessageLite<
                Dimension2, Dimension2.DimensionBuilder>
        implements
        MessageLiteOrBuilder {

    /**
     * Stays 0 until an alternative is set. Setting a different alternative replaces the previous
     * one, so only one is held at a time.
     */
    private int innerCase_ = 0;
    private java.lang.Object inner_;

    public static final int LINEAR_DIMENSION_FIELD_NUMBER = 1;

    public static final int EXPANDED_DIMENSION_FIELD_NUMBER = 2;

    public static final int PROPORTIONAL_DIMENSION_FIELD_NUMBER = 3;

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Dimension2();
            }
            case NEW_BUILDER: {
                return new DimensionBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                // After the value and case field names, the member classes are listed in the same
                // order as the three field-number constants above.
                java.lang.Object[] objects = new java.lang.Object[]{
                        "inner_",
                        "innerCase_",
                        LinearValue.class,
                        Expanded.class,
                        AspectRatio.class,
                };
                java.lang.String info =
                        "";
                return GeneratedMessageLite.newMessageInfo(
                        DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Dimension2> parser =
                        PARSER;
                if (parser == null) {
                    synchronized (Dimension2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            // Always returns 1, so initialisation checks on this message pass without inspecting
            // any of its fields.
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final Dimension2 DEFAULT_INSTANCE;

    private volatile static Parser<Dimension2> PARSER;

    static {
        Dimension2 defaultInstance = new Dimension2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                Dimension2.class, defaultInstance);
    }

    public static Dimension2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class DimensionBuilder extends
            GeneratedMessageLite.Builder<
                    Dimension2,
                    DimensionBuilder>
            implements
            MessageLiteOrBuilder {
        // The argument is ignored; delegates to the no-arg constructor.
        public DimensionBuilder(EnumSwitchMapC switchMap) {
            this();
        }

        /**
         * The builder works on a copy derived from DEFAULT_INSTANCE, which must already exist; the
         * static initialiser guarantees this before any constructor can run.
         */
        public DimensionBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

}
