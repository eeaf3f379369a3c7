/*
 * Callback interface for a row selection, with a shared first-index constant of one.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

public interface RowSelectionListener {
    public static final int FIRST_INDEX = 1;

    void onSelected(AttentionRequest selection);
}
