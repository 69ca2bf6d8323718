package app.layout.proto;

// Marker type of the Builders' accessor constructor (the proto file's synthetic holder class); never instantiated.
public class LayoutSwitchMapHolder {
}
