package BoardGames.UserInterface.Components;

import java.util.Objects;

/** Immutable rating chart data for one bounded point series.
  *
  * <p>Values arrive in hundredths and are rounded once to whole units; the change from each
  * previous value is derived from the rounded values. The arrays are kept internal and only
  * read through indexed and aggregate accessors. */
public final class RatingChartData {
  /** The largest number of points a rating chart series may carry. */
  public static final int MAX_POINTS = 200;

  /** The divisor turning hundredths into whole units. */
  private static final double HUNDREDTHS_SCALE = 100.0;

  /**
   * The shared empty instance is never reversed.
   */
  private static final RatingChartData EMPTY =
      new RatingChartData(new int[0], new int[0], false);

  /** The rounded values in whole units. */
  private final int[] values;

  /** The current-minus-previous differences, parallel to values. */
  private final int[] deltas;

  /** Whether lower values are charted above higher values. */
  private final boolean reversed;

  private RatingChartData(final int[] values, final int[] deltas,
      final boolean reversed) {
    this.values = values;
    this.deltas = deltas;
    this.reversed = reversed;
    }

  /** Returns the shared empty data. */
  public static RatingChartData empty() {
    return EMPTY;
  }

  /** Returns data from parallel values and previous values, both in hundredths. */
  public static RatingChartData of(final int[] valueHundredths,
      final int[] previousHundredths) {
    return create(valueHundredths, previousHundredths, false);
    }

  /** Returns data whose low values should be plotted above high values. */
  public static RatingChartData ofReversed(final int[] valueHundredths,
      final int[] previousHundredths) {
    return create(valueHundredths, previousHundredths, true);
    }

  private static RatingChartData create(final int[] valueHundredths,
      final int[] previousHundredths, final boolean reversed) {
    final int[] points =
        Objects.requireNonNull(valueHundredths, "valueHundredths");
    final int[] previousPoints =
        Objects.requireNonNull(previousHundredths, "previousValueHundredths");
    final int length = points.length;
    // A length mismatch is reported before the point bound is checked.
    if (length != previousPoints.length) {
      throw new IllegalArgumentException("rating chart series lengths differ");
      }
    if (length > MAX_POINTS) {
      throw new IllegalArgumentException(
          "rating chart series exceeds its point bound");
      }
    // Empty input returns the shared instance even when reversed was requested, so the reversed
    // flag is lost.
    if (length == 0) {
      return EMPTY;
      }
    // Fresh arrays are filled, so the caller's arrays are not kept.
    final int[] pointValues = new int[length];
    final int[] pointDeltas = new int[length];
    for (int index = 0; index < length; index++) {
      final int value = points[index];
      final int previous = previousPoints[index];
      final int current = roundToUnits(value);
      final int prior = roundToUnits(previous);
      pointValues[index] = current;
      // Deltas use the rounded values. For example, 1549 and 1451 hundredths both round to 15,
      // giving delta 0.
      pointDeltas[index] = current - prior;
      }
    return new RatingChartData(pointValues, pointDeltas, reversed);
    }

  /** Rounds a value in hundredths to whole units. */
  public static int roundToUnits(final int hundredths) {
    // Math.round rounds halves upwards, so 250 becomes 3 and -250 becomes -2.
    return (int) Math.round(hundredths / HUNDREDTHS_SCALE);
    }

  /** The rating as a chart shows it, from hundredths to whole units; the same as {@link #roundToUnits}. */
  public static int displayRating(final int hundredths) {
    return roundToUnits(hundredths);
    }

  /** Returns the number of points. */
  public int size() {
    return values.length;
  }

  /** Returns the rounded value at an index. */
  public int valueAt(final int index) {
    checkIndex(index);
    return values[index];
  }

  /** Returns the current-minus-previous difference at an index. */
  public int deltaAt(final int index) {
    checkIndex(index);
    return deltas[index];
  }

  /** Reports whether any point is present. */
  public boolean hasPoints() {
    return values.length > 0;
  }

  /** Reports whether lower values should be charted above higher values. */
  public boolean isReversed() {
    return reversed;
  }

  /** Returns the smallest value; the series must not be empty. */
  public int minValue() {
    requireNonEmpty();
    // Seeded from the first element; the loop revisits it, which leaves the result unchanged.
    int min = values[0];
    for (final int value : values) {
      min = Math.min(min, value);
      }
    return min;
  }

  /** Returns the largest value; the series must not be empty. */
  public int maxValue() {
    requireNonEmpty();
    int max = values[0];
    for (final int value : values) {
      max = Math.max(max, value);
      }
    return max;
  }

  /** Returns the first index holding the largest value. */
  public int indexOfMax() {
    requireNonEmpty();
    int best = 0;
    for (int index = 1; index < values.length; index++) {
      // A strict comparison keeps the earliest index when values tie.
      if (values[index] > values[best]) {
        best = index;
        }
      }
    return best;
  }

  private void requireNonEmpty() {
    if (values.length == 0) {
      throw new IllegalStateException("rating chart series carries no points");
      }
  }

  private void checkIndex(final int index) {
    if (index < 0 || index >= values.length) {
      throw new IndexOutOfBoundsException(
          "rating chart point is outside the series: " + index);
      }
  }

  /** The number of points, the same as {@link #size()}. */
  public int count() {
    return size();
    }

  /** The index of the highest point, the same as {@link #indexOfMax()}. */
  public int peakIndex() {
    return indexOfMax();
    }

  /** Whether the series has no peak to call out: fewer than two points, or all of one value. */
  public boolean isFlat() {
    return size() < 2 || minValue() == maxValue();
    }
}
