package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ChartCanvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ChartSource;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ColumnChart;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRun;

import CommonLibrary.Functions.TextUtils;

import java.util.List;
import java.util.Objects;

/// Supplies a chart with one column per decade, starting with the 1900s,
/// whose value is the number of games of that decade.
final class DecadeChartSource implements ChartSource
{
    /// The revision reported for this source.
    private final static long COLUMN_COUNT= 1L;

    /// The first year of the first decade.
    final static int FIRST_YEAR=1900;

    /// The game count of each decade.
    private final List<Integer> counts;

    /// The word written after a game count.
    private final String gamesWord;

    /// The label of each decade, such as "1950s".
    private final TextRun[] decadeLabels;

    /// The formatted game count of each decade.
    private final TextRun[] countLabels;

    /// Builds the source and the labels of each decade.
    ///
    /// @param counts    the game count of each decade, at most 256
    /// @param gamesWord the word written after a game count
    DecadeChartSource(List<Integer> counts, String gamesWord)
    {
        // List.copyOf throws on a null element. Later changes to the caller's list do not reach
        // this source.
        this.counts=List.copyOf(Objects.requireNonNull(
            counts, "counts"));
        this.gamesWord=Objects.requireNonNull(gamesWord, "gamesWord");
        int decades=this.counts.size();
        // At most 256 decades, the last starting in 1900+255*10=4450.
        if (decades>256) {
            throw new IllegalArgumentException("the decade chart shows at most 256 decades");
        }
        this.decadeLabels=new TextRun[decades];
        this.countLabels=new TextRun[decades];
        // Labels are built once here. The arrays are never changed afterwards.
        for (int hand=0;
hand<decades;
hand++) {
            // Example: index 5 gives 1950, labeled "1950s".
            String text=decadeStart(hand)+ "s";
            this.decadeLabels[hand]=TextRun.of(text);
            text=formatCount(countAt(hand));
            this.countLabels[hand]=TextRun.of(text);
        }
    }
    /// Returns the decade chart source of a chart.
    ///
    /// @param counts the chart
    static DecadeChartSource from(ColumnChart counts)
    {
        return cast(counts.source());
    }
    /// Returns the decade chart source of a chart canvas.
    ///
    /// @param counts the chart canvas
    static DecadeChartSource from(ChartCanvas counts)
    {
        return cast(counts.source());
    }
    /// Casts a chart source, failing when it is not a decade chart source.
    ///
    /// @param counts the chart source
    private static DecadeChartSource cast(ChartSource counts)
    {
        if (counts instanceof DecadeChartSource) {
            return (DecadeChartSource)counts;
        } else {
            throw new IllegalStateException("the decade chart shows only a decade chart source");
        }
    }
    /// Returns the first year of a decade.
    ///
    /// @param source the decade index
    /// @return the first year of the decade
    static int decadeStart(long source)
    {
        // Example: index 3 gives 1930. Math.toIntExact throws for an index outside int range.
        return FIRST_YEAR+Math.toIntExact(source)* 10;
    }
    /// Formats a count briefly: with "M" from a million, with "k" from a
    /// thousand, and with one decimal below 100k and from a million.
    ///
    /// @param count the count
    /// @return the formatted count
    static String formatCount(int count)
    {
        // Examples: 1_250_000 gives "1.3M", 2_000_000 gives "2M", 150_499 gives "150k", 1_234
        // gives "1.2k", 999 gives "999". Negative counts come out as plain digits.
        if (count>=1_000_000) {
            return formatOneDecimal(count/ 1_000_000.0)+ "M";
        } else if (count>=100_000) {
            return Math.round(count/ 1_000.0)+ "k";
        } else if (count>=1_000) {
            return formatOneDecimal(count/ 1_000.0)+ "k";
        }
        return Integer.toString(count);
    }
    /// Returns the game count of a decade.
    ///
    /// @param source the decade index
    /// @return the game count
    int countAt(long source)
    {
        // List.get throws IndexOutOfBoundsException for an index outside the counts.
        return counts.get(Math.toIntExact(source));
    }
    /// Describes a decade with its game count.
    ///
    /// @param source the decade index
    /// @return the description
    String describe(long source)
    {
        // Uses the full number through TextUtils.formatNumber, not the short form of formatCount.
        return decadeStart(source)+ "s  ·  "+
            TextUtils.formatNumber(countAt(source))+
            " "+gamesWord;
    }
    /// Returns the label of a decade.
    ///
    /// @param source the decade index
    TextRun decadeLabel(long source)
    {
        return decadeLabels[Math.toIntExact(source)];
    }
    /// Returns the formatted game count of a decade.
    ///
    /// @param source the decade index
    TextRun countLabel(long source)
    {
        return countLabels[Math.toIntExact(source)];
    }
    /// Returns the fixed revision.
    public long revision()
    {
        // Always 1. The data is fixed at construction and never changes.
        return COLUMN_COUNT;
    }
    /// Returns the number of decades.
    public long size()
    {
        return counts.size();
    }
    /// Returns the id of a decade, which is its index.
    public long idAt(long source)
    {
        return source;
    }
    /// Returns the index of an id, or -1 when it is out of range.
    public long indexOf(long hand)
    {
        long count=size();
        // Ids equal indices, so an id in range maps to itself.
        return hand>=0&&hand<count? hand : -1;
    }
    /// Returns the game count of a decade as the column's value.
    public double valueAt(long source)
    {
        return countAt(source);
    }
    /// Replaces the text of `result` with the description of a decade.
    public void writeDescription(long source, TextBuffer
        result)
    {
        result.clear();
        result.append(describe(source));
    }
    /// Formats a value rounded to one decimal, leaving out a zero decimal.
    private static String formatOneDecimal(double value)
    {
        // Rounds to tenths of `value`, halves upward. Example: 1.25 becomes 12.5, rounded to 13,
        // giving "1.3"; 2.0 becomes 20, giving "2".
        long tenthOfKilo=Math.round(value* 10.0);
        if (tenthOfKilo%10L== 0) {
            return Long.toString(tenthOfKilo/10L);
        }
        return (tenthOfKilo/10L)+ "."+(tenthOfKilo%
            10L);
    }
}
