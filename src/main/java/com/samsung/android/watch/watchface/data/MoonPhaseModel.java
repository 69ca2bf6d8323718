/*
 * Computes the times of the moon's phase events around a given instant and turns that instant into
 * a phase position, index and localized name for listeners. updatePhase is the entry point,
 * reached through refresh only while listeners exist. When the instant leaves the cached span, it
 * calls updatePhaseTimestamps, which fills phaseTimestamps through computePhaseTime; each of those
 * calls sums the two correction tables and the planetary terms. The timestamp array, the last
 * query time and the current index are kept across calls and decide whether work is skipped,
 * recomputed or announced. onCreate zeroes the span, so the next positive instant forces a
 * recompute.
 */
package com.samsung.android.watch.watchface.data;

import android.content.Context;

import app.logging.WatchfaceLogger;

import app.renderer.MoonPhaseStrings;

public class MoonPhaseModel extends BaseModel {
  // New and full moon corrections: new moon amplitude, full moon amplitude, power of E,
  // then the multipliers of F, M, M' and Omega.
  public static final double[][] LONGITUDE_TERMS = {{-0.4072, -0.40614, 0.0, 0.0, 0.0, 1.0, 0.0},
      {0.17241, 0.17302, 1.0, 0.0, 1.0, 0.0, 0.0}, {0.01608, 0.01614, 0.0, 0.0, 0.0, 2.0, 0.0},
      {0.01039, 0.01043, 0.0, 2.0, 0.0, 0.0, 0.0}, {0.00739, 0.00734, 1.0, 0.0, -1.0, 1.0, 0.0},
      {-0.00514, -0.00515, 1.0, 0.0, 1.0, 1.0, 0.0}, {0.00208, 0.00209, 2.0, 0.0, 2.0, 0.0, 0.0},
      {-0.00111, -0.00111, 0.0, -2.0, 0.0, 1.0, 0.0}, {-0.00057, -0.00057, 0.0, 2.0, 0.0, 1.0, 0.0},
      {0.00056, 0.00056, 1.0, 0.0, 1.0, 2.0, 0.0}, {-0.00042, -0.00042, 0.0, 0.0, 0.0, 3.0, 0.0},
      {0.00042, 0.00042, 1.0, 2.0, 1.0, 0.0, 0.0}, {0.00038, 0.00038, 1.0, -2.0, 1.0, 0.0, 0.0},
      {-0.00024, -0.00024, 1.0, 0.0, -1.0, 2.0, 0.0}, {-0.00017, -0.00017, 0.0, 0.0, 0.0, 0.0, 1.0},
      {-7e-05, -7e-05, 0.0, 0.0, 2.0, 1.0, 0.0}, {4e-05, 4e-05, 0.0, -2.0, 0.0, 2.0, 0.0},
      {4e-05, 4e-05, 0.0, 0.0, 3.0, 0.0, 0.0}, {3e-05, 3e-05, 0.0, -2.0, 1.0, 1.0, 0.0},
      {3e-05, 3e-05, 0.0, 2.0, 0.0, 2.0, 0.0}, {-3e-05, -3e-05, 0.0, 2.0, 1.0, 1.0, 0.0},
      {3e-05, 3e-05, 0.0, 2.0, -1.0, 1.0, 0.0}, {-2e-05, -2e-05, 0.0, -2.0, -1.0, 1.0, 0.0},
      {-2e-05, -2e-05, 0.0, 0.0, 1.0, 3.0, 0.0}, {2e-05, 2e-05, 0.0, 0.0, 0.0, 4.0, 0.0}};
  // Quarter corrections: amplitude, power of E, then the multipliers of F, M, M' and Omega.
  public static final double[][] LATITUDE_TERMS = {{-0.62801, 0.0, 0.0, 0.0, 1.0, 0.0},
      {0.17172, 1.0, 0.0, 1.0, 0.0, 0.0},
      {-0.01183, 1.0, 0.0, 1.0, 1.0, 0.0}, {0.00862, 0.0, 0.0, 0.0, 2.0, 0.0}, {0.00804, 0.0, 2.0, 0.0, 0.0, 0.0},
      {0.00454, 1.0, 0.0, -1.0, 1.0, 0.0}, {0.00204, 2.0, 0.0, 2.0, 0.0, 0.0},
      {-0.0018, 0.0, -2.0, 0.0, 1.0, 0.0}, {-0.0007, 0.0, 2.0, 0.0, 1.0, 0.0}, {-0.0004, 0.0, 0.0, 0.0, 3.0, 0.0},
      {-0.00034, 1.0, 0.0, -1.0, 2.0, 0.0}, {0.00032, 1.0, 2.0, 1.0, 0.0, 0.0},
      {0.00032, 1.0, -2.0, 1.0, 0.0, 0.0}, {-0.00028, 2.0, 0.0, 2.0, 1.0, 0.0},
      {0.00027, 1.0, 0.0, 1.0, 2.0, 0.0}, {-0.00017, 0.0, 0.0, 0.0, 0.0, 1.0},
      {-5e-05, 0.0, -2.0, -1.0, 1.0, 0.0}, {4e-05, 0.0, 2.0, 0.0, 2.0, 0.0}, {-4e-05, 0.0, 2.0, 1.0, 1.0, 0.0},
      {4e-05, 0.0, 0.0, -2.0, 1.0, 0.0}, {3e-05, 0.0, -2.0, 1.0, 1.0, 0.0}, {3e-05, 0.0, 0.0, 3.0, 0.0, 0.0},
      {2e-05, 0.0, -2.0, 0.0, 2.0, 0.0}, {2e-05, 0.0, 2.0, -1.0, 1.0, 0.0}, {-2e-05, 0.0, 0.0, 1.0, 3.0, 0.0}};
  // Planetary arguments: constant, factor per lunation and, for the first one only, factor of t squared.
  public static final double[][] PLANET_ARGUMENT = {{299.77, 0.107408, -0.009173}, {251.88, 0.016321, 0.0},
      {251.83, 26.651886, 0.0}, {349.42, 36.412478, 0.0}, {84.66, 18.206239, 0.0}, {141.74, 53.303771, 0.0},
      {207.14, 2.453732, 0.0}, {154.84, 7.30686, 0.0}, {34.52, 27.261239, 0.0}, {207.19, 0.121824, 0.0},
      {291.34, 1.844379, 0.0}, {161.72, 24.198154, 0.0}, {239.56, 25.513099, 0.0}, {331.55, 3.592518, 0.0}};
  /**
   * One amplitude per PLANET_ARGUMENT row, matched by index; both arrays have 14 entries, which is
   * the count the planetary loop in computePhaseTime walks.
   */
  public static final double[] PERTURBATION_AMPLITUDE = {0.000325, 0.000165, 0.000164, 0.000126, 0.00011,
      6.2e-05, 6e-05, 5.6e-05, 4.7e-05, 4.2e-05, 4e-05, 3.7e-05, 3.5e-05, 2.3e-05};
  /**
   * Instant of the last update that got past the throttle, in the same seconds as the input.
   */
  public double lastQueryTime;
  /**
   * Five ascending event times, running from one term-0 event to the next in quarter steps;
   * updatePhase reads its segment bounds from these.
   */
  public double[] phaseTimestamps;
  /**
   * Days between the first and last stored event, refreshed only when the span is recomputed.
   */
  public double cycleDays;
  public double phaseDays;
  /**
   * Holds the position on the 0 to 28 scale built in updatePhase, not a 0 to 1 value.
   */
  public double phaseFraction;
  /**
   * Starts at -1 so the first position found always differs and fires the type notifications.
   */
  public int phaseIndex;
  public String phaseName;

  public MoonPhaseModel(Context context, String key) {
    super(context, key);
    this.phaseTimestamps = new double[5];
    this.phaseIndex = -1;
  }

  /**
   * Converts degrees to radians; for example, 90 gives about 1.5708.
   */
  public final double toRadians(double angle) {
    return (angle * 3.141592653589793D) / 180.0D;
  }

  // Time in seconds of the phase event `term` quarters after (last = 1) or before (last = -1) lunation k.
  public final double computePhaseTime(double k, int term, int last) {
    // Rounds k down to a whole lunation, then steps by quarters; with k = 295.2, term 2 with last
    // -1 gives 294.5, and term 3 with last 1 gives 295.75.
    double k2 = Math.floor(k) + (0.25D * last * term);
    // Because updatePhaseTimestamps scaled k by the same 1236.85, t equals its offset day count
    // divided by 36525.
    double t = k2 / 1236.85D;
    double t2 = t * t;
    double t3 = t2 * t;
    double jd =
        2451550.09765D + (29.530588853D * k2) + (0.0001337D * t2) - (1.5E-7D * t3) + (7.3E-10D * t * t3);
    // e scales the terms whose power column is 1 or 2 in the inner loops below.
    double e = 1.0D - (0.002516D * t) - (7.4E-6D * t2);
    double m = normalizeDegrees(2.5534D + (29.10535669D * k2) - (2.18E-5D * t2) - (1.1E-7D * t3));
    double mp =
        normalizeDegrees(201.5643D
                + (385.81693528D * k2)
                + (0.0107438D * t2)
                + (1.239E-5D * t3)
                - (5.8E-8D * t * t3));
    double f =
        normalizeDegrees(160.7108D
                + (390.67050274D * k2)
                - (0.0016341D * t2)
                - (2.27E-6D * t3)
                + (1.1E-8D * t * t3));
    double om = normalizeDegrees(124.7746D - (1.5637558D * k2) + (0.0020691D * t2) + (2.15E-6D * t3));
    // Terms 0, 2 and 4 land on whole or half lunations and use the first table; terms 1 and 3 land
    // on quarter fractions and use the second.
    int mode = (term == 0 || term == 2 || term == 4) ? 0 : 1;
    double corr;
    double adjustment;
    int j;
    if (mode == 0) {
      // Half steps (term 2) read the second amplitude column; whole steps (terms 0 and 4) read the
      // first.
      int column = (term == 2) ? 1 : 0;
      corr = 0.0D;
      j = 0;
      // Both tables have 25 rows, so this bound visits each row.
      while (j < 25) {
        double p = LONGITUDE_TERMS[j][column];
        // Multiplies by e as many times as the power column says, so 0 leaves the amplitude
        // unchanged and 2 gives the amplitude times e squared.
        for (int i = 0; i < LONGITUDE_TERMS[j][2]; i++) {
          p *= e;
        }
        double arg =
            normalizeDegrees((LONGITUDE_TERMS[j][3] * f)
                    + (LONGITUDE_TERMS[j][4] * m)
                    + (LONGITUDE_TERMS[j][5] * mp)
                    + (LONGITUDE_TERMS[j][6] * om));
        corr += p * Math.sin(toRadians(arg));
        j++;
      }
      adjustment = 0.0D;
    } else {
      corr = 0.0D;
      for (j = 0; j < 25; j++) {
        double p = LATITUDE_TERMS[j][0];
        for (int i = 0; i < LATITUDE_TERMS[j][1]; i++) {
          p *= e;
        }
        double arg =
            normalizeDegrees((LATITUDE_TERMS[j][2] * f)
                    + (LATITUDE_TERMS[j][3] * m)
                    + (LATITUDE_TERMS[j][4] * mp)
                    + (LATITUDE_TERMS[j][5] * om));
        corr += p * Math.sin(toRadians(arg));
      }
      // Quarter events add this extra cosine sum on top of the table sum.
      adjustment = 0.00306D;
      adjustment -= 0.00038D * e * Math.cos(toRadians(m));
      adjustment += 0.00026D * Math.cos(toRadians(mp));
      adjustment -= 2.0E-5D * Math.cos(toRadians(mp - m));
      adjustment += 2.0E-5D * Math.cos(toRadians(mp + m));
      adjustment += 2.0E-5D * Math.cos(toRadians(f * 2.0D));
      // True for term 3 forward and term 1 backward, which are exactly the cases where k2 has
      // fraction .75; fraction .25 keeps the sum positive and .75 negates it.
      if ((term == 3) == (last == 1)) {
        adjustment *= -1.0D;
      }
    }
    double totalPeriodic = 0.0D;
    for (int i = 0; i < 14; i++) {
      double arg = PLANET_ARGUMENT[i][0] + (PLANET_ARGUMENT[i][1] * k2);
      // Only the first planetary argument has a nonzero t-squared factor, so only that one gets it
      // added.
      if (i == 0) {
        arg += PLANET_ARGUMENT[i][2] * t2;
      }
      totalPeriodic += Math.sin(toRadians(normalizeDegrees(arg))) * PERTURBATION_AMPLITUDE[i];
    }
    // Shifts the day count by 2440587.5 days, scales it to seconds and subtracts 48 seconds.
    double std = ((jd + corr + adjustment + totalPeriodic - 2440587.5D) * 86400.0D) - 48.0D;
    // Subtracts the whole number of 1e8-second blocks in the result; a value near 1.7e9 loses 17
    // seconds.
    return std - (int) (std / 1.0E8D);
  }

  /**
   * Maps any angle into 0 to 360: -30 gives 330, 400 gives 40, and an exact negative multiple of
   * 360 gives 360.
   */
  public final double normalizeDegrees(double angle) {
    return angle >= 0.0D ? angle % 360.0D : (angle % 360.0D) + 360.0D;
  }

  public final void updatePhaseTimestamps(double seconds) {
    // Turns seconds into days, offsets by 10958 days and scales; 1.7e9 seconds is about 19675.9
    // days, which gives k near 295.2.
    double k = ((seconds / 86400.0D - 10958.0D) / 36525.0D) * 1236.85D;
    double newTime = computePhaseTime(k, 0, 1);
    // If the term-0 event at floor(k) is already past, the span runs forward from it to
    // floor(k)+1. Otherwise that event becomes the end, and the span runs back to floor(k)-1,
    // filled from index 4 down.
    if (newTime < seconds) {
      this.phaseTimestamps[0] = newTime;
      this.phaseTimestamps[1] = computePhaseTime(k, 1, 1);
      this.phaseTimestamps[2] = computePhaseTime(k, 2, 1);
      this.phaseTimestamps[3] = computePhaseTime(k, 3, 1);
      this.phaseTimestamps[4] = computePhaseTime(k, 4, 1);
    } else {
      this.phaseTimestamps[4] = newTime;
      this.phaseTimestamps[3] = computePhaseTime(k, 1, -1);
      this.phaseTimestamps[2] = computePhaseTime(k, 2, -1);
      this.phaseTimestamps[1] = computePhaseTime(k, 3, -1);
      this.phaseTimestamps[0] = computePhaseTime(k, 4, -1);
    }
  }

  public final void updatePhase(double seconds) {
    boolean updateCycle = false;
    double newPosition;
    double epsilon;
    double newTimeStamp;
    String newName;
    int segment;
    int index;
    // Out-of-span instants force a recompute and bypass the throttle below.
    if (seconds < this.phaseTimestamps[0] || seconds > this.phaseTimestamps[4]) {
      WatchfaceLogger.info("ModelMoonphase", "update moon phase value");
      updatePhaseTimestamps(seconds);
      updateCycle = true;
    } else if (seconds > this.lastQueryTime && seconds < this.lastQueryTime + 600.0D) {
      return;
    }
    this.lastQueryTime = seconds;
    this.phaseDays = (seconds - this.phaseTimestamps[0]) / 86400.0D;
    if (updateCycle) {
      this.cycleDays = (this.phaseTimestamps[4] - this.phaseTimestamps[0]) / 86400.0D;
    }
    // Fallbacks for an instant still outside the recomputed span. Before the start, it is treated
    // as the last quarter of the previous cycle, with the segment start moved back by the span's
    // final quarter length. After the end, it becomes segment 0 of the next cycle, sized like the
    // first quarter.
    if (seconds < this.phaseTimestamps[0]) {
      WatchfaceLogger.error("ModelMoonphase", "Moonphase timestamp value is error!!");
      epsilon = this.phaseTimestamps[0] - this.phaseTimestamps[4] + this.phaseTimestamps[3];
      newTimeStamp = this.phaseTimestamps[0];
      segment = 3;
    } else if (seconds < this.phaseTimestamps[1]) {
      epsilon = this.phaseTimestamps[0];
      newTimeStamp = this.phaseTimestamps[1];
      segment = 0;
    } else if (seconds < this.phaseTimestamps[2]) {
      epsilon = this.phaseTimestamps[1];
      newTimeStamp = this.phaseTimestamps[2];
      segment = 1;
    } else if (seconds < this.phaseTimestamps[3]) {
      epsilon = this.phaseTimestamps[2];
      newTimeStamp = this.phaseTimestamps[3];
      segment = 2;
    } else if (seconds < this.phaseTimestamps[4]) {
      epsilon = this.phaseTimestamps[3];
      newTimeStamp = this.phaseTimestamps[4];
      segment = 3;
    } else {
      WatchfaceLogger.error("ModelMoonphase", "Moonphase timestamp value is error!!");
      epsilon = this.phaseTimestamps[4];
      newTimeStamp = this.phaseTimestamps[4] + this.phaseTimestamps[1] - this.phaseTimestamps[0];
      segment = 0;
    }
    // Position in a 28-day scale, 7 days per quarter
    newPosition =
        ((7.0D * segment) + (((seconds - epsilon) / (newTimeStamp - epsilon)) * 7.0D));
    // Each named event owns a one-day window centred on 0, 7, 14, 21 or 28. For example, halfway
    // between the second and third stored events gives 7 + 3.5 = 10.5, which is waxing gibbous,
    // index 3.
    if (newPosition < 0.5D) {
      newName = this.context.getString(MoonPhaseStrings.newMoon);
      index = 0;
    } else if (newPosition < 6.5D) {
      newName = this.context.getString(MoonPhaseStrings.waxingCrescent);
      index = 1;
    } else if (newPosition < 7.5D) {
      newName = this.context.getString(MoonPhaseStrings.firstQuarter);
      index = 2;
    } else if (newPosition < 13.5D) {
      newName = this.context.getString(MoonPhaseStrings.waxingGibbous);
      index = 3;
    } else if (newPosition < 14.5D) {
      newName = this.context.getString(MoonPhaseStrings.fullMoon);
      index = 4;
    } else if (newPosition < 20.5D) {
      newName = this.context.getString(MoonPhaseStrings.waningGibbous);
      index = 5;
    } else if (newPosition < 21.5D) {
      newName = this.context.getString(MoonPhaseStrings.lastQuarter);
      index = 6;
    } else if (newPosition < 27.5D) {
      newName = this.context.getString(MoonPhaseStrings.waningCrescent);
      index = 7;
    } else {
      newName = this.context.getString(MoonPhaseStrings.newMoon);
      index = 0;
    }
    // The position is announced on every processed call, while the type and name go out only when
    // the index changes.
    this.phaseFraction = newPosition;
    notifyListeners(
        new TypeKey(DataType.MOONPHASE_POSITION),
        new DataValue(getPhaseFraction()),
        false);
    if (this.phaseIndex != index) {
      this.phaseName = newName;
      this.phaseIndex = index;
      notifyListeners(
          new TypeKey(DataType.MOONPHASE_TYPE),
          new DataValue(getPhaseIndex()),
          false);
      notifyListeners(
          new TypeKey(DataType.MOONPHASE_TYPE_STRING),
          new DataValue(getPhaseName()),
          false);
    }
  }

  public double getPhaseFraction() {
    return this.phaseFraction;
  }

  public int getPhaseIndex() {
    return this.phaseIndex;
  }

  public String getPhaseName() {
    return this.phaseName;
  }

  /**
   * Does nothing without listeners, so no phase work runs unobserved.
   */
  public void refresh(double seconds) {
    if (hasListeners()) {
      updatePhase(seconds);
    }
  }

  @Override
  public void onCreate() {
    WatchfaceLogger.info("ModelMoonphase", "create");
    // Zeroing the span makes any positive instant exceed its end, which forces
    // updatePhaseTimestamps on the next update.
    this.phaseTimestamps[0] = 0.0D;
    this.phaseTimestamps[1] = 0.0D;
    this.phaseTimestamps[2] = 0.0D;
    this.phaseTimestamps[3] = 0.0D;
    this.phaseTimestamps[4] = 0.0D;
  }

  @Override
  public void onVisible() {}

  @Override
  public void onHidden() {}

  @Override
  public void onSourceAdded(DataType type) {}

  @Override
  public void onSourceRemoved(DataType type) {}

  @Override
  public void onNotifyStarted() {}

  @Override
  public void onNotifyStopped() {}

  @Override
  public void onAmbientChanged(boolean ambient) {}

  @Override
  public void onDestroy() {
    WatchfaceLogger.info("ModelMoonphase", "destroy");
  }
}
