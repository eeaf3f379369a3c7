// Stand-in for the toolkit's Gradient: a two-colour gradient across the filled box
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

import java.awt.LinearGradientPaint;
import java.awt.RadialGradientPaint;
import java.awt.geom.Point2D;

public class Gradient implements Paint {
    private final Color[] colors;
    private final float[] stops;
    private final boolean vertical;
    private final boolean radial;

    Gradient(Color[] colors, float[] stops, boolean vertical, boolean radial) {
        this.colors = colors.clone();
        this.stops = stops.clone();
        this.vertical = vertical;
        this.radial = radial;
    }

    public Gradient(Color start, Color end, GradientDirection direction) {
        this(new Color[] {start, end}, new float[] {0f, 1f}, direction == GradientDirection.VERTICAL, false);
    }

    /** Three colours from top to bottom, the middle one at middlePercent of the height. */
    public Gradient(Color start, Color middle, Color end, int middlePercent) {
        this(new Color[] {start, middle, end}, new float[] {0f, Math.clamp(middlePercent, 1, 99) / 100f, 1f}, true, false);
    }

    /** The default kind runs from top to bottom. */
    public Gradient(Color start, Color end, GradientKind kind) {
        this(start, end, GradientDirection.VERTICAL);
    }

    public Color start() {
        return colors[0];
    }

    public Color end() {
        return colors[colors.length - 1];
    }

    public Colour low() {
        return new Colour(start().argb());
    }

    public Colour high() {
        return new Colour(end().argb());
    }

    @Override
    public java.awt.Paint toAwtPaint(int x, int y, int width, int height) {
        java.awt.Color[] awt = new java.awt.Color[colors.length];
        for (int i = 0; i < colors.length; i++) {
            awt[i] = colors[i].toAwt();
        }
        if (radial) {
            float radius = Math.max(1f, Math.max(width, height) / 2f);
            return new RadialGradientPaint(new Point2D.Float(x + width / 2f, y + height / 2f), radius, stops, awt);
        }
        Point2D from = new Point2D.Float(x, y);
        Point2D to = vertical ? new Point2D.Float(x, y + Math.max(1, height)) : new Point2D.Float(x + Math.max(1, width), y);
        return new LinearGradientPaint(from, to, stops, awt);
    }
}
