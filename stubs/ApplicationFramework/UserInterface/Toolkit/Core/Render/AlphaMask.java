// Stand-in for the toolkit's AlphaMask: the alpha of a part of an image, applied over a target area
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;

public final class AlphaMask {
    private final Bitmap mask;
    private final Rect source;
    private Rect target;

    public AlphaMask(Bitmap mask, Rect source) {
        this.mask = mask;
        this.source = source;
        this.target = source;
    }

    /** Where on the drawn image the mask applies. */
    public void setTargetBounds(Rect target) {
        this.target = target;
    }

    public Bitmap mask() {
        return mask;
    }

    public Rect source() {
        return source;
    }

    public Rect target() {
        return target;
    }
}
