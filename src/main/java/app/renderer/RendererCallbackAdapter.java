/*
 * Holds the renderer that M passes to the engine as its callback; it adds no methods of its own.
 */
package app.renderer;

public final class RendererCallbackAdapter implements WatchFaceEngine.RendererCallback{
    public final CanvasWatchFaceRenderer renderer;
    public RendererCallbackAdapter(CanvasWatchFaceRenderer renderer) { this.renderer = renderer; }
}
