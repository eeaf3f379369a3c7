package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMeasurer;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextRun;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSource;

/**
 * Truncates text to fit a pixel width, appending an ellipsis when the text does not fit.
 *
 * <p>This is a utility class: it has one exposed method and cannot be instantiated.
 */
final class EllipsisTruncator
{

    private static final char ELLIPSIS = '\u2026';
    private static final TextRun EMPTY_SIZE = new TextRun(0, 0);
    private static final FittedText EMPTY_RESULT = new FittedText(EMPTY_SIZE, 0);

    private EllipsisTruncator()
    {
        // Cannot be instantiated.
    }

    /**
     * Truncates text to fit in a pixel width, appending an ellipsis when truncation is needed.
     *
     * <p>If the full text fits within {@code maxWidth}, returns a {@link FittedText} containing
     * the original text and its measured width. Otherwise the longest prefix that fits next to the ellipsis
     * is found by binary search, {@code …} (U+2026) is appended, and the truncated content is returned as a
     * {@link TextRun} reference (no string materialisation).
     *
     * <p>Returns a result with empty text and zero width if even the ellipsis alone exceeds
     * {@code maxWidth}.
     *
     * @param ctx      the context used for font measurement
     * @param text     the text to truncate
     * @param font     the font used for measuring characters
     * @param maxWidth the maximum pixel width the text can occupy
     *
     * @return the text that fits and its measured width
     */
    static FittedText truncateToWidth(final PaintContext ctx,
                                      final TextSource text,
                                      final Font font,
                                      final int maxWidth)
    {
        final int fullWidth = ctx.measureWidth(text, font);
        if (fullWidth <= maxWidth)
        {
            final TextRun ref = ctx.createTextRun(text);
            return new FittedText(ref, fullWidth);
        }

        final TextBuffer buffer = new TextBuffer();
        text.writeTo(buffer);
        final char[] source = buffer.getChars();
        final int sourceLength = buffer.length();

        final TextMeasurer measure = ctx.getTextMeasurer();

        // Measure the ellipsis alone to determine available width for text content.
        final int ellipsisWidth = measure.measureWidth(font, new char[]{ELLIPSIS}, 0, 1);

        if (ellipsisWidth > maxWidth)
        {
            return EMPTY_RESULT;
        }
        final int availableWidth = maxWidth - ellipsisWidth;

        // Binary search for the longest prefix that fits within the available width.
        final int fitLength = findFittingLength(measure, font, source, sourceLength, availableWidth);
        final char[] truncated = new char[fitLength + 1];
        System.arraycopy(source, 0, truncated, 0, fitLength);
        truncated[fitLength] = ELLIPSIS;

        final TextRun resultRef = ctx.wrapChars(truncated, 0, truncated.length);
        final int resultWidth = ctx.measureRunWidth(resultRef, font);
        return new FittedText(resultRef, resultWidth);
    }

    /**
     * Finds the longest prefix of {@code source[0..sourceLength)} whose measured width fits within
     * {@code availableWidth}.
     *
     * <p>Returns 0 if even a single character does not fit.
     */
    private static int findFittingLength(final TextMeasurer measure,
                                         final Font font,
                                         final char[] source,
                                         final int sourceLength,
                                         final int availableWidth)
    {
        int best = 0;
        int lo = 1;
        int hi = sourceLength;
        while (lo <= hi)
        {
            final int mid = (lo + hi) / 2;
            final int midWidth = measure.measureWidth(font, source, 0, mid);
            if (midWidth <= availableWidth)
            {
                best = mid;
                lo = mid + 1;
            }
            else
            {
                hi = mid - 1;
            }
        }

        return adjustForSurrogate(source, best);
    }

    /**
     * Adjusts {@code index} so a high-surrogate character is not orphaned.
     *
     * <p>A supplementary code point (e.g. an emoji) occupies two {@code char} positions; if a truncation
     * boundary falls between them the low surrogate would be lost, producing a replacement character.
     */
    private static int adjustForSurrogate(final char[] source,
                                          final int index)
    {
        if (index <= 0)
        {
            return 0;
        }
        if (Character.isHighSurrogate(source[index - 1]))
        {
            return index - 1;
        }
        return index;
    }
}
