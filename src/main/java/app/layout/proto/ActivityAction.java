package app.layout.proto;

public final class ActivityAction extends a2.z_2<ActivityAction, ActivityAction.ActivityActionBuilder> implements a2.t0_2 {
    public static final int ANDROID_ACTIVITY_FIELD_NUMBER = 1;
    private static final ActivityAction DEFAULT_INSTANCE;
    private static volatile a2.a1_2<ActivityAction> PARSER;
    private ClassExtras androidActivity_;

    static {
        ActivityAction instance = new ActivityAction();
        DEFAULT_INSTANCE = instance;
        a2.z_2.G(ActivityAction.class, instance);
    }

    // Answers the protobuf-lite runtime's requests for this message type.
    @Override
    public final Object u(a2.z_2.f_2 methodToInvoke, Object arg1, Object arg2) {
        a2.a1_2 parser;
        switch (methodToInvoke) {
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
            case NEW_BUILDER: {
                return new ActivityAction.ActivityActionBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                return a2.z_2.C(ActivityAction.DEFAULT_INSTANCE, "", new Object[]{"androidActivity_"});
            }
            case GET_DEFAULT_INSTANCE: {
                return ActivityAction.DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                parser = ActivityAction.PARSER;
                if(parser == null) {
                    synchronized(ActivityAction.class) {
                        parser = ActivityAction.PARSER;
                        if(parser == null) {
                            parser = new a2.z_2.b_2<>(ActivityAction.DEFAULT_INSTANCE);
                            ActivityAction.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case NEW_MUTABLE_INSTANCE: {
                return new ActivityAction();
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public static ActivityAction getDefaultInstance() {
        return ActivityAction.DEFAULT_INSTANCE;
    }


    public static final class ActivityActionBuilder extends a2.z_2.a_2<ActivityAction, ActivityAction.ActivityActionBuilder> implements a2.t0_2 {
        public ActivityActionBuilder(ActionProtoMarker arg1) {
            this();
        }

        public ActivityActionBuilder() {
            super(ActivityAction.getDefaultInstance());
        }
    }

}
