package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

/**
 * Static arithmetic geometry factory for status pieces.
 */
public final class PieceShapes {

  /** Nominal piece size in shape units. */
  public static final int SIZE = 140;

  /** Divisor used by {@link #scale(int, int)}. */
  public static final int DIVISOR = 14;

  /** Base size scaled by {@link #sizeFor(int)}. */
  public static final int BASE = 12;

  private PieceShapes() {}

  /** Empty polygon list used by fallback shape. */
  private static final List<ShapePolygon> EMPTY_POLYGONS = List.of();

  /** Empty marker list used by fallback shape. */
  private static final List<ShapeMarker> EMPTY_ARCS = List.of();

  /** Default fallback shape used for unknown piece kinds. */
  private static final ShapeGroup DEFAULT_SHAPE = new ShapeGroup(EMPTY_POLYGONS, EMPTY_ARCS);

  /** Returns geometry for status-derived piece categories. */
  public static ShapeGroup shapeFor(StatusKind kind) {
    // Null and unknown kinds get DEFAULT_SHAPE, whose polygon and marker lists are both empty.
    if (StatusKind.TRAPEZOID.equals(kind)) {
      return buildTrapezoidShape();
    }
    if (StatusKind.FLAG.equals(kind)) {
      return buildFlagShape();
    }
    if (StatusKind.ROUND.equals(kind)) {
      return buildRoundShape();
    }
    if (StatusKind.CROWN.equals(kind)) {
      return buildCrownShape();
    }
    if (StatusKind.SPIKE.equals(kind)) {
      return buildSpikeShape();
    }
    if (StatusKind.HOUSE.equals(kind)) {
      return buildHouseShape();
    }
    return DEFAULT_SHAPE;
  }

  /** Returns coordinate times scale divided by the divisor, rounded to nearest. */
  public static int scale(int coordinate, int scale) {
    // The long product avoids int overflow, and adding DIVISOR / 2 rounds half up for non-negative
    // products. Example: scale(140, 10) = (1400 + 7) / 14 = 100, and scale(12, 10) = (120 + 7) /
    // 14 = 9.
    return (int) ((((long) coordinate * scale) + (DIVISOR / 2)) / DIVISOR);
  }

  /** Returns scaled piece size, at least one. */
  public static int sizeFor(int scale) {
    // Clamped to at least 1. Example: scale(12, 1) = 19 / 14 = 1, and scale(12, 0) = 0, which is
    // raised to 1.
    return Math.max(1, scale(BASE, scale));
  }

  /** Returns two polylines with a full-ellipse arc pair. */
  private static ShapeGroup buildTrapezoidShape() {
    // Shape coordinates lie in a box of SIZE units (140), which scale() maps to the target size.
    List<ShapePolygon> polygons = List.of(curvePolygon(70, 70, 70, 40), curvePolygon(70, 70, 100, 70));
    List<ShapeMarker> arcs = arcPair(15, 15, 110, 110);
    return new ShapeGroup(polygons, arcs);
  }

  /** Returns a rounded rectangle with two polylines. */
  private static ShapeGroup buildFlagShape() {
    List<ShapePolygon> polygons =
        List.of(
            roundedRectPolygon(10, 25, 120, 90, 20),
            curvePolygon(10, 30, 70, 80),
            curvePolygon(130, 30, 70, 80));
    List<ShapeMarker> arcs = List.of();
    return new ShapeGroup(polygons, arcs);
  }

  /** Returns one polyline with a full-ellipse arc pair. */
  private static ShapeGroup buildRoundShape() {
    List<ShapePolygon> polygons = List.of(curvePolygon(80, 80, 120, 120));
    List<ShapeMarker> arcs = arcPair(15, 15, 80, 80);
    return new ShapeGroup(polygons, arcs);
  }

  /** Returns a rounded rectangle body with a top half arc. */
  private static ShapeGroup buildCrownShape() {
    List<ShapePolygon> polygons = List.of(roundedRectPolygon(20, 65, 100, 65, 20));
    // Its last two values match the first half of arcPair (0 and 180), giving the top half arc.
    List<ShapeMarker> arcs = List.of(new ShapeMarker(35, 25, 70, 80, 0, 180));
    return new ShapeGroup(polygons, arcs);
  }

  /** Returns star geometry. */
  private static ShapeGroup buildSpikeShape() {
    // Ten points alternate five outer tips and five inner corners. The eleventh point repeats the
    // first to close the outline. Both arrays must have equal length.
    int[] x = {70, 85, 127, 95, 105, 70, 35, 45, 13, 55, 70};
    int[] y = {15, 54, 56, 83, 124, 101, 124, 83, 56, 54, 15};
    List<ShapePolygon> polygons = List.of(new ShapePolygon(x, y));
    List<ShapeMarker> arcs = List.of();
    return new ShapeGroup(polygons, arcs);
  }

  /** Returns a body outline, two polylines and two side arcs. */
  private static ShapeGroup buildHouseShape() {
    // Six points each. Both arrays must have equal length.
    int[] x = {60, 40, 40, 100, 100, 80};
    int[] y = {90, 80, 30, 30, 80, 90};
    List<ShapePolygon> polygons =
        List.of(
            new ShapePolygon(x, y),
            curvePolygon(70, 90, 70, 110),
            curvePolygon(40, 120, 100, 120));
    List<ShapeMarker> arcs = List.of(new ShapeMarker(15, 35, 30, 40, 90, 180), new ShapeMarker(95, 35, 30, 40, -90, 180));
    return new ShapeGroup(polygons, arcs);
  }

  /** Returns a three-vertex polyline through the midpoint of two endpoints. */
  private static ShapePolygon curvePolygon(int px0, int py0, int px1, int py1) {
    // Truncating midpoint, for example (10, 30) to (70, 80) gives (40, 55). The middle vertex lies
    // on the straight segment.
    int mx = (px0 + px1) / 2;
    int my = (py0 + py1) / 2;
    int[] x = {px0, mx, px1};
    int[] y = {py0, my, py1};
    return new ShapePolygon(x, y);
  }

  /** Returns rounded rectangle geometry with explicit corner radius. */
  private static ShapePolygon roundedRectPolygon(int px0, int py0, int w, int h, int arcSize) {
    int x1 = px0;
    int y1 = py0;
    int x2 = px0 + w;
    int y2 = py0 + h;
    int arc = arcSize;
    // The offset is the inset of a corner's 45-degree point, roughly arc × (1 − 0.707). For arc
    // 20: 20 − 14140 / 1000 = 20 − 14 = 6.
    int offset = arc - ((arc * 707) / 1000);

    // Thirteen points run clockwise on screen from the top edge. Each corner gets two end points
    // and a 45-degree point, and the last point repeats the first. Width and height should be at
    // least 2 × arc.
    int[] px =
        new int[] {
          x1 + arc,
          x2 - arc,
          x2 - offset,
          x2,
          x2,
          x2 - offset,
          x2 - arc,
          x1 + arc,
          x1 + offset,
          x1,
          x1,
          x1 + offset,
          x1 + arc
        };
    int[] py =
        new int[] {
          y1,
          y1,
          y1 + offset,
          y1 + arc,
          y2 - arc,
          y2 - offset,
          y2,
          y2,
          y2 - offset,
          y2 - arc,
          y1 + arc,
          y1 + offset,
          y1
        };
    return new ShapePolygon(px, py);
  }

  /** Returns two half arcs that together cover the full ellipse. */
  private static List<ShapeMarker> arcPair(int x, int y, int w, int h) {
    // Both halves share the same bounds. The starts 0 and 180, each with extent 180, sweep the
    // full 360 degrees.
    return List.of(
        new ShapeMarker(x, y, w, h, 0, 180),
        new ShapeMarker(x, y, w, h, 180, 180));
  }
}
