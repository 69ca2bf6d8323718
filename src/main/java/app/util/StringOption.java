package app.util;

/**
 * Marker type of the string option values (StringUtils.NONE); it declares no members.
 */
public interface StringOption {
}
