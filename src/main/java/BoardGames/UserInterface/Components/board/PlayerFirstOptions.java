/*
 * An appearance source that reloads settings from the application on every getAppearance call.
 */
package BoardGames.UserInterface.Components.board;

import BoardGames.UserInterface.BoardGameApplication;


import java.util.Objects;

final class PlayerFirstOptions implements AppearanceSource {
    private final BoardGameApplication application;

    PlayerFirstOptions(BoardGameApplication application) {
        this.application = Objects.requireNonNull(application,
                "application");
    }

    @Override
    public SettingsStore getAppearance() {
        return SettingsStore.load(application);
    }

    @Override
    public void resetOrientation() {
        // A toggle, not a reset to a fixed value, so two calls restore the original setting.
        application.settings
                .PLAYER_IS_FIRST.toggle();
    }
}
