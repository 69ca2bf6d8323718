package app.model;

/**
 * Base type of the model events; it declares no members.
 */
public class BaseEvent {
}
