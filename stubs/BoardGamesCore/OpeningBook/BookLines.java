// Stand-in for the game core's BookLines (BoardGamesCore.OpeningBook): sorting of book lines
package BoardGamesCore.OpeningBook;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class BookLines {
    /** The lines in the comparator's order (a new list; the array is left as it is). */
    public static List<BookLine> sort(BookLine[] lines, Comparator<? super BookLine> order) {
        BookLine[] copy = lines == null ? new BookLine[0] : lines.clone();
        Arrays.sort(copy, order);
        return List.of(copy);
    }
}
