package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ManagedControl;
import BoardGamesCore.Settings.BoardGameLocalization;
import CommonLibrary.Properties.Localization.LocalizedNames;

import java.util.List;

/**
 * A panel with a title and a current view snapshot.
 *
 * @param <View> the snapshot type the panel renders
 */
public interface BoardPanel<View> {

    /**
     * The panel's title.
     */
    String title();

    /**
     * Localized names for the given language, or {@code null} when the panel offers none, which is
     * the default.
     *
     * @param locale the selected language
     */
    default LocalizedNames localizedNames(BoardGameLocalization locale) {
        // Callers must treat null as "no names" and check for it before use.
        return null;
    }

    /**
     * The current view snapshot.
     */
    View view();

    /**
     * Replaces the current view snapshot.
     *
     * @param view the new snapshot
     */
    void setView(View view);

    /**
     * The controls this panel owns; none by default.
     */
    default List<ManagedControl> children() {
        // This immutable empty list cannot be added to. A panel with controls overrides this
        // method and returns its own list.
        return List.of();
    }

    /**
     * Refresh hook; does nothing by default.
     */
    default void onRefresh() {
    }
}
