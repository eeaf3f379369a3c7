package BoardGames.UserInterface.Components;

import BoardGamesCore.Engine.analysis.EngineLine;

/**
 * The domain side of the Play and Analyse tab, so that the controller depends only on
 * these operations.
 */
public interface PlayAnalyseModel {

    /**
     * Sets the engine line choice.
     *
     * @param line the chosen engine line, or {@code null} for none.
     */
    void setEngineLine(EngineLine line);

    /**
     * Returns the position page built with the given number.
     *
     * @param number the number of the page.
     * @return the position page.
     */
    PositionPage getPage(long number);

    /**
     * Returns the clock settings.
     *
     * @return the clock settings.
     */
    ClockSettings getSettings();

    /**
     * Returns the current clock panel.
     *
     * @return the current clock panel.
     */
    ClockPanel getClockState();

    /**
     * Sets the selection state of the given engine line.
     *
     * @param playPly  the engine line.
     * @param selected the selection state.
     */
    void setSelected(long playPly, boolean selected);

    /**
     * Sets the depth of the given engine line.
     *
     * @param playPly the engine line.
     * @param depth   the depth.
     */
    void setDepth(long playPly, int depth);

    /**
     * Inserts the given engine line after the given move.
     *
     * @param origin  the move the line is inserted after.
     * @param playPly the engine line.
     */
    void insertMove(long origin, long playPly);

    /**
     * Copies the given engine line from the given move.
     *
     * @param origin  the move the line is copied from.
     * @param playPly the engine line.
     */
    void copyMove(long origin, long playPly);
}
