// Stand-in for the toolkit's TextLabel: a one-line label, centred in its bounds
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKey;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMeasurer;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TextLabel extends Widget {
    private Object text;
    private final TextStyle style;
    private final List<String> sizingTexts;
    private final StyleKey<?> render;
    private final List<String> runs = new ArrayList<>();
    private Font runFont;
    private int[] runX = new int[0];
    private int[] runWidth = new int[0];
    private int runBaseline;
    private int runAscent;
    private int runHeight;
    private int runRight;


    /** A label named {@code name} that shows {@code text}. */
    public TextLabel(Object key, String name, String text) {
        this(key, name, (Object) text, null, List.of());
    }

    TextLabel(Object key, String name, Object text, TextStyle style, List<String> sizingTexts) {
        this(key, name, text, style, sizingTexts, null);
    }

    TextLabel(Object key, String name, Object text, TextStyle style, List<String> sizingTexts, StyleKey<?> render) {
        super(key, name);
        this.render = render;
        this.text = text;
        this.style = style;
        this.sizingTexts = List.copyOf(sizingTexts);
    }

    public static TextLabelBuilder builder(Object key, String name, Text text) {
        return new TextLabelBuilder(key, name, text);
    }

    /** A builder for a label named and showing {@code text}, as plain text (a styled text may replace it). */
    public static TextLabelBuilder builder(Object key, String text) {
        return new TextLabelBuilder(key, text,
                ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText.plain(text));
    }

    /** A builder for an unnamed label that shows {@code text}. */
    public static TextLabelBuilder plain(Text text) {
        return new TextLabelBuilder(null, text.plainText(), text);
    }

    public String getPlainText() {
        return TextSupport.plain(text);
    }

    /** The theme style of how the label renders, or null. */
    public StyleKey<?> getRender() {
        return render;
    }

    public TextStyle getTextStyle() {
        return style;
    }

    public void setText(Text text) {
        this.text = Objects.requireNonNull(text, "text");
        invalidate();
    }

    /** Shows {@code value} when the batch commits. */
    public void setValue(Batch batch, Text value) {
        Objects.requireNonNull(value, "value");
        batch.add(() -> setText(value));
    }

    /** Renames the label when the batch commits. */
    public void setLabel(Batch batch, String label) {
        Objects.requireNonNull(label, "label");
        setName(batch, label);
    }

    /** Puts the label in or out of its parent's layout when the batch commits. */
    public void setPresence(Batch batch, Presence presence) {
        setVisibility(batch, presence == Presence.PRESENT ? Visibility.VISIBLE : Visibility.COLLAPSED);
    }

    // ---- runs: the text as words laid out on one line, for painters that draw it run by run ----

    /** The width of the text in {@code font}. */
    public int measureTextWidth(TextMeasurer measurer, Font font) {
        char[] chars = getPlainText().toCharArray();
        return measurer.measureWidth(font, chars, 0, chars.length);
    }

    /** The bounds the text is laid out in. */
    public Rect getContentBounds() {
        return contentBounds();
    }

    /**
     * Splits the text into runs (words, each with the space after it) and places them left to right
     * from {@code x}, with the line's top at {@code y}, {@code spacing} pixels apart.
     */
    public void layoutText(TextMeasurer measurer, Font font, int x, int y, int width, int spacing) {
        runs.clear();
        for (String word : getPlainText().split("(?<= )")) {
            if (!word.isEmpty()) {
                runs.add(word);
            }
        }
        runFont = font;
        runX = new int[runs.size()];
        runWidth = new int[runs.size()];
        runAscent = measurer.getAscent(font);
        runHeight = measurer.getLineHeight(font);
        runBaseline = y + runAscent;
        int left = x;
        for (int i = 0; i < runs.size(); i++) {
            char[] chars = runs.get(i).toCharArray();
            runX[i] = left;
            runWidth[i] = measurer.measureWidth(font, chars, 0, chars.length);
            left += runWidth[i] + spacing;
        }
        runRight = x + width;
    }

    /** The first run that reaches into the content bounds. */
    public int getFirstVisibleRun(Canvas canvas) {
        int left = getContentBounds().x();
        for (int i = 0; i < runs.size(); i++) {
            if (runX[i] + runWidth[i] > left) {
                return i;
            }
        }
        return runs.size();
    }

    /** One past the last run that starts inside the content bounds. */
    public int getEndVisibleRun(Canvas canvas) {
        int end = 0;
        while (end < runs.size() && runX[end] < runRight) {
            end++;
        }
        return end;
    }

    /** Checks that the runs from {@code start} to {@code end} have been laid out. */
    public void prepareRuns(Canvas canvas, int start, int end) {
        if (start < 0 || end > runs.size() || start > end) {
            throw new IndexOutOfBoundsException("runs " + start + " to " + end + " of " + runs.size());
        }
    }

    /** Whether the label marks some of its runs; a text label shows plain text and marks none. */
    public boolean isMarking() {
        return false;
    }

    /** The mark index drawn in the focus style: -1, as no run is marked. */
    public int getTargetIndex() {
        return -1;
    }

    /** The mark index boxed while the label shows its focus: -1, as no run is marked. */
    public int getFocusIndex() {
        return -1;
    }

    public boolean isFocusShown() {
        return isFocused();
    }

    public int getRunLength(int run) {
        return runs.get(run).length();
    }

    public String getRunText(int run) {
        return runs.get(run);
    }

    public Object getRunFontStyle(int run) {
        return runFont.style();
    }

    public double getRunFontSize(int run) {
        return runFont.size();
    }

    public int getRunX(int run) {
        return runX[run];
    }

    public int getRunWidth(int run) {
        return runWidth[run];
    }

    public int getRunBaseline(int run) {
        return runBaseline;
    }

    public int getRunAscent(int run) {
        return runAscent;
    }

    public int getRunHeight(int run) {
        return runHeight;
    }

    /** The mark index of a run: -1, as a text label marks none. */
    public int getRunMarkIndex(int run) {
        Objects.checkIndex(run, runs.size());
        return -1;
    }

    /** The kind of a run: every run of a text label is drawn in the default state. */
    public ApplicationFramework.UserInterface.Toolkit.Core.Text.RunKind getRunKind(int run) {
        Objects.checkIndex(run, runs.size());
        return ApplicationFramework.UserInterface.Toolkit.Core.Text.RunKind.DEFAULT;
    }

    /** As wide as the widest of its text and its sizing texts, one line high. */
    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        int width = TextSupport.measure(getPlainText()).width();
        for (String sample : sizingTexts) {
            width = Math.max(width, TextSupport.measure(sample).width());
        }
        return constraints.constrain(width + 4L, TextSupport.lineHeight() + 4L);
    }

    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        g.setFont(TextSupport.DEFAULT_FONT);
        Rect r = bounds();
        String shown = getPlainText();
        int x = r.x() + Math.max(0, (r.width() - TextSupport.width(g.getFont(), shown)) / 2);
        int y = r.y() + Math.max(0, (r.height() - TextSupport.lineHeight()) / 2);
        java.awt.Color before = g.getColor();
        // A label given a render draws in that render's colour, not in the theme's text colour.
        if (render != null && context.theme() != null
                && context.theme().get(render) instanceof ApplicationFramework.UserInterface.Toolkit.Core.Render.LabelRender look) {
            g.setColor(look.color().toAwt());
        }
        if (style != null && style.textTone() == TextTone.WARNING) {
            g.setColor(java.awt.Color.RED.darker());
        }
        TextSupport.draw(g, shown, x, y);
        g.setColor(before);
    }
}
