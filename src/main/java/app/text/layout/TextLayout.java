package app.text.layout;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Stack;

import app.watch.TreePrinter;

/**
 * TextLayout helps you to handle long text. It renders clipped text when the text width is greater than the given
 * max layout width.
 * @see TextNode
 */
public class TextLayout {
  public ArrayList<TextNode> nodes;
  /**
   * Null means not measured yet. measure() only works while this is null, so reset() must run
   * before measuring again.
   */
  public Rect bounds = null;
  public Rect limitedBounds = null;
  public TextNode ellipsis = new RawTextNode("...");
  /**
   * Index of the node after which the ellipsis goes, or -1 when nothing is clipped.
   */
  public int overflowIndex = -1;
  public StyledPaint paint = new app.text.layout.StyledPaint();

  public TextLayout() {
    nodes = new ArrayList<>();
  }

  /**
   * Calculate the bounds used to render well even when the bounds are bigger than the max layout width. When it will
   * be clipped, it needs others to be calculated, and they will be saved for the next render.
   * @param textPaint textPaint contains style to measure
   * @param maxLayoutWidth maximum width before the text is clipped, or -1 for no limit
   * @param visible if visible is true, ellipsis will be added
   */
  public void measure(final StyledPaint textPaint, final int maxLayoutWidth, final boolean visible) {
    if (bounds == null) {
      bounds = new Rect();
      int availableWidth;
      int overflowAvailableWidth;
      StyledPaint measurePaint = new StyledPaint(textPaint);
      overflowIndex = -1;

      Stack<Integer> ellipsisAdvances = new Stack();
      Stack<TextNode> calculatedTextrect = new Stack();
      ellipsis.prepare(measurePaint);
      // Holds only the ellipsis width, which the backward search reads with peek().
      ellipsisAdvances.push(ellipsis.getBounds().width());

      for (int i = 0; i < nodes.size(); ++i) {
        TextNode node = nodes.get(i);
        int newTop, newBottom;
        Rect textRect;

        node.prepare(measurePaint);
        textRect = node.getBounds();

        // accumulation of width, measure width of span
        bounds.right += textRect.width();

        // find min-top and max-bottom values for accurate rectF of canvas
        newTop = textRect.top;
        newBottom = textRect.bottom;
        // bounds starts at 0,0, so top stays at or above 0 and bottom at or below 0, keeping the
        // baseline inside.
        bounds.top = Math.min(bounds.top, newTop);
        bounds.bottom = Math.max(bounds.bottom, newBottom);

        // check if it needs to be clipped
        if (maxLayoutWidth != -1 && overflowIndex == -1) {
          // The first node whose running right edge passes the limit. limitedBounds copies the
          // bounds through that node; for example, widths 40, 50, 30 with a limit of 80 give index
          // 1 and right edge 90.
          if (bounds.right > maxLayoutWidth) {
            overflowIndex = i;
            this.limitedBounds = new Rect(this.bounds);
          }
        }
      }

      if (overflowIndex != -1) {
        overflowAvailableWidth = this.limitedBounds.width();
        if (!calculatedTextrect.empty()) {
          calculatedTextrect.peek().prepare(measurePaint);
        }

        // Walks back from the overflow node, dropping one node's width at a time, until a node can
        // fit in the remaining room next to the ellipsis.
        for (int i = overflowIndex; i >= 0; --i) {
          TextNode node = nodes.get(i);
          Rect textRect = node.getBounds();
          int ellipsisAdvance = 0;
          int fitWidth = -1;

          overflowAvailableWidth -= textRect.width();
          if (visible) {
            ellipsisAdvance = ellipsisAdvances.peek();
          }
          // Room for node i; for example, a limit of 80, 40 before the node and an ellipsis of 9
          // leave 31.
          availableWidth = maxLayoutWidth - overflowAvailableWidth - ellipsisAdvance;
          // A negative value means the earlier nodes plus the ellipsis already pass the limit, so
          // this node is skipped.
          if (availableWidth >= 0) {
            fitWidth = node.fitWidth(measurePaint, availableWidth);
          }
          // On a fit, the right edge is the earlier width plus the fit plus the ellipsis, for
          // example 40 + 30 + 9 = 79. If no node fits, overflowIndex and limitedBounds keep their
          // first-pass values.
          if (fitWidth >= 0) {
            overflowIndex = i;
            overflowAvailableWidth += fitWidth + ellipsisAdvance;
            this.limitedBounds.right = overflowAvailableWidth;
            ellipsis.prepare(measurePaint);
            break;
          }
        }
      }
    }
  }

  public void reset() {
    // Clears only the layout results. limitedText and truncated inside the nodes stay as they are.
    bounds = null;
    limitedBounds = null;
    overflowIndex = -1;
  }

  /**
   * Draw text nodes with style, up to the available width. When the overflow node is reached, the ellipsis is drawn
   * if visible is true.
   * @param c canvas to draw
   * @param clipPath path to draw the text along
   * @param startX x position of text from canvas
   * @param availableWidth largest width to render without clipping
   * @param visibilityRatio ratio applied to the ellipsis width
   * @param textPaint textPaint contains style to render
   * @param visible if visible is true, rendered with ellipsis
   */
  public void draw(Canvas c,
                   Path clipPath,
                   float startX,
                   float availableWidth,
                   float visibilityRatio,
                   final StyledPaint textPaint,
                   final boolean visible) {
    // Reuses one paint per layout, so no Paint is allocated per draw.
    paint.copyFrom(textPaint);
    for (int i = 0; (i < nodes.size()); ++i) {
      TextNode node = nodes.get(i);
      float adv = 0;
      // At the overflow node, the scaled ellipsis width is held back; for example, an ellipsis of
      // 9 at ratio 0.5 reserves 4.5.
      if (visible && overflowIndex == i) {
        availableWidth -= ellipsis.getBounds().width() * visibilityRatio;
      }
      adv = node.draw(c, clipPath, startX, availableWidth, visibilityRatio, paint);
      startX += adv;
      availableWidth -= adv;

      if (overflowIndex == i) {
        if (visible) {
          // Gives the reservation back for the ellipsis's own draw.
          availableWidth += ellipsis.getBounds().width() * visibilityRatio;
          ellipsis.draw(c, clipPath, startX, availableWidth, visibilityRatio, paint);
        }
        // Stops the loop after the overflow node, whether or not an ellipsis is drawn.
        availableWidth = 0;
      }

      if (availableWidth <= 0) {
        break;
      }
    }
  }

  public void dump(TreePrinter printer) {
    printer.println("bounds:" + bounds + " boundsLimited:" + limitedBounds);
    printer.println("textNodes:");
    printer.pushIndent();
    for (int i = 0; i < nodes.size(); ++i) {
      printer.printLines("[" + i + "]:");
      printer.pushIndent();
      nodes.get(i).dump(printer);
      printer.popIndent();
    }
    printer.popIndent();
  }

  /**
   * The arguments only matter on the first call after reset(). Later calls return the stored
   * rects.
   */
  public Rect getBoundsLimited(final StyledPaint textPaint, final int maxLayoutWidth, final boolean visible) {
    if (bounds == null) {
      measure(textPaint, maxLayoutWidth, visible);
    }
    if (limitedBounds != null) {
      return limitedBounds;
    } else {
      return bounds;
    }
  }

  public Rect getBounds(final StyledPaint textPaint, final int maxLayoutWidth, final boolean visible) {
    if (bounds == null) {
      measure(textPaint, maxLayoutWidth, visible);
    }
    return bounds;
  }
  public void setTruncated(boolean truncated) {
    for (TextNode node : nodes) {
      node.setTruncated(truncated);
    }
  }
}
