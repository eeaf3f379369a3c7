package BoardGames.UserInterface.Components;

/**
 * Where one move sits in a token document: the index of its style span, the id of the variant it
 * belongs to, its ply and whether it is highlighted.
 */
final class MoveSpan {
    private final int spanIndex;
    private final String variantId;
    private final int ply;
    private final boolean highlighted;

    MoveSpan(int spanIndex, String variantId, int ply, boolean highlighted) {
        this.spanIndex = spanIndex;
        this.variantId = variantId;
        this.ply = ply;
        this.highlighted = highlighted;
    }

    int getSpanIndex() {
        return spanIndex;
    }

    String getVariantId() {
        return variantId;
    }

    int getPly() {
        return ply;
    }

    boolean isHighlighted() {
        return highlighted;
    }
}
