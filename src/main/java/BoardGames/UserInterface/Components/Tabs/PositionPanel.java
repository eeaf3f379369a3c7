package BoardGames.UserInterface.Components.Tabs;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * The Game Theory panel of one position: its opening-book lines, the user-book commentary if any,
 * the source rows and the selected source handle (0 for none).
 *
 * @param rows       the opening-book lines
 * @param commentary the user-book commentary
 * @param sources    the source rows
 * @param selection  selected source handle, 0 for none
 */
public record PositionPanel(
        List<OpeningRow> rows,
        Optional<String> commentary,
        List<ChoiceOption> sources,
        long selection) {

    public PositionPanel {
        rows = List.copyOf(rows);
        Objects.requireNonNull(commentary, "commentary");
        sources = List.copyOf(sources);
    }

    public List<ChoiceOption> getSources() {
        return sources;
    }

}
