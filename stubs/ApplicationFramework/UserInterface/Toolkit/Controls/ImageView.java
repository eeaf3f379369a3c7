// Stand-in for the toolkit's ImageView: a control that shows an image, scaled into its bounds
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.Raster;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Objects;

/**
 * Shows a region of an image, scaled to the control's bounds; its natural size is the region's.
 * A view may also carry the region of the original it was scaled from, for a full-size view.
 */
public class ImageView extends Widget {
    private final ImageRegion shown;
    private final ApplicationFramework.UserInterface.Toolkit.Core.Render.ImageRegion original;

    public ImageView(Raster image, Rectangle region) {
        this(null, "", new ImageRegion(image, region), null);
    }

    public ImageView(Raster image, Rectangle region,
            ApplicationFramework.UserInterface.Toolkit.Core.Render.ImageRegion original) {
        this(null, "", new ImageRegion(image, region), Objects.requireNonNull(original, "original"));
    }

    /** Shows the region of an image given as its pixels (copied when the view is made). */
    public ImageView(ApplicationFramework.UserInterface.Toolkit.Core.Render.PixelSource image, Rectangle region) {
        this(Raster.copyOf(image), region);
    }

    public ImageView(ApplicationFramework.UserInterface.Toolkit.Core.Render.PixelSource image, Rectangle region,
            ApplicationFramework.UserInterface.Toolkit.Core.Render.ImageRegion original) {
        this(Raster.copyOf(image), region, original);
    }

    public ImageView(Object key, String name, ImageSource source) {
        this(key, name, source.region(), null);
    }

    private ImageView(Object key, String name, ImageRegion shown,
            ApplicationFramework.UserInterface.Toolkit.Core.Render.ImageRegion original) {
        super(key, name);
        this.shown = Objects.requireNonNull(shown, "region");
        this.original = original;
    }

    public ImageRegion getRegion() {
        return shown;
    }

    /** The region of the full-size original, or null when the view shows the original itself. */
    public ApplicationFramework.UserInterface.Toolkit.Core.Render.ImageRegion getOriginal() {
        return original;
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        return constraints.constrain(shown.region().width(), shown.region().height());
    }

    @Override
    protected void paint(PaintContext context) {
        Rect box = bounds();
        BufferedImage pixels = shown.toAwt();
        Graphics2D g = (Graphics2D) context.graphics().create();
        try {
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(pixels, box.x(), box.y(), box.width(), box.height(), null);
        } finally {
            g.dispose();
        }
    }
}
