/*
 * Declares a final subclass of BaseEvent that adds no fields or methods, so all its state and
 * behavior come from BaseEvent.
 */
package app.model;

public final class PreviewEvent extends BaseEvent {}
