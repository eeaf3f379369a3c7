// Stand-in for a helper of the toolkit's text lists and lines: breaks text into rows that fit a width, and finds the rows a clip shows
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontMetrics;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

final class TextRowSupport {

    /** One laid-out row: its text, where it starts in the source, its left edge, baseline, width and line box. */
    record Row(String text, int start, int x, int baseline, int width, int ascent, int height) {
    }

    private TextRowSupport() {
    }

    static int width(FontMetrics measurer, Font font, String text) {
        char[] chars = text.toCharArray();
        return measurer.charsWidth(font, chars, 0, chars.length);
    }

    /** The width of the widest line of {@code text} (lines end at line breaks). */
    static int widestLine(FontMetrics measurer, Font font, String text) {
        int widest = 0;
        for (String line : text.split("\n", -1)) {
            widest = Math.max(widest, width(measurer, font, line));
        }
        return widest;
    }

    /**
     * Breaks {@code text} into at most {@code maxRows} rows no wider than {@code width} (a width of 0 or
     * less does not break lines), breaking at spaces where it can; the first row's top is at
     * {@code y}, each row one line height below the one before.
     */
    static List<Row> layout(FontMetrics measurer, Font font, String text, int x, int y, int width, int maxRows) {
        int lineHeight = measurer.lineHeight(font);
        int ascent = measurer.ascent(font);
        List<Row> rows = new ArrayList<>();
        int offset = 0;
        for (String paragraph : text.split("\n", -1)) {
            int start = 0;
            while (rows.size() < maxRows) {
                int end = fit(measurer, font, paragraph, start, width);
                String piece = paragraph.substring(start, end);
                int top = y + rows.size() * lineHeight;
                rows.add(new Row(piece, offset + start, x, top + ascent, width(measurer, font, piece), ascent, lineHeight));
                start = end;
                while (start < paragraph.length() && paragraph.charAt(start) == ' ') {
                    start++;
                }
                if (start >= paragraph.length()) {
                    break;
                }
            }
            offset += paragraph.length() + 1;
            if (rows.size() >= maxRows) {
                break;
            }
        }
        return rows;
    }

    /** The end of the longest piece of paragraph[start..] that fits the width, preferring a break at a space. */
    private static int fit(FontMetrics measurer, Font font, String paragraph, int start, int width) {
        if (width <= 0 || width(measurer, font, paragraph.substring(start)) <= width) {
            return paragraph.length();
        }
        int end = start + 1;
        while (end < paragraph.length() && width(measurer, font, paragraph.substring(start, end + 1)) <= width) {
            end++;
        }
        int space = paragraph.lastIndexOf(' ', end);
        return space > start && end < paragraph.length() ? space : end;
    }

    /** The index of the first row whose line box reaches into the clip of {@code graphics}. */
    static int firstVisible(List<Row> rows, Graphics2D graphics) {
        Rectangle clip = graphics == null ? null : graphics.getClipBounds();
        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            if (clip == null || row.baseline() - row.ascent() + row.height() > clip.y) {
                return i;
            }
        }
        return rows.size();
    }

    /** One past the index of the last row whose line box starts above the bottom of the clip. */
    static int lastVisible(List<Row> rows, Graphics2D graphics) {
        Rectangle clip = graphics == null ? null : graphics.getClipBounds();
        int end = rows.size();
        while (end > 0 && clip != null) {
            Row row = rows.get(end - 1);
            if (row.baseline() - row.ascent() < clip.y + clip.height) {
                break;
            }
            end--;
        }
        return end;
    }
}
