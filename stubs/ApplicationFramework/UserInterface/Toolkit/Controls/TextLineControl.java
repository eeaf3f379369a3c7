// Stand-in for the toolkit's TextLineControl: one line of text segments (each with its key, kind and font), laid out left to right and drawn by a renderer
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontVariants;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.GlyphRun;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMeasurer;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.RunKind;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A line of text segments. Each segment has a key (-1 for none), the kind of run it is drawn as,
 * and a font style and size (0 keeps the font's size). The emphasis says which keys the renderer
 * highlights. A renderer lays the segments out from an origin, then draws those the clip shows.
 */
public class TextLineControl extends Widget {

    /** One segment of the line. */
    public record Segment(String text, int key, RunKind kind, Object fontStyle, int fontSize) {
        public Segment {
            Objects.requireNonNull(text, "text");
            Objects.requireNonNull(kind, "kind");
        }
    }

    /**
     * How the line is highlighted: whether segments are styled by key at all, the key drawn on a
     * highlight background (special), the key drawn in the focus style (specific), and the key
     * that gets a badge when overdue emphasis is on; -1 is no key.
     */
    public record Emphasis(boolean highlightLines, int defaultSpecial, int defaultSpecific, int defaultKey,
                           boolean overdueEmphasis) {
    }

    private final List<Segment> segments;
    private final Emphasis emphasis;
    private final TextContent content;
    private final int[] starts;
    private List<TextRowSupport.Row> laid = List.of();
    private List<Font> fonts = List.of();
    private final List<GlyphRun> prepared = new ArrayList<>();
    private int preparedFirst;

    public TextLineControl(Object key, String name, List<Segment> segments, Emphasis emphasis) {
        super(key, name);
        this.segments = List.copyOf(segments);
        this.emphasis = Objects.requireNonNull(emphasis, "emphasis");
        StringBuilder all = new StringBuilder();
        starts = new int[this.segments.size()];
        for (int i = 0; i < this.segments.size(); i++) {
            starts[i] = all.length();
            all.append(this.segments.get(i).text());
        }
        content = TextContent.of(all.toString());
    }

    /** The whole line's text. */
    public TextContent getContent() {
        return content;
    }

    /** The width of all segments side by side. */
    public int measureTextWidth(TextMeasurer measurer, Font font) {
        FontVariants variants = new FontVariants(font);
        int width = 0;
        for (Segment segment : segments) {
            width += TextRowSupport.width(measurer, fontOf(variants, segment), segment.text());
        }
        return width;
    }

    /**
     * Lays the segments out left to right from ({@code x}, {@code y}), the top of the line; with a
     * {@code width} above 0, segments that would start past it are left out, as are all but the
     * first {@code lines} lines (a line holds every segment).
     */
    public void layoutLines(TextMeasurer measurer, Font font, int x, int y, int width, int lines) {
        FontVariants variants = new FontVariants(font);
        List<TextRowSupport.Row> rows = new ArrayList<>();
        List<Font> used = new ArrayList<>();
        int lineAscent = measurer.ascent(font);
        int lineHeight = measurer.lineHeight(font);
        for (Segment segment : segments) {
            lineAscent = Math.max(lineAscent, measurer.ascent(fontOf(variants, segment)));
            lineHeight = Math.max(lineHeight, measurer.lineHeight(fontOf(variants, segment)));
        }
        int left = x;
        for (int i = 0; i < segments.size() && lines > 0; i++) {
            if (width > 0 && left >= x + width) {
                break;
            }
            Segment segment = segments.get(i);
            Font segmentFont = fontOf(variants, segment);
            int segmentWidth = TextRowSupport.width(measurer, segmentFont, segment.text());
            rows.add(new TextRowSupport.Row(segment.text(), starts[i], left, y + lineAscent, segmentWidth,
                    measurer.ascent(segmentFont), lineHeight));
            used.add(segmentFont);
            left += segmentWidth;
        }
        laid = rows;
        fonts = used;
        prepared.clear();
    }

    public int getFirstVisibleSegment(Canvas canvas) {
        java.awt.Rectangle clip = canvas.graphics().getClipBounds();
        for (int i = 0; i < laid.size(); i++) {
            TextRowSupport.Row row = laid.get(i);
            if (clip == null || row.x() + row.width() > clip.x) {
                return i;
            }
        }
        return laid.size();
    }

    public int getLastVisibleSegment(Canvas canvas) {
        java.awt.Rectangle clip = canvas.graphics().getClipBounds();
        int end = laid.size();
        while (clip != null && end > 0 && laid.get(end - 1).x() >= clip.x + clip.width) {
            end--;
        }
        return end;
    }

    /** Makes the runs of segments [first, last) ready to draw. */
    public void prepareSegments(Canvas canvas, int first, int last) {
        prepared.clear();
        preparedFirst = Math.max(0, first);
        for (int i = preparedFirst; i < Math.min(last, laid.size()); i++) {
            prepared.add(new GlyphRun(laid.get(i).text(), fonts.get(i)));
        }
    }

    public boolean isHighlightingLines() {
        return emphasis.highlightLines();
    }

    public int getDefaultSpecial() {
        return emphasis.defaultSpecial();
    }

    public int getDefaultSpecific() {
        return emphasis.defaultSpecific();
    }

    public int getDefaultKey() {
        return emphasis.defaultKey();
    }

    public boolean isOverdueEmphasis() {
        return emphasis.overdueEmphasis();
    }

    public int getSegmentLength(int index) {
        return segments.get(index).text().length();
    }

    public Object getSegmentFontStyle(int index) {
        return segments.get(index).fontStyle();
    }

    public int getSegmentFontSize(int index) {
        return segments.get(index).fontSize();
    }

    public GlyphRun getSegmentRun(int index) {
        int at = index - preparedFirst;
        if (at >= 0 && at < prepared.size()) {
            return prepared.get(at);
        }
        return new GlyphRun(laid.get(index).text(), fonts.get(index));
    }

    public int getSegmentX(int index) {
        return laid.get(index).x();
    }

    public int getSegmentBaseline(int index) {
        return laid.get(index).baseline();
    }

    public int getSegmentWidth(int index) {
        return laid.get(index).width();
    }

    /** Where the segment starts in the whole line's text. */
    public int getSegmentStart(int index) {
        return starts[index];
    }

    public int getSegmentKey(int index) {
        return segments.get(index).key();
    }

    public RunKind getSegmentKind(int index) {
        return segments.get(index).kind();
    }

    public int getSegmentAscent(int index) {
        return laid.get(index).ascent();
    }

    public int getSegmentHeight(int index) {
        return laid.get(index).height();
    }

    private static Font fontOf(FontVariants variants, Segment segment) {
        return variants.derive(segment.fontStyle(), segment.fontSize());
    }
}
