package app.text.layout;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import app.watch.TreePrinter;

/**
 * TextNode is a segment of text that can be measured, truncated
 * and drawn along a path with a styled paint.
 */
public abstract class TextNode {

  /**
   * Draw the TextNode at the given startX position.
   *
   * @param c canvas to draw on.
   * @param clipPath path to draw the text along.
   * @param startX starting x position
   * @param availableWidth available width to draw
   * @param visibilityRatio visibility (0.0 ~ 1.0)
   * @param paint styled paint can be used to draw with different style.
   * @return total advance (i.e. distance moved) caused by drawing
   */
  public abstract float draw(Canvas c,
                             Path clipPath,
                             float startX,
                             float availableWidth,
                             float visibilityRatio,
                             StyledPaint paint);

  /**
   * Writes this node's state to the printer, one entry per line.
   */
  public abstract void dump(TreePrinter printer);

  /**
   * The default is a fresh empty rect, so measure() adds zero width and zero height for nodes that
   * keep it.
   */
  public Rect getBounds() {
    return new Rect();
  }

  /**
   * It measures the TextNode with availableWidth.
   * If a TextNode can fit in the given availableWidth, it returns fitWidth for fit limitedText.
   * Or it returns negative value when it's not possible to fit it.
   * TextNode can define how to show ellipsis with limitedText.
   * @param textPaint styled paint
   * @param availableWidth available width for the TextNode
   * @return fitWidth for fit limitedText, or return negative value when it can't fit it.
   */
  public int fitWidth(StyledPaint textPaint, int availableWidth) {
    // The default reports a zero-width fit. measure() treats any non-negative result as a fit, so
    // such a node always ends the backward search.
    return 0;
  }

  /**
   * Ask the textNode to handle ellipsis if it wants. TextNode can choose to ignore it.
   */
  public void setTruncated(boolean truncated) {
  }

  /**
   * {@code measure()} calls it before calling {@code fitWidth()}
   * @param textPaint styled paint to measure with
   */
  public void prepare(StyledPaint textPaint) {
  }
}
