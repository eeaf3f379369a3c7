package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContainerElement;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PlanarElement;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Extent;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;

import java.util.List;
import java.util.Objects;
import java.util.OptionalInt;

/**
 * Lays out three children in a row: a <em>leading</em> band at the left edge, a <em>trailing</em>
 * band at the right edge, and a <em>centre</em> band centred in the row where it fits between them.
 *
 * <p>When the centred position would overlap a neighbour, the centre band is centred in the space
 * between the neighbours, or starts right after the leading band and is re-measured to that space.
 * When the neighbours leave no space at all, the centre band follows the leading band and the
 * trailing band takes what remains at the right edge. Each child is centred vertically; the row's
 * natural size is the largest child's.
 */
final class ThreeBandLayout extends ContainerElement {

  private static final Size ZERO_SIZE = new Size(0, 0);

  private final PlanarElement leading;
  private final PlanarElement centre;
  private final PlanarElement trailing;

  /**
   * Builds the layout, owning the given three children in {@code [leading, centre, trailing]} order.
   *
   * @param scope the layout's scope
   * @param leadingChild the left band
   * @param centreChild the centre band
   * @param trailingChild the right band
   * @return the layout
   * @throws NullPointerException if any argument is {@code null}
   */
  static ThreeBandLayout create(
      SemanticKey scope, PlanarElement leadingChild, PlanarElement centreChild, PlanarElement trailingChild) {
    // List.of rejects a null element, so a null child fails here with a NullPointerException
    // before the constructor's named checks run.
    List<PlanarElement> children = List.of(leadingChild, centreChild, trailingChild);
    return new ThreeBandLayout(scope, leadingChild, centreChild, trailingChild, children);
  }

  private ThreeBandLayout(
      SemanticKey scope,
      PlanarElement leadingChild,
      PlanarElement centreChild,
      PlanarElement trailingChild,
      List<PlanarElement> children) {
    // The children list is in leading, centre, trailing order, and measure and placeChildren walk
    // it in that order.
    super(scope, children);
    this.leading = Objects.requireNonNull(leadingChild, "leading");
    this.centre = Objects.requireNonNull(centreChild, "centre");
    this.trailing = Objects.requireNonNull(trailingChild, "trailing");
  }

  @Override
  protected boolean clipsChildren() {
    return true;
  }

  @Override
  public Size measure(LayoutContext context, Constraints bounds) {
    Extent widthRange = bounds.width();
    Extent heightRange = bounds.height();
    // Children keep the row's upper bound but not its lower one, so a band can measure narrower
    // than the row's minimum. The final constrain below brings the result back within the row's
    // bounds.
    Extent childWidth = toConstraint(widthRange);
    Extent childHeight = toConstraint(heightRange);
    Constraints childBounds = new Constraints(childWidth, childHeight);
    int maxWidth = 0;
    int maxHeight = 0;
    for (PlanarElement child : this.children()) {
      // A collapsed child adds nothing to either maximum.
      if (!child.visibility().takesSpace()) {
        continue;
      }
      Size childSize = child.computeSize(context, childBounds);
      maxWidth = Math.max(maxWidth, childSize.width());
      maxHeight = Math.max(maxHeight, childSize.height());
    }
    // Each axis takes the largest single child, not the sum of the widths, so the three bands can
    // need more width than is reported here. Arrange handles that by moving or re-measuring the
    // centre.
    return bounds.constrain(maxWidth, maxHeight);
  }

  @Override
  protected void arrange(LayoutContext context) {
    Rect area = this.bounds();
    int width = area.width();
    int height = area.height();
    // A zero-size row skips measuring and the gap lookup, and every present child gets the whole
    // area.
    if (width == 0 || height == 0) {
      placeChildren(context, area);
      return;
    }
    // The gap is added only beside a band of non-zero width, never at the row's edges.
    Integer gap = context.theme().get(StyleKeys.BAND_GAP);

    // Measure each present child against the whole row.
    Size leadingSize = measureChild(this.leading, context, Constraints.of(width, height));
    Size trailingSize = measureChild(this.trailing, context, Constraints.of(width, height));
    Size centreSize = measureChild(this.centre, context, Constraints.of(width, height));

    int left = area.x();
    int right = left + width;
    int leadingWidth = leadingSize.width();
    int trailingWidth = trailingSize.width();
    int centreWidth = centreSize.width();

    // Leading packs left; trailing packs right.
    int trailingX = right - trailingWidth;

    // Centre wants the geometric centre of the row, but it must leave room for the bands beside it.
    int centreMin = leadingWidth == 0 ? left : left + leadingWidth + gap;
    // Example: with row x 0, width 300, leading 80, trailing 60 and gap 8, centreMin is 88,
    // trailingX is 240 and centreMax is 232.
    int centreMax = trailingWidth == 0 ? right : trailingX - gap;
    // An odd leftover rounds down, so the centre sits one pixel nearer the left. With width 300
    // and centre 100, centredStart is 100 and the centre ends at 200. That is inside 88..232, so
    // it stays put.
    int centredStart = left + (width - centreWidth) / 2;

    int centreX = centredStart;
    Size centreSizeFinal = centreSize;
    Size trailingSizeFinal = trailingSize;
    // Example: leading 160 and trailing 150 in a 300-wide row with gap 8 give centreMin 168 and
    // centreMax 142.
    boolean overflows = centreMin > centreMax;
    boolean centredAtOrAfterMin = centredStart >= centreMin;
    boolean centredFitsMax = centredStart + centreWidth <= centreMax;
    if (overflows) {
      // No space between the neighbours: centre follows leading and is re-measured to the rest of
      // the row, then trailing is re-measured to what remains after it.
      centreX = centreMin;
      // The floor at zero covers a leading band plus gap wider than the row, where centreMin
      // passes the right edge. The trailing band is not counted when sizing the centre here.
      Constraints centreBounds = Constraints.of(Math.max(0, right - centreMin), height);
      centreSizeFinal = measureChild(this.centre, context, centreBounds);
      // Trailing gets only what remains after the re-measured centre and one gap, floored at zero.
      // It is then flushed right using its new width.
      Constraints trailingBounds = Constraints.of(
          Math.max(0, right - (centreX + centreSizeFinal.width()) - gap), height);
      trailingSizeFinal = measureChild(this.trailing, context, trailingBounds);
      trailingX = right - trailingSizeFinal.width();
    } else if (!centredAtOrAfterMin || !centredFitsMax) {
      // The centred origin would overlap a neighbour; centre it in the space between them, or start
      // it at that space's left edge, re-measured to the space, when it does not fit.
      int available = centreMax - centreMin;
      if (centreWidth <= available) {
        // Example: with centreMin 148, centreMax 232 and centre 60, centredStart 120 is left of
        // centreMin. The centre moves to 148 + (84 - 60) / 2 = 160.
        centreX = centreMin + (available - centreWidth) / 2;
      } else {
        centreX = centreMin;
        // Only the centre is re-measured; leading and trailing keep their whole-row sizes.
        Constraints centreBounds = Constraints.of(available, height);
        centreSizeFinal = measureChild(this.centre, context, centreBounds);
      }
    }

    placeChild(context, this.leading, area, left, leadingSize);
    placeChild(context, this.centre, area, centreX, centreSizeFinal);
    placeChild(context, this.trailing, area, trailingX, trailingSizeFinal);
  }

  private void placeChildren(LayoutContext context, Rect area) {
    for (PlanarElement child : this.children()) {
      if (!child.visibility().takesSpace()) {
        child.skipLayout();
        continue;
      }
      child.layout(area, context);
    }
  }

  private static Size measureChild(PlanarElement child, LayoutContext context, Constraints bounds) {
    if (!child.visibility().takesSpace()) {
      // A collapsed band reports zero width, which also drops the gap beside it.
      return ZERO_SIZE;
    }
    return child.computeSize(context, bounds);
  }

  private static void placeChild(
      LayoutContext context, PlanarElement child, Rect area, int x, Size size) {
    if (!child.visibility().takesSpace()) {
      child.skipLayout();
      return;
    }
    int width = size.width();
    int height = size.height();
    int extra = area.height() - height;
    // The odd pixel of extra space goes below the child. A child taller than the row gets a
    // negative extra and starts above the row's top. Example: row height 24 and child 17 give a y
    // offset of 3.
    int y = area.y() + extra / 2;
    child.layout(new Rect(x, y, width, height), context);
  }

  private static Extent toConstraint(Extent range) {
    OptionalInt exact = range.maximum();
    // A range with no maximum stays unbounded; any minimum is dropped either way.
    if (exact.isEmpty()) {
      return Extent.unbounded();
    }
    return Extent.atMost(exact.getAsInt());
  }
}
