/*
 * Extends Paint with a style key and a copy of the shadow layer that can be read, compared and
 * copied. Every setShadowLayer call is mirrored into shadow. The copy constructor and copyFrom
 * carry styleKey and shadow across, while set(Paint) resets styleKey to -1.
 */
package app.text.layout;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.Objects;

public class StyledPaint extends Paint {
  /**
   * -1 is the default, and set(Paint) puts it back.
   */
  public int styleKey = -1;
  /**
   * Final and updated field by field by copyShadow, so each paint keeps its own ShadowParams
   * object.
   */
  public final ShadowParams shadow = new StyledPaint.ShadowParams();

  public StyledPaint(){
    super();
  }

  public StyledPaint(int flags) {
    super(flags);
  }

  public StyledPaint(StyledPaint p) {
    super(p);
    styleKey = p.styleKey;
    copyShadow(p.shadow);
  }

  public void copyFrom(StyledPaint p) {
    super.set(p);

    // the ColorFilter is cleared and then set explicitly from the source
    setColorFilter(null);
    setColorFilter(p.getColorFilter());

    styleKey = p.styleKey;
    copyShadow(p.shadow);
  }

  @Override
  public void set(Paint src) {
    super.set(src);
    styleKey = -1;
    // A plain Paint source carries no ShadowParams, so the shadow returns to defaults: zero radius
    // and offsets, transparent color.
    copyShadow(src instanceof StyledPaint ? ((StyledPaint) src).shadow : new ShadowParams());
  }

  private void copyShadow(ShadowParams s) {
    shadow.radius = s.radius;
    shadow.dx = s.dx;
    shadow.dy = s.dy;
    shadow.color = s.color;
  }

  @Override
  public void setShadowLayer(float radius, float dx, float dy, int color) {
    // The platform layer is set first, then mirrored, so shadow records the last values passed.
    super.setShadowLayer(radius, dx, dy, color);
    shadow.radius = radius;
    shadow.dx = dx;
    shadow.dy = dy;
    shadow.color = color;
  }

  public void setStyleKey(int styleKey) {
    this.styleKey = styleKey;
  }

  public static class ShadowParams {
    public float radius = 0f;
    public float dx = 0f;
    public float dy = 0f;
    public int color = Color.TRANSPARENT;

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof ShadowParams)) {
        return false;
      }
      ShadowParams o = (ShadowParams)obj;
      // Float.compare treats NaN as equal to itself and 0.0 as distinct from -0.0, which matches
      // the boxed floats hashed by hashCode.
      return Float.compare(radius, o.radius) == 0 &&
              Float.compare(dx, o.dx) == 0 &&
              Float.compare(dy, o.dy) == 0 &&
              color == o.color;
    }

    @Override
    public int hashCode() {
      return Objects.hash(radius, dx, dy, color);
    }
  }
}
