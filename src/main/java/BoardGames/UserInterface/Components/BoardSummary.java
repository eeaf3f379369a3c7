package BoardGames.UserInterface.Components;

import java.util.List;

/**
 * The mode and level selectors as shown: each one's entries, the selected index ({@code -1} for
 * none) and whether the selection can be changed.
 */
public record BoardSummary(List<BoardEntry> modes, int selectedMode, boolean modeEnabled,
        List<BoardEntry> levels, int selectedLevel, boolean levelEnabled) {

    public BoardSummary {
        modes = List.copyOf(modes);
        levels = List.copyOf(levels);
    }
}
