package BoardGames.UserInterface.Components;

import BoardGamesCore.PlayMode;
import java.util.Objects;

/**
 * One entry of the mode selector: the mode and whether it can be chosen now.
 */
final class ModeOption {
    private final PlayMode mode;
    private final boolean enabled;

    ModeOption(PlayMode mode, boolean enabled) {
        this.mode = Objects.requireNonNull(mode, "mode");
        this.enabled = enabled;
    }

    PlayMode getMode() {
        return mode;
    }

    /** The value the entry stands for: its mode. */
    PlayMode getValue() {
        return getMode();
    }

    boolean isEnabled() {
        return enabled;
    }
}
