package app.provider;

/**
 * Marker type of a source of watch-face instances; it declares no members.
 */
public interface InstanceSource {
}
