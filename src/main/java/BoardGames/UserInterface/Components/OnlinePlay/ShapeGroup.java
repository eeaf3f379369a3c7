package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

/** The outline of a piece symbol: filled polygons and arcs, in a 140-unit square. */
public record ShapeGroup(List<ShapePolygon> polygons, List<ShapeMarker> arcs) {
    public ShapeGroup {
        polygons = List.copyOf(polygons);
        arcs = List.copyOf(arcs);
    }

    /** A group with nothing to draw. */
    public boolean isEmpty() {
        return polygons.isEmpty() && arcs.isEmpty();
    }
}
