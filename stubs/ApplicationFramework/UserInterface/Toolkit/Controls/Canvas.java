// Stand-in for the toolkit's Canvas: the drawing surface painters and skins draw on, over a java.awt.Graphics2D
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Fill;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.GlyphRun;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextLines;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRun;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Objects;

/**
 * Drawing operations in the toolkit's geometry, colours, fonts and text values, done on the
 * paint pass's graphics. Each drawing spends its area from a pixel budget (32 Mi pixels a pass, more
 * than the 16 MiB a budget-limited painter asks for, or four times the area of a larger canvas),
 * which painters read to decide whether optional effects are affordable.
 */
public class Canvas implements Painter<Object> {
    private PaintContext context;
    private final Graphics2D graphics;
    /** The clips to restore; an empty one stands for no clip. */
    private final Deque<java.util.Optional<Shape>> clips = new ArrayDeque<>();
    private final Deque<Composite> layers = new ArrayDeque<>();
    private final Deque<java.awt.geom.AffineTransform> layerTransforms = new ArrayDeque<>();
    private final TextMetrics textMetrics = new TextMetrics();
    private long budget;

    /** A canvas drawing on {@code graphics}; the paint pass's own context is one. */
    protected Canvas(Graphics2D graphics) {
        this.graphics = Objects.requireNonNull(graphics, "graphics");
        java.awt.Rectangle area = graphics.getClipBounds();
        long pixels = area == null ? 1L << 22 : (long) area.width * area.height;
        this.budget = Math.max(4 * Math.max(pixels, 1), 1L << 25);
    }

    /** A canvas drawing in a paint pass. */
    public Canvas(PaintContext context) {
        this(context.graphics());
        this.context = context;
    }

    /** The paint pass this canvas draws in. */
    public PaintContext paintContext() {
        return ((Object) this) instanceof PaintContext self ? self : context;
    }

    public Graphics2D graphics() {
        return graphics;
    }

    /** The layout side of the paint pass: its theme and text measuring. */
    public LayoutContext environment() {
        return paintContext().layoutContext();
    }

    public LayoutContext getEnvironment() {
        return environment();
    }

    public LayoutContext renderContext() {
        return environment();
    }

    public LayoutContext getRenderContext() {
        return environment();
    }

    public LayoutContext getStyleScope() {
        return environment();
    }

    /** When {@code pending} completes, hands its value or failure to {@code callback} on the UI (Swing's event) thread, where controls may be changed. */
    public <T> void whenDone(java.util.concurrent.CompletableFuture<T> pending,
            java.util.function.BiConsumer<? super T, ? super Throwable> callback) {
        java.util.Objects.requireNonNull(callback, "callback");
        pending.whenComplete((value, failure) -> {
            Throwable cause = failure instanceof java.util.concurrent.CompletionException wrapped
                    && wrapped.getCause() != null ? wrapped.getCause() : failure;
            javax.swing.SwingUtilities.invokeLater(() -> callback.accept(value, cause));
        });
    }

    /**
     * When {@code pending} completes with a value, hands it to {@code callback} on the UI thread;
     * a failure is thrown there instead, so that the thread's handler reports it.
     */
    public <T> void whenDone(java.util.concurrent.CompletableFuture<T> pending,
            java.util.function.Consumer<? super T> callback) {
        java.util.Objects.requireNonNull(callback, "callback");
        whenDone(pending, (T value, Throwable failure) -> {
            if (failure != null) {
                throw failure instanceof RuntimeException unchecked ? unchecked
                        : new java.util.concurrent.CompletionException(failure);
            }
            callback.accept(value);
        });
    }

    /** A batch of changes that apply together when it is committed. */
    public UpdateBatch beginBatch() {
        return new UpdateBatch();
    }

    // ---- text ----------------------------------------------------------------------------------

    public TextMetrics fontMetrics() {
        return textMetrics;
    }

    public TextMetrics getFontMetrics() {
        return textMetrics;
    }

    public TextMetrics metrics() {
        return textMetrics;
    }

    public TextMetrics textMetrics() {
        return textMetrics;
    }

    public TextMetrics getTextMeasurer() {
        return textMetrics;
    }

    /** The longest start of a text that fits {@code maxWidth} with an ellipsis, and its width. */
    public TruncatedText truncate(TextRun text, Font font, int maxWidth) {
        String plain = text.plainText();
        java.awt.FontMetrics metrics = graphics.getFontMetrics(font.toAwt());
        if (metrics.stringWidth(plain) <= maxWidth) {
            return new TruncatedText(text, metrics.stringWidth(plain), false);
        }
        String ellipsis = "\u2026";
        int end = plain.length();
        while (end > 0 && metrics.stringWidth(plain.substring(0, end) + ellipsis) > maxWidth) {
            end--;
        }
        String cut = end == 0 ? "" : plain.substring(0, end) + ellipsis;
        return new TruncatedText(TextRun.of(cut), metrics.stringWidth(cut), true);
    }

    /** Draws a run of glyphs with its baseline at y, in the given font rather than the run's own. */
    public void drawRun(GlyphRun run, int x, int y, Font font, Paint paint) {
        drawText(run.text(), x, y, font, paint);
    }

    /** Draws lines of text one under the other, the first with its baseline at y. */
    public void drawLines(TextLines lines, int x, int y, Font font, Paint paint) {
        int lineHeight = graphics.getFontMetrics(font.toAwt()).getHeight();
        int baseline = y;
        for (String line : lines.lines()) {
            drawText(line, x, baseline, font, paint);
            baseline += lineHeight;
        }
    }

    /** The width of a text (a String or any of the toolkit's text values) in a font. */
    /**
     * Breaks the text into lines at spaces so that each fits {@code width} in the font (a word
     * wider than that stands alone on its line), with the height the lines take.
     */
    public WrappedText wrap(ApplicationFramework.UserInterface.Toolkit.Core.Text.Text text, Font font, int width) {
        java.awt.FontMetrics metrics = graphics.getFontMetrics(font.toAwt());
        java.util.List<String> lines = new java.util.ArrayList<>();
        for (String paragraph : text.plainText().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                String candidate = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && metrics.stringWidth(candidate) > width) {
                    lines.add(line.toString());
                    line.setLength(0);
                    line.append(word);
                } else {
                    line.setLength(0);
                    line.append(candidate);
                }
            }
            lines.add(line.toString());
        }
        return new WrappedText(new ApplicationFramework.UserInterface.Toolkit.Core.Render.TextLines(lines),
                lines.size() * metrics.getHeight());
    }

    public int measureText(Object text, Font font) {
        return graphics.getFontMetrics(font.toAwt()).stringWidth(Label.plain(text));
    }

    public int textWidth(Object text, Font font) {
        return measureText(text, font);
    }

    /** Draws a text with its baseline at y. */
    public void drawText(Object text, int x, int y, Font font, Paint paint) {
        String plain = Label.plain(text);
        java.awt.Font awt = font.toAwt();
        java.awt.FontMetrics metrics = graphics.getFontMetrics(awt);
        int width = metrics.stringWidth(plain);
        graphics.setFont(awt);
        graphics.setPaint(paint.toAwtPaint(x, y - metrics.getAscent(), Math.max(1, width), metrics.getHeight()));
        graphics.drawString(plain, x, y);
        spend(width, metrics.getHeight());
    }

    /** Draws a text with its baseline at y, cut to {@code maxWidth} with an ellipsis when longer. */
    public void drawText(Object text, int x, int y, Font font, Fill fill, int maxWidth) {
        drawTextClipped(text, x, y, font, fill, maxWidth);
    }

    public void drawClippedText(Object text, int x, int y, Font font, Paint paint, int maxWidth) {
        drawTextClipped(text, x, y, font, paint, maxWidth);
    }

    public void drawTextClipped(Object text, int x, int y, Font font, Paint paint, int maxWidth) {
        String plain = Label.plain(text);
        java.awt.FontMetrics metrics = graphics.getFontMetrics(font.toAwt());
        if (metrics.stringWidth(plain) > maxWidth) {
            String ellipsis = "\u2026";
            int end = plain.length();
            while (end > 0 && metrics.stringWidth(plain.substring(0, end) + ellipsis) > maxWidth) {
                end--;
            }
            plain = end == 0 ? "" : plain.substring(0, end) + ellipsis;
        }
        drawText(plain, x, y, font, paint);
    }

    // ---- shapes --------------------------------------------------------------------------------

    public void fillRect(int x, int y, int width, int height, Color color) {
        fill(new java.awt.Rectangle(x, y, width, height), color);
    }

    public void fillRect(Rect rect, Color color) {
        fill(awt(rect), color);
    }

    public void fillArea(Rect rect, Paint paint) {
        fill(awt(rect), paint);
    }

    public void fill(Rect rect, Paint paint) {
        fill(awt(rect), paint);
    }

    public void fillRadial(Rect rect, Paint gradient) {
        fill(awt(rect), gradient);
    }

    public void fillGradient(Rect rect, Paint gradient) {
        fill(awt(rect), gradient);
    }

    public void fillGradientRect(Rect rect, Paint gradient) {
        fill(awt(rect), gradient);
    }

    public void paintShadow(Rect rect, Paint shadow) {
        fill(awt(rect), shadow);
    }

    public void fillRoundRect(Rect rect, int radius, Color color) {
        fill(round(rect, radius), color);
    }

    public void fillRoundedRect(Rect rect, int radius, Color color) {
        fillRoundRect(rect, radius, color);
    }

    public void fillRoundedGradient(Rect rect, int radius, Paint gradient) {
        fill(round(rect, radius), gradient);
    }

    public void strokeRoundRect(Rect rect, int radius, Color color, int width) {
        stroke(round(rect, radius), color, width);
    }

    public void strokeRoundedRect(Rect rect, int radius, Color color, int width) {
        strokeRoundRect(rect, radius, color, width);
    }

    public void fillOval(Rect rect, Color color) {
        fill(ellipse(rect), color);
    }

    public void fillEllipse(Rect rect, Color color) {
        fillOval(rect, color);
    }

    public void fillOval(Rect rect, Paint paint) {
        fill(ellipse(rect), paint);
    }

    public void strokeRect(Rect rect, Color color, int width) {
        stroke(awt(rect), color, width);
    }

    /** Draws the {@code source} part of an image into {@code destination}, scaled to fit it. */
    public void drawImage(ApplicationFramework.UserInterface.Toolkit.Core.Render.PixelImage image, Rect source,
            Rect destination) {
        drawImage(image, source, destination, 1f);
    }

    /** Draws a repeating texture tile's {@code source} part into {@code destination}. */
    public void drawTexture(ApplicationFramework.UserInterface.Toolkit.Core.Render.PixelImage texture, Rect source,
            Rect destination) {
        drawImage(texture, source, destination, 1f);
    }

    /** Draws a shadow or glow image's {@code source} part into {@code destination} at {@code alpha}. */
    public void drawShadow(ApplicationFramework.UserInterface.Toolkit.Core.Render.PixelImage shadow, Rect source,
            Rect destination, float alpha) {
        // Shadow and glow tiles hold premultiplied ARGB pixels.
        if (shadow != null) {
            PICTURES.computeIfAbsent(shadow, key -> premultiplied(shadow));
        }
        drawImage(shadow, source, destination, alpha);
    }

    /** A java.awt picture of an image whose pixels are premultiplied ARGB, taken as they are. */
    private static java.awt.image.BufferedImage premultiplied(
            ApplicationFramework.UserInterface.Toolkit.Core.Render.PixelImage image) {
        java.awt.image.BufferedImage out = new java.awt.image.BufferedImage(Math.max(1, image.width()),
                Math.max(1, image.height()), java.awt.image.BufferedImage.TYPE_INT_ARGB_PRE);
        image.readPixels((y, row, offset, length) -> out.getRaster().setDataElements(0, y,
                Math.min(length, out.getWidth()), 1, java.util.Arrays.copyOfRange(row, offset, offset + length)),
                new Rect(0, 0, image.width(), image.height()));
        return out;
    }

    /** Draws a piece tile, its shadow first, scaled into {@code destination} at {@code alpha}. */
    public void drawTileImage(TileImage tile, Rect destination, float alpha) {
        if (tile.shadow() != null) {
            drawTileImage(tile.shadow(), destination, alpha);
        }
        if (destination.isEmpty() || alpha <= 0f) {
            return;
        }
        Composite before = graphics.getComposite();
        graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.clamp(alpha, 0f, 1f)));
        tile.sprite().draw(graphics, destination.x(), destination.y(), destination.width(), destination.height());
        graphics.setComposite(before);
        spend(destination.width(), destination.height());
    }

    private void drawImage(ApplicationFramework.UserInterface.Toolkit.Core.Render.PixelImage image, Rect source,
            Rect destination, float alpha) {
        if (image == null || destination.isEmpty() || alpha <= 0f) {
            return;
        }
        java.awt.image.BufferedImage picture = PICTURES.computeIfAbsent(image, key -> image.toAwt());
        Composite before = graphics.getComposite();
        graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.clamp(alpha, 0f, 1f)));
        graphics.drawImage(picture, destination.x(), destination.y(), destination.x() + destination.width(),
                destination.y() + destination.height(), source.x(), source.y(), source.x() + source.width(),
                source.y() + source.height(), null);
        graphics.setComposite(before);
        spend(destination.width(), destination.height());
    }

    /** The java.awt pictures of the images drawn, kept while the images live. */
    private static final java.util.Map<Object, java.awt.image.BufferedImage> PICTURES =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    public void fillOvalGradient(Rect rect, Paint gradient) {
        fill(ellipse(rect), gradient);
    }

    public void drawOval(Rect rect, Color color, int width) {
        stroke(ellipse(rect), color, width);
    }

    public void drawEllipse(Rect rect, Color color, int width) {
        drawOval(rect, color, width);
    }

    public void strokeOval(Rect rect, Color color, int width) {
        drawOval(rect, color, width);
    }

    public void drawLine(int x1, int y1, int x2, int y2, Color color, int width) {
        stroke(new java.awt.geom.Line2D.Float(x1, y1, x2, y2), color, width);
    }

    public void drawPolyline(int[] xs, int[] ys, int count, Color color, int width) {
        graphics.setPaint(color.toAwt());
        graphics.setStroke(new BasicStroke(width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        graphics.drawPolyline(xs, ys, count);
        java.awt.Rectangle box = new Polygon(xs, ys, count).getBounds();
        spend(box.width + width, box.height + width);
    }

    /**
     * Draws an arrow, all coordinates and widths in tenths of a pixel: a shaft {@code shaftWidth} wide from (startX, startY) to the head's base at
     * (headX, headY), and a head with its tip at (tipX, tipY) and its wings (wingX, wingY) to either
     * side of the head's base; filled, then outlined {@code edgeWidth} wide.
     */
    public void drawArrow(int startX, int startY, int headX, int headY, int shaftWidth, int tipX, int tipY,
            int wingX, int wingY, Color fill, Color outline, int edgeWidth) {
        java.awt.geom.Path2D.Float shape = new java.awt.geom.Path2D.Float();
        double dx = headX - startX;
        double dy = headY - startY;
        double length = Math.max(1e-6, Math.hypot(dx, dy));
        double nx = -dy / length * shaftWidth / 2.0;
        double ny = dx / length * shaftWidth / 2.0;
        shape.moveTo(startX + nx, startY + ny);
        shape.lineTo(headX + nx, headY + ny);
        shape.lineTo(headX + wingX, headY + wingY);
        shape.lineTo(tipX, tipY);
        shape.lineTo(headX - wingX, headY - wingY);
        shape.lineTo(headX - nx, headY - ny);
        shape.lineTo(startX - nx, startY - ny);
        shape.closePath();
        Shape pixels = java.awt.geom.AffineTransform.getScaleInstance(0.1, 0.1).createTransformedShape(shape);
        fill(pixels, fill);
        if (edgeWidth > 0) {
            graphics.setPaint(outline.toAwt());
            graphics.setStroke(new BasicStroke(edgeWidth / 10f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            graphics.draw(pixels);
        }
    }

    // ---- clips and layers ----------------------------------------------------------------------

    public void pushClip(Rect rect) {
        clips.push(java.util.Optional.ofNullable(graphics.getClip()));
        graphics.clip(awt(rect));
    }

    public void pushRoundedClip(Rect rect, int radius) {
        clips.push(java.util.Optional.ofNullable(graphics.getClip()));
        graphics.clip(round(rect, radius));
    }

    public void clipRoundRect(Rect rect, int radius) {
        pushRoundedClip(rect, radius);
    }

    public void popClip() {
        if (!clips.isEmpty()) {
            graphics.setClip(clips.pop().orElse(null));
        }
    }

    public void restoreClip() {
        popClip();
    }

    /** Starts a layer drawn at {@code opacity} (0 to 1) over what is below it. */
    public void beginLayer(float opacity) {
        layerTransforms.push(graphics.getTransform());
        layers.push(graphics.getComposite());
        graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.clamp(opacity, 0f, 1f)));
    }

    /**
     * Starts a layer over {@code area} drawn at {@code opacity}, scaled horizontally by {@code scaleX}
     * about the area's centre and shifted by {@code offsetX} pixels.
     */
    public void beginLayer(Rect area, float scaleX, double offsetX, float opacity) {
        beginLayer(opacity);
        double centre = area.x() + area.width() / 2.0;
        graphics.translate(centre + offsetX, 0);
        graphics.scale(scaleX, 1);
        graphics.translate(-centre, 0);
    }

    /** Ends the layer begun last; with no layer open it does nothing. */
    public void endLayer() {
        if (!layers.isEmpty()) {
            graphics.setComposite(layers.pop());
            graphics.setTransform(layerTransforms.pop());
        }
    }

    // ---- budget --------------------------------------------------------------------------------

    /** How much of a requested budget the canvas can still grant. */
    public int budgetLimit(int requested) {
        return (int) Math.max(0, Math.min(requested, budget));
    }

    public int remainingBudget() {
        return (int) Math.min(Integer.MAX_VALUE, Math.max(0, budget));
    }

    private void spend(long width, long height) {
        budget -= Math.max(0, width) * Math.max(0, height);
    }

    // ---- helpers -------------------------------------------------------------------------------

    private void fill(Shape shape, Paint paint) {
        java.awt.Rectangle box = shape.getBounds();
        graphics.setPaint(paint.toAwtPaint(box.x, box.y, Math.max(1, box.width), Math.max(1, box.height)));
        graphics.fill(shape);
        spend(box.width, box.height);
    }

    private void stroke(Shape shape, Color color, int width) {
        java.awt.Rectangle box = shape.getBounds();
        graphics.setPaint(color.toAwt());
        graphics.setStroke(new BasicStroke(Math.max(0, width)));
        graphics.draw(shape);
        spend(box.width + width, box.height + width);
    }

    private static java.awt.Rectangle awt(Rect rect) {
        return new java.awt.Rectangle(rect.x(), rect.y(), rect.width(), rect.height());
    }

    private static Shape round(Rect rect, int radius) {
        return new RoundRectangle2D.Float(rect.x(), rect.y(), rect.width(), rect.height(), 2 * radius, 2 * radius);
    }

    private static Shape ellipse(Rect rect) {
        return new Ellipse2D.Float(rect.x(), rect.y(), rect.width(), rect.height());
    }
}
