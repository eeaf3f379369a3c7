// Stand-in for the game core's OpeningBookLookup: when each line of the user's book is due for training
package BoardGamesCore.OpeningBook;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The training file holds one line a book line: its key, a tab, and the day (since 1970) it is
 * next due. A line not in the file has never been trained, so it is due.
 */
public interface OpeningBookLookup {
    /** How many of the lines, given by their keys, are due on the day. */
    int countDue(List<?> lineKeys, long day);

    /** The due days of a training file. */
    static OpeningBookLookup read(Path trainingFile) throws IOException {
        return new TrainingFile(trainingFile);
    }

    /** The due days a training file holds. */
    final class TrainingFile implements OpeningBookLookup {
    private final Map<String, Long> dueDays = new HashMap<>();

    TrainingFile(Path trainingFile) throws IOException {
        if (trainingFile == null || !Files.isRegularFile(trainingFile)) return;
        for (String line : Files.readAllLines(trainingFile, StandardCharsets.UTF_8)) {
            int tab = line.lastIndexOf('\t');
            if (tab <= 0) continue;
            try {
                dueDays.put(line.substring(0, tab), Long.parseLong(line.substring(tab + 1).strip()));
            } catch (NumberFormatException badLine) {
                // Not a training line.
            }
        }
    }

    @Override
    public int countDue(List<?> lineKeys, long day) {
        int due = 0;
        for (Object key : lineKeys) {
            Long dueDay = dueDays.get(String.valueOf(key));
            if (dueDay == null || dueDay <= day) due++;
        }
        return due;
    }
}
}
