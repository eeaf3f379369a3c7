package BoardGames.UserInterface.Components.board;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.PixelImage;

import java.util.Objects;

/**
 * The key of a cached piece shadow: the kernel image it is cut from (compared by identity), its
 * size, its kind (blur or solid), its ARGB colour, the padding around it and its blur radius.
 */
final class ShadowSpec {

    final PixelImage source;

    final int width;

    final int height;

    final int kind;

    final int color;

    final int padding;

    final int blurRadius;

    ShadowSpec(PixelImage source, int width, int height, int kind, int color, int padding, int blurRadius) {
        this.source = Objects.requireNonNull(source, "source");
        this.width = width;
        this.height = height;
        this.kind = kind;
        this.color = color;
        this.padding = padding;
        this.blurRadius = blurRadius;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ShadowSpec that
                && source == that.source
                && width == that.width
                && height == that.height
                && kind == that.kind
                && color == that.color
                && padding == that.padding
                && blurRadius == that.blurRadius;
    }

    @Override
    public int hashCode() {
        int h = System.identityHashCode(source);
        h = 31 * h + width;
        h = 31 * h + height;
        h = 31 * h + kind;
        h = 31 * h + color;
        h = 31 * h + padding;
        return 31 * h + blurRadius;
    }
}
