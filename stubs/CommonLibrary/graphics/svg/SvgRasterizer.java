// Stand-in for the common library's SvgRasterizer: draws simple SVG images (flags and icons) with Java2D
package CommonLibrary.graphics.svg;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Draws the filled shapes of an SVG file: rect, circle, ellipse, polygon and path (move, line,
 * horizontal, vertical, cubic and quadratic curve, close), inside groups that may translate or
 * scale them. Fills are named colours, #rgb, #rrggbb or rgb(); strokes, gradients and text are
 * not drawn.
 */
public final class SvgRasterizer {
    private static final Pattern NUMBER = Pattern.compile("-?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");
    private static final Pattern PATH_TOKEN = Pattern.compile("[MmLlHhVvCcQqZz]|" + NUMBER.pattern());

    private SvgRasterizer() {
    }

    /** The image, size pixels wide, keeping the picture's proportions. */
    public static BufferedImage rasterize(InputStream svg, float size) throws IOException {
        Element root = parse(svg);
        double[] box = viewBox(root);
        int width = Math.max(1, Math.round(size));
        int height = Math.max(1, (int) Math.round(size * box[3] / box[2]));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.scale(width / box[2], height / box[3]);
            g.translate(-box[0], -box[1]);
            draw(g, root, Color.BLACK);
        } finally {
            g.dispose();
        }
        return image;
    }

    private static Element parse(InputStream svg) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            factory.setNamespaceAware(false);
            Element root = factory.newDocumentBuilder().parse(svg).getDocumentElement();
            if (!root.getTagName().equals("svg")) throw new IOException("not an SVG document");
            return root;
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException("unreadable SVG", e);
        }
    }

    private static double[] viewBox(Element root) {
        String box = root.getAttribute("viewBox");
        if (!box.isBlank()) {
            double[] values = numbers(box);
            if (values.length == 4 && values[2] > 0 && values[3] > 0) return values;
        }
        double width = length(root.getAttribute("width"), 100);
        double height = length(root.getAttribute("height"), width);
        return new double[] {0, 0, width, height};
    }

    private static void draw(Graphics2D g, Element element, Color inherited) {
        Color fill = colour(element, inherited);
        AffineTransform saved = g.getTransform();
        transform(g, element.getAttribute("transform"));
        Shape shape = shape(element);
        if (shape != null && fill != null) {
            g.setColor(fill);
            g.fill(shape);
        }
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element e && !e.getTagName().equals("defs")) draw(g, e, fill);
        }
        g.setTransform(saved);
    }

    private static Shape shape(Element e) {
        return switch (e.getTagName()) {
            case "rect" -> new Rectangle2D.Double(num(e, "x"), num(e, "y"), num(e, "width"), num(e, "height"));
            case "circle" -> {
                double r = num(e, "r");
                yield new Ellipse2D.Double(num(e, "cx") - r, num(e, "cy") - r, 2 * r, 2 * r);
            }
            case "ellipse" -> {
                double rx = num(e, "rx");
                double ry = num(e, "ry");
                yield new Ellipse2D.Double(num(e, "cx") - rx, num(e, "cy") - ry, 2 * rx, 2 * ry);
            }
            case "polygon" -> polygon(numbers(e.getAttribute("points")));
            case "path" -> path(e.getAttribute("d"));
            default -> null;
        };
    }

    private static Shape polygon(double[] points) {
        Path2D.Double path = new Path2D.Double();
        for (int i = 0; i + 1 < points.length; i += 2) {
            if (i == 0) path.moveTo(points[i], points[i + 1]);
            else path.lineTo(points[i], points[i + 1]);
        }
        path.closePath();
        return path;
    }

    private static Shape path(String data) {
        Path2D.Double path = new Path2D.Double();
        Matcher tokens = PATH_TOKEN.matcher(data);
        java.util.List<String> parts = new java.util.ArrayList<>();
        while (tokens.find()) parts.add(tokens.group());
        char command = 'M';
        double x = 0;
        double y = 0;
        int i = 0;
        while (i < parts.size()) {
            String part = parts.get(i);
            if (Character.isLetter(part.charAt(0))) {
                command = part.charAt(0);
                i++;
                if (command == 'Z' || command == 'z') {
                    path.closePath();
                    continue;
                }
            }
            boolean relative = Character.isLowerCase(command);
            double dx = relative ? x : 0;
            double dy = relative ? y : 0;
            switch (Character.toUpperCase(command)) {
                case 'M', 'L' -> {
                    x = dx + Double.parseDouble(parts.get(i++));
                    y = dy + Double.parseDouble(parts.get(i++));
                    if (Character.toUpperCase(command) == 'M') {
                        path.moveTo(x, y);
                        command = relative ? 'l' : 'L';
                    } else {
                        path.lineTo(x, y);
                    }
                }
                case 'H' -> {
                    x = dx + Double.parseDouble(parts.get(i++));
                    path.lineTo(x, y);
                }
                case 'V' -> {
                    y = dy + Double.parseDouble(parts.get(i++));
                    path.lineTo(x, y);
                }
                case 'C' -> {
                    double[] c = next(parts, i, 6);
                    i += 6;
                    path.curveTo(dx + c[0], dy + c[1], dx + c[2], dy + c[3], dx + c[4], dy + c[5]);
                    x = dx + c[4];
                    y = dy + c[5];
                }
                case 'Q' -> {
                    double[] c = next(parts, i, 4);
                    i += 4;
                    path.quadTo(dx + c[0], dy + c[1], dx + c[2], dy + c[3]);
                    x = dx + c[2];
                    y = dy + c[3];
                }
                default -> throw new IllegalArgumentException("unsupported path command " + command);
            }
        }
        return path;
    }

    private static double[] next(java.util.List<String> parts, int from, int count) {
        double[] values = new double[count];
        for (int k = 0; k < count; k++) values[k] = Double.parseDouble(parts.get(from + k));
        return values;
    }

    private static void transform(Graphics2D g, String transform) {
        Matcher step = Pattern.compile("(translate|scale)\\(([^)]*)\\)").matcher(transform);
        while (step.find()) {
            double[] v = numbers(step.group(2));
            if (v.length == 0) continue;
            if (step.group(1).equals("translate")) g.translate(v[0], v.length > 1 ? v[1] : 0);
            else g.scale(v[0], v.length > 1 ? v[1] : v[0]);
        }
    }

    /** The element's fill, from its fill attribute or style, else the inherited one; null for none. */
    private static Color colour(Element e, Color inherited) {
        String fill = e.getAttribute("fill");
        Matcher style = Pattern.compile("fill\\s*:\\s*([^;]+)").matcher(e.getAttribute("style"));
        if (style.find()) fill = style.group(1).trim();
        if (fill.isBlank()) return inherited;
        fill = fill.trim().toLowerCase(Locale.ROOT);
        if (fill.equals("none")) return null;
        if (fill.startsWith("#")) {
            String hex = fill.substring(1);
            if (hex.length() == 3) hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
            return new Color(Integer.parseInt(hex, 16));
        }
        if (fill.startsWith("rgb(")) {
            double[] v = numbers(fill);
            return new Color((int) v[0], (int) v[1], (int) v[2]);
        }
        return switch (fill) {
            case "white" -> Color.WHITE;
            case "black" -> Color.BLACK;
            case "red" -> Color.RED;
            case "green" -> new Color(0, 128, 0);
            case "blue" -> Color.BLUE;
            case "yellow" -> Color.YELLOW;
            case "orange" -> new Color(255, 165, 0);
            case "gray", "grey" -> Color.GRAY;
            default -> inherited;
        };
    }

    private static double num(Element e, String name) {
        return length(e.getAttribute(name), 0);
    }

    private static double length(String text, double fallback) {
        Matcher m = NUMBER.matcher(text);
        return m.find() ? Double.parseDouble(m.group()) : fallback;
    }

    private static double[] numbers(String text) {
        return NUMBER.matcher(text).results().mapToDouble(r -> Double.parseDouble(r.group())).toArray();
    }
}
