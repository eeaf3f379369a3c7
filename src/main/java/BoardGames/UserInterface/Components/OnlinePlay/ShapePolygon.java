package BoardGames.UserInterface.Components.OnlinePlay;

/** A closed polygon of a piece symbol, by its points' x and y coordinates. */
public record ShapePolygon(int[] xs, int[] ys) {
    public ShapePolygon {
        if (xs.length != ys.length) throw new IllegalArgumentException("one y for each x");
        xs = xs.clone();
        ys = ys.clone();
    }

    @Override
    public int[] xs() {
        return xs.clone();
    }

    @Override
    public int[] ys() {
        return ys.clone();
    }

    public int pointCount() {
        return xs.length;
    }
}
