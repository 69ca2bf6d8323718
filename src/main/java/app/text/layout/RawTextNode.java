/*
 * Measures, truncates and draws one string along a path. prepare fills bounds from the paint's
 * text width and font metrics. fitWidth records in limitedText the prefix that fits a width and
 * raises truncated. draw breaks the text to its width, widened to the prefix width when that is
 * larger, draws that prefix and returns its advance.
 */
package app.text.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import app.logging.WatchfaceLogger;
import app.renderer.DebugFlags;
import app.watch.TreePrinter;

/**
 * RawTextNode is a singular piece of text.
 */
public class RawTextNode extends TextNode {
  public String text;
  public Rect bounds = new Rect();
  public Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
  /**
   * Set by fitWidth to the prefix that fits, or null when the whole text fits or nothing does.
   */
  public String limitedText = null;
  /**
   * breakText writes the measured width of the fitting prefix into slot 0, so one element is
   * enough.
   */
  public float[] advances = new float[1];
  /**
   * Raised by fitWidth on truncation and cleared by draw, which logs widths while it is set.
   */
  public boolean truncated = false;

  public RawTextNode(String t) {
    text = t;
  }

  @Override
  public float draw(Canvas c,
                    Path clipPath,
                    float startX,
                    float availableWidth,
                    float visibilityRatio,
                    StyledPaint paint) {
    float ellipsisAdvance = 0;
    float candidateAvailWidth = availableWidth;

    if (limitedText != null) {
      ellipsisAdvance = paint.measureText(limitedText);
      // When the fitted prefix is wider than the width given, the width is raised to it so the
      // prefix fitWidth chose is still drawn whole.
      if (Float.compare(ellipsisAdvance, candidateAvailWidth) > 0) {
        if (truncated) {
          WatchfaceLogger.info("RawTextNode", "given width:" + availableWidth + " is smaller than limitedTextWidth:" + ellipsisAdvance);
        }
        candidateAvailWidth = ellipsisAdvance;
      } else {
        truncated = false;
      }
    }
    int advanceNum = paint.breakText(text, true, candidateAvailWidth, advances);

    c.drawTextOnPath(text.substring(0, advanceNum), clipPath, startX, 0, paint);
    if (truncated) {
      truncated = false;
      WatchfaceLogger.info("RawTextNode", "num:" + advanceNum + " advance:" + advances[0] + " availableWidth:" + candidateAvailWidth);
    }

    // The measured prefix width, e.g. 40.5 for a prefix fitting in 42, lets the caller move startX
    // past this node.
    return advances[0];
  }
  @Override
  public void dump(TreePrinter printer) {
    if (DebugFlags.DEBUG) {
      printer.println("RawTextNode text:" + text);
      if (limitedText != null) {
        printer.println("limitedText:" + limitedText);
      }
    } else {
      printer.println("RawTextNode text.length:" + text.length());
      if (limitedText != null) {
        printer.println("limitedText.length:" + limitedText.length());
      }
    }
  }

  @Override
  public int fitWidth(StyledPaint textPaint, int availableWidth) {
    // A count of 0 means not one character fits and the result stays -1; a count equal to the
    // length clears limitedText.
    int fitNum = textPaint.breakText(text, true, availableWidth, advances);
    int fitWidth = -1;

    if (fitNum > 0) {
      if (text.length() == fitNum) {
        limitedText = null;
      } else {
        limitedText = text.substring(0, fitNum);
        truncated = true;
      }
      // Rounded up, so a prefix measuring 37.2 reports 38.
      fitWidth = (int)Math.ceil(advances[0]);
    } else {
      limitedText = null;
    }
    return fitWidth;
  }

  @Override
  public void prepare(StyledPaint textPaint) {
    bounds.left = 0;
    bounds.right = (int)Math.ceil(textPaint.measureText(text));
    textPaint.getFontMetrics(fontMetrics);
    // Ascent is negative, so top sits above the baseline while bottom is the rounded-up descent
    // below it.
    bounds.top = (int)Math.floor(fontMetrics.ascent);
    bounds.bottom = (int)Math.ceil(fontMetrics.descent);
  }

  @Override
  public final Rect getBounds() {
    return bounds;
  }
}
