package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.Value_spinner;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import java.util.Objects;

/** Layout and scaling helpers for the rating charts. */
public final class ChartLayout {
  /** The pixel width reserved for the Y axis, before theme scaling. */
  public static final int DEFAULT_AXIS_SIZE = 40;

  /** The pixel height reserved above the plot, before theme scaling. */
  public static final int LABEL_HEIGHT = 14;

  /** The pixel height reserved below the plot, before theme scaling. */
  public static final int TITLE_HEIGHT = 16;

  /** The pixel length of a tick mark. */
  public static final int TICK_LENGTH = 6;

  /** The pixel gap between a tick mark and its label. */
  public static final int TICK_GAP = 10;

  /** The pixel margin kept around the plot. */
  public static final int PLOT_MARGIN = 20;

  /** The index reported when nothing is selected. */
  public static final int NO_SELECTION = -1;

  /** A range at or below this span is charted at the finest step. */
  private static final int SMALL_RANGE_LIMIT = 200;

  /** A range above the small limit and at or below this span uses the medium step. */
  private static final int MEDIUM_RANGE_LIMIT = 600;

  /** The finest axis step, for ranges up to the small limit. */
  private static final int SMALL_STEP = 50;

  /** The axis step for ranges between the small and medium limits. */
  private static final int MEDIUM_STEP = 100;

  /** The coarsest axis step, for ranges above the medium limit. */
  private static final int LARGE_STEP = 200;

  /** The smallest range used when picking an axis step. */
  private static final int MIN_PLOT_SPAN = 40;

  /** The share of one step kept free below the series minimum and above its maximum. */
  private static final double RANGE_PADDING_RATIO = 0.4;

  /** The candidate steps for the zero-anchored axis, in increasing order. */
  private static final int[] NICE_STEPS = { 1, 2, 5, 10, 20, 50, 100, 200 };

  /** A candidate step is chosen once this many of it cover the range. */
  private static final int STEP_DIVISOR = 3;

  /** The smallest side, in pixels, a plot needs before its chart is worth drawing. */
  private static final int MIN_PLOT_SIDE = 10;

  /** Shared virtual spinner layout. */
  public static final Value_spinner DEFAULT_SLOT = new VirtualSpinnerLayout();

  private ChartLayout() {
    }

  /** Returns the inner plot area of a chart drawn into the given bounds. */
  public static Rect layoutPlot(final Bounds bounds,
      final ThemeSheet sheet) {
    final Bounds area = Objects.requireNonNull(bounds, "bounds");
    final int inset = sheet.get(StyleKeys.RIGHT_INSET);
    final int axis = ChartLayout.axisWidth(sheet);
    final int baseLabel = LABEL_HEIGHT;
    final int labelHeight = ThemeMetricsSpec.scaled(sheet, baseLabel);
    final int baseTitle = TITLE_HEIGHT;
    final int titleHeight = ThemeMetricsSpec.scaled(sheet, baseTitle);
    // The axis is reserved on the left and the inset on the right. The label row is above the plot
    // and the title row below it.
    final int chartReservedWidth = axis + inset;
    final int chartReservedHeight = labelHeight + titleHeight;
    final int rawWidth = area.width() - chartReservedWidth;
    final int rawHeight = area.height() - chartReservedHeight;
    // Bounds smaller than the reserved space give a zero-sized plot, which hasMinimumPlotSize then
    // rejects.
    final int plotWidth = Math.max(0, rawWidth);
    final int plotHeight = Math.max(0, rawHeight);
    final int plotLeft = area.x() + axis;
    final int plotTop = area.y() + labelHeight;
    return new Rect(plotLeft, plotTop, plotWidth, plotHeight);
    }

  /** Returns the theme-scaled width reserved for the Y axis. */
  public static int axisWidth(final ThemeSheet sheet) {
    final int base = DEFAULT_AXIS_SIZE;
    return ThemeMetricsSpec.scaled(sheet, base);
    }

  /** Reports whether the plot area is large enough to be worth drawing. */
  public static boolean hasMinimumPlotSize(final Bounds plot) {
    final Bounds area = Objects.requireNonNull(plot, "plot");
    final int width = area.width();
    final int height = area.height();
    final int minimum = MIN_PLOT_SIDE;
    return width >= minimum && height >= minimum;
    }

  /** Returns an axis scale that rounds a series' range out to whole steps, the step
    * growing with the range. */
  public static ChartScale computeAxis(final int minimum,
      final int maximum) {
    // A flat series (maximum equal to minimum) is still treated as a 40 span, which picks the
    // finest step.
    final int range = Math.max(MIN_PLOT_SPAN, maximum - minimum);
    final int step;
    if (range <= SMALL_RANGE_LIMIT) {
      step = SMALL_STEP;
      }
    else if (range <= MEDIUM_RANGE_LIMIT) {
      step = MEDIUM_STEP;
      }
    else {
      step = LARGE_STEP;
      }
    // For example, 1480 to 1620 has range 140, so step 50 and padding 20. The low side gives
    // 1460/50 = 29.2, floored to 29, so 1450. The high side gives 1640/50 = 32.8, ceiled to 33, so
    // 1650.
    final double padding = step * RANGE_PADDING_RATIO;
    final double lowStep = (minimum - padding) / step;
    final double highStep = (maximum + padding) / step;
    final double lowerGridLine = Math.floor(lowStep);
    final double upperGridLine = Math.ceil(highStep);
    // Flooring before the cast rounds negative bounds downwards as well; the casts only truncate
    // whole multiples of the step.
    final int lower = (int) (lowerGridLine * step);
    final int integerUpperGridLine = (int) (upperGridLine * step);
    // Keeps at least one step between the bounds.
    final int upper =
        integerUpperGridLine <= lower ? lower + step : integerUpperGridLine;
    return new ChartScale(lower, upper, step);
    }

  /** Returns a scale keeping zero on the axis and using a round step. */
  public static ChartScale computeSymmetricAxis(final int minimum,
      final int maximum) {
    // Zero is always inside the charted range.
    final int low = Math.min(0, minimum);
    final int high = Math.max(0, maximum);
    // For example, -30 to 70 spans 100. 20*3 = 60 is too small, so the step is 50, and the scale
    // runs from -50 to 100.
    final int step = niceStep(high - low);
    final double padding = step * RANGE_PADDING_RATIO;
    final double lowStep = (low - padding) / step;
    final double highStep = (high + padding) / step;
    final double lowerGridLine = Math.floor(lowStep);
    final double upperGridLine = Math.ceil(highStep);
    final int lower = (int) (lowerGridLine * step);
    // The padding keeps upper above lower even for an all-zero series, which gives step 1 and a
    // scale from -1 to 1.
    final int upper = (int) (upperGridLine * step);
    return new ChartScale(lower, upper, step);
    }

  /** Returns the first round step of which the divisor's count covers the range, else the largest. */
  private static int niceStep(final int range) {
    final int last = NICE_STEPS.length - 1;
    // The last step is never tested, so every range above 150 (50*3) and up to 300 gets 100, and
    // anything larger gets 200.
    for (int index = 0; index < last; index++) {
      final int candidate = NICE_STEPS[index];
      final boolean fits = range <= candidate * STEP_DIVISOR;
      if (fits) {
        return candidate;
        }
      }
    return NICE_STEPS[last];
    }

  /** Returns the pixel row of a value on a scale, larger values higher up. */
  public static int valueToY(final int value, final ChartScale scale,
      final Bounds plot) {
    final ChartScale axis = Objects.requireNonNull(scale, "axis");
    final int minimum = axis.minimum();
    final int maximum = axis.maximum();
    return scaleToY(value, minimum, maximum, plot);
    }

  /** Returns the pixel row of a value between the given bounds, larger values higher up. */
  static int scaleToY(final double value, final double minimum,
      final double maximum, final Bounds plot) {
    final Bounds area = Objects.requireNonNull(plot, "plot");
    final double range = maximum - minimum;
    // Callers must pass maximum above minimum; equal bounds would divide by zero.
    final double ratio = (value - minimum) / range;
    final int height = area.height();
    // Screen rows grow downwards, so the rise is subtracted from the bottom edge. Values outside
    // the scale land outside the plot.
    final long rise = Math.round(ratio * height);
    final int raised = (int) rise;
    final int bottom = area.y() + height;
    return bottom - raised;
    }

  /** Returns the pixel column of a category, spreading the columns along the plot width. */
  public static int categoryToX(final Bounds plot, final int count,
      final int index) {
    final Bounds area = Objects.requireNonNull(plot, "plot");
    final int width = area.width();
    final int column;
    // A single category, or none, is centred.
    if (count <= 1) {
      column = area.x() + width / 2;
      }
    else {
      // Long arithmetic keeps index times width from overflowing. For example, width 300 and 4
      // categories give offsets 0, 100, 200 and 300, with the first and last on the plot edges.
      final long step = (long) index * width / (count - 1);
      column = area.x() + (int) step;
      }
    return column;
    }
  }
