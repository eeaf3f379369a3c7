package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContainerControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualControl;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;

import java.util.List;
import java.util.Objects;

/**
 * A control that paints a section header across its top and lays out a chart directly beneath it.
 * While the chart is not visible only the header takes space.
 */
final class ChartHeaderControl extends ContainerControl {

  private final StyledText text;
  private final VirtualControl chart;

  /**
   * @param headerId the control's id, also used as the header text.
   */
  ChartHeaderControl (SemanticKey semantics, String headerId, VirtualControl chart) {

    // The chart is this container's only child, so the container's child handling sees just the
    // chart. The header is painted directly instead.
    super(semantics, headerId, List.of(chart));
    this.text = StyledText.of(headerId);
    this.chart = Objects.requireNonNull(chart, "chart");

  }

  @Override
  protected boolean isFocusable () {

    return true;

  }

  @Override
  protected Size measureContent (LayoutContext layout, Constraints constraints) {

    int width = ArchiveTextStyle.measureWidth(layout, text);
    // A long, so adding the chart's height (measured with unbounded height) cannot overflow int
    // before constraints.resolve receives it.
    long height = ArchiveTextStyle.measureHeight(layout);
    // A hidden chart adds neither width nor height, so only the header line counts.
    if (chart.getVisibility().isVisible()) {
      // the chart gets the offered width and an unbounded height, and is stacked below the header
      Size chartSize = chart.measure(layout, new Constraints(constraints.getWidthSpec(), SizeSpec.unbounded()));
      // The control is as wide as the wider of the header text and the chart.
      width = Math.max(width, chartSize.getWidth());
      height += (long) chartSize.getHeight();
    }
    return constraints.resolve(width, height);

  }

  @Override
  protected void layoutChart (LayoutContext layout) {

    // A hidden chart drops its previous layout instead of keeping stale bounds.
    if (!chart.getVisibility().isVisible()) {

      chart.discardLayout();
      return;

    }
    Bounds bounds = getBounds();
    int width = bounds.getWidth();
    // the chart takes the full width and its own preferred height, below the header line
    int height = chart.measure(layout, new Constraints(SizeSpec.exactly(width),
                                         SizeSpec.unbounded())).getHeight();
    // The chart starts one header line below the top: line height plus scaled padding and spacing,
    // the same height measureContent reserved.
    Bounds chartBounds = new Bounds(bounds.getX(),
                              bounds.getY() + ArchiveTextStyle.measureHeight(layout),
                              width,
                              height);
    chart.arrange(chartBounds, layout);

  }

  /**
   * Only the header text is drawn here, along the top of the control's bounds.
   */
  @Override
  protected void paintHeader (PaintContext canvas) {

    ArchiveTextStyle.drawText(canvas, getBounds(), text);

  }

}
