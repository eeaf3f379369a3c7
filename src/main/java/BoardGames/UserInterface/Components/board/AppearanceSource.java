/*
 * Supplies the live appearance settings; resetting orientation throws unless an implementation
 * overrides it.
 */
package BoardGames.UserInterface.Components.board;

interface AppearanceSource {
    SettingsStore getAppearance();

    default void resetOrientation() {
        throw new IllegalStateException("main-board appearance source does not own orientation");
    }
}
