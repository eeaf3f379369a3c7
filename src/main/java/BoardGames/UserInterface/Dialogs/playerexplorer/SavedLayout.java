package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;

/**
 * What a {@link LayoutStore} applies for a requested layout: the settings actually used and the
 * reset code (a RESET_ constant of {@link PlayerExplorerWorkspace}) telling what the view must
 * rebuild.
 */
public record SavedLayout(LayoutSettings settings, int reset) {

    public SavedLayout {
        Objects.requireNonNull(settings, "settings");
    }
}
