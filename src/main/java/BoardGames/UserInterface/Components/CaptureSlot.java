package BoardGames.UserInterface.Components;

import BoardGamesCore.Engine.levels.LevelType;
import java.util.Objects;

/**
 * One entry of the level selector: the engine level and whether it can be chosen now.
 */
final class CaptureSlot {
    private final LevelType level;
    private final boolean enabled;

    CaptureSlot(LevelType level, boolean enabled) {
        this.level = Objects.requireNonNull(level, "level");
        this.enabled = enabled;
    }

    LevelType getLevel() {
        return level;
    }

    /** The value the entry stands for: its level. */
    LevelType getValue() {
        return getLevel();
    }

    boolean isEnabled() {
        return enabled;
    }
}
