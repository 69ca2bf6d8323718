/*
 * Protobuf Lite message carrying two string fields and a string-keyed map of TypedValue2 messages.
 * dynamicMethod answers the runtime's requests for instances, builders, schema info, the default
 * instance and a lazily built parser. In the schema objects the map field is followed by its
 * default entry, which gives the runtime the map's key and value types. The default instance is
 * registered when the class loads, and builders start from it.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat.FieldType;

public final class ClassExtras extends GeneratedMessageLite<ClassExtras, ClassExtras.Builder> implements MessageLiteOrBuilder {
    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ClassExtras();
            case NEW_BUILDER:
                return new Builder(null);
            case BUILD_MESSAGE_INFO: {
                // Order matters here: the map's default entry must come right after the map field
                // name it describes.
                Object[] objects = new Object[]{
                        "packageName_",
                        "className_",
                        "keyToExtra_",
                        KeyToExtraDefaults.keyToExtraDefaultEntry
                };
                String info = "";
                return newMessageInfo(DEFAULT_INSTANCE,
                        info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<ClassExtras> oldParser = PARSER;
                if (oldParser == null) {
                    synchronized (ClassExtras.class) {
                        oldParser = PARSER;
                        if (oldParser == null) {
                            // Built only on the first GET_PARSER request; later calls return the
                            // same instance.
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

    public static final class Builder extends GeneratedMessageLite.Builder<ClassExtras, Builder> implements MessageLiteOrBuilder {
        // Accessor constructor; the argument is ignored.
        public Builder(ActionSwitchMap unused) {
            this();
        }

        public Builder() {
            super(ClassExtras.getDefaultInstance());
        }
    }

    public static final class KeyToExtraDefaults {
        /**
         * Describes entries of keyToExtra_ as string keys and message values, with defaults used
         * for a key or value that an entry does not carry.
         */
        public static final MapEntryLite<String, TypedValue2> keyToExtraDefaultEntry =
                MapEntryLite.newDefaultInstance(
                        FieldType.STRING,
                        "",
                        FieldType.MESSAGE,
                        TypedValue2.getDefaultInstance());
    }

    public static final int PACKAGE_NAME_FIELD_NUMBER = 1;
    /**
     * String fields start non-null, so an unset name reads as empty rather than null.
     */
    private String packageName_ = "";

    public static final int CLASS_NAME_FIELD_NUMBER = 2;
    private String className_ = "";

    public static final int KEY_TO_EXTRA_FIELD_NUMBER = 3;
    /**
     * Starts as the shared immutable empty map, which has to be replaced by a mutable copy before
     * any entry can be added.
     */
    private com.google.protobuf.MapFieldLite<
            String, TypedValue2> keyToExtra_ = com.google.protobuf.MapFieldLite.emptyMapField();
    private static final ClassExtras DEFAULT_INSTANCE;


    static {
        DEFAULT_INSTANCE = new ClassExtras();
        GeneratedMessageLite.registerDefaultInstance(ClassExtras.class, DEFAULT_INSTANCE);
    }

    public static ClassExtras getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ClassExtras> PARSER;
}
