package BoardGames.UserInterface.Components.Tabs;

import java.util.List;
import java.util.Objects;

/**
 * The detail shown beside the Game Theory outline: the detail mode (single or double), the key of
 * the selected outline node and the keys from the root down to it, the selected position's panel
 * and actions, and the language the texts were made in.
 *
 * @param detailMode   single or double detail mode
 * @param selectedKey  key of the selected outline node
 * @param selectedPath keys from the root to the selected node
 * @param panel        panel of the selected position
 * @param actions      actions offered for the selected position
 * @param language     language of the texts
 */
public record ArchiveRanking(
        int detailMode,
        long selectedKey,
        List<Long> selectedPath,
        PositionPanel panel,
        ActionSet actions,
        String language) {

    public ArchiveRanking {
        selectedPath = List.copyOf(selectedPath);
        Objects.requireNonNull(panel, "panel");
        Objects.requireNonNull(actions, "actions");
        language = language == null ? "" : language;
    }

}
