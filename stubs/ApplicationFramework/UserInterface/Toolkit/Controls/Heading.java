// Stand-in for the toolkit's Heading: a control that shows a section's title in the heading style
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontWeight;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMeasurer;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/** The title in a bold font one step larger than the text around it, on one line. */
public class Heading extends Widget {
    private Object text;

    Heading(Object key, String title, Object text) {
        super(key, title);
        this.text = text == null ? title : text;
    }

    public static HeadingBuilder builder(Object key, String title) {
        return new HeadingBuilder(key, title);
    }

    public String getText() {
        return Label.plain(text);
    }

    /** In the batch: shows another text. */
    public void setText(Batch batch, Object replacement) {
        batch.add(() -> {
            text = replacement == null ? "" : replacement;
            invalidate();
        });
    }

    private static Font headingFont(Graphics2D g) {
        Font base = g.getFont();
        return base.deriveFont(Font.BOLD, base.getSize2D() + 2f);
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        FontMetrics metrics = context.graphics().getFontMetrics(headingFont(context.graphics()));
        return constraints.constrain(metrics.stringWidth(getText()), metrics.getHeight());
    }

    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = (Graphics2D) context.graphics().create();
        try {
            g.setFont(headingFont(g));
            Rect b = bounds();
            Label.drawText(g, getText(), b.x(), b.y(), b.width(), b.height(), context.textColour(isEnabled()));
        } finally {
            g.dispose();
        }
    }

    // ---- line layout, for the heading's renderer -----------------------------------------------

    private final Lines lines = new Lines(this::getText, FontWeight.BOLD);

    public int preferredWidth(TextMeasurer measurer,
            ApplicationFramework.UserInterface.Toolkit.Core.Render.Font font) {
        return lines.preferredWidth(measurer, font);
    }

    public Size measure(TextMeasurer measurer, ApplicationFramework.UserInterface.Toolkit.Core.Render.Font font,
            int width, int maxLines) {
        return lines.measure(measurer, font, width, maxLines);
    }

    public void layout(TextMeasurer measurer, ApplicationFramework.UserInterface.Toolkit.Core.Render.Font font, int x,
            int y, int width, int maxLines) {
        lines.layout(measurer, font, x, y, width, maxLines);
    }

    public int firstVisibleLine(Canvas canvas) {
        return lines.firstVisible(canvas);
    }

    public int lastVisibleLine(Canvas canvas) {
        return lines.visibleEnd(canvas);
    }

    public void prepareLines(Canvas canvas, int first, int last) {
        lines.prepare(first, last);
    }

    public int lineLength(int line) {
        return lines.length(line);
    }

    public Object lineFontStyle(int line) {
        return lines.weight(line);
    }

    public int lineFontSize(int line) {
        return lines.size(line);
    }

    public String lineText(int line) {
        return lines.text(line);
    }

    /** The colour the line is drawn in: the text colour, or the disabled one while the heading is disabled. */
    public LineColour lineColour(int line) {
        lines.check(line);
        return isEnabled() ? LineColour.TEXT : LineColour.DISABLED_TEXT;
    }

    public int lineX(int line) {
        return lines.x(line);
    }

    public int lineY(int line) {
        return lines.y(line);
    }

    /**
     * A text broken into lines at spaces to fit a width, at most a number of lines (the last one
     * ends with an ellipsis when text is left over), each with its place: x at the left edge and y
     * at its baseline. Serves the toolkit's headings and headers, whose renderers draw line by line.
     */
    static final class Lines {
        private final java.util.function.Supplier<String> text;
        private final Object weight;
        private final List<String> laidOut = new ArrayList<>();
        private final List<int[]> places = new ArrayList<>();
        private int fontSize;
        private int lineHeight;

        Lines(java.util.function.Supplier<String> text, Object weight) {
            this.text = text;
            this.weight = weight;
        }

        private static int width(TextMeasurer measurer, ApplicationFramework.UserInterface.Toolkit.Core.Render.Font font,
                String s) {
            return measurer.charsWidth(font, s.toCharArray(), 0, s.length());
        }

        int preferredWidth(TextMeasurer measurer, ApplicationFramework.UserInterface.Toolkit.Core.Render.Font font) {
            return width(measurer, font, text.get());
        }

        /** The lines the text takes in {@code width}, at most {@code maxLines}. */
        private List<String> wrap(TextMeasurer measurer, ApplicationFramework.UserInterface.Toolkit.Core.Render.Font font,
                int width, int maxLines) {
            List<String> result = new ArrayList<>();
            String line = "";
            String[] words = text.get().split(" ");
            for (int i = 0; i < words.length; i++) {
                String candidate = line.isEmpty() ? words[i] : line + " " + words[i];
                if (!line.isEmpty() && width(measurer, font, candidate) > width) {
                    result.add(line);
                    line = words[i];
                } else {
                    line = candidate;
                }
            }
            result.add(line);
            if (maxLines > 0 && result.size() > maxLines) {
                List<String> cut = new ArrayList<>(result.subList(0, maxLines));
                String last = cut.get(maxLines - 1);
                while (!last.isEmpty() && width(measurer, font, last + "\u2026") > width) {
                    last = last.substring(0, last.length() - 1);
                }
                cut.set(maxLines - 1, last + "\u2026");
                return cut;
            }
            return result;
        }

        Size measure(TextMeasurer measurer, ApplicationFramework.UserInterface.Toolkit.Core.Render.Font font, int width,
                int maxLines) {
            List<String> wrapped = wrap(measurer, font, width, maxLines);
            int widest = 0;
            for (String line : wrapped) {
                widest = Math.max(widest, width(measurer, font, line));
            }
            return new Size(Math.min(width, widest), wrapped.size() * measurer.lineHeight(font));
        }

        void layout(TextMeasurer measurer, ApplicationFramework.UserInterface.Toolkit.Core.Render.Font font, int x, int y,
                int width, int maxLines) {
            laidOut.clear();
            places.clear();
            laidOut.addAll(wrap(measurer, font, width, maxLines));
            lineHeight = measurer.lineHeight(font);
            fontSize = (int) Math.round(font.size());
            int ascent = measurer.ascent(font);
            for (int i = 0; i < laidOut.size(); i++) {
                places.add(new int[] {x, y + i * lineHeight + ascent});
            }
        }

        /** The first laid-out line inside the canvas's clip. */
        int firstVisible(Canvas canvas) {
            java.awt.Rectangle clip = canvas.graphics().getClipBounds();
            for (int i = 0; i < places.size(); i++) {
                if (clip == null || places.get(i)[1] >= clip.y) {
                    return i;
                }
            }
            return places.size();
        }

        /** One past the last laid-out line inside the canvas's clip. */
        int visibleEnd(Canvas canvas) {
            java.awt.Rectangle clip = canvas.graphics().getClipBounds();
            int end = places.size();
            while (end > 0 && clip != null && places.get(end - 1)[1] - lineHeight > clip.y + clip.height) {
                end--;
            }
            return end;
        }

        /** Checks that the lines about to be drawn were laid out. */
        void prepare(int first, int last) {
            if (first < 0 || last > laidOut.size() || first > last) {
                throw new IndexOutOfBoundsException("lines " + first + ".." + last + " of " + laidOut.size());
            }
        }

        int length(int line) {
            return laidOut.get(line).length();
        }

        Object weight(int line) {
            check(line);
            return weight;
        }

        int size(int line) {
            check(line);
            return fontSize;
        }

        String text(int line) {
            return laidOut.get(line);
        }

        int x(int line) {
            return places.get(line)[0];
        }

        int y(int line) {
            return places.get(line)[1];
        }

        private void check(int line) {
            if (line < 0 || line >= laidOut.size()) {
                throw new IndexOutOfBoundsException("line " + line + " of " + laidOut.size());
            }
        }
    }
}
