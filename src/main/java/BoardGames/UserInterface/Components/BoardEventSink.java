package BoardGames.UserInterface.Components;

/**
 * Receives the events of the evaluation rows.
 */
public interface BoardEventSink {

    /**
     * Sets the highlight state of the row of the given port value.
     *
     * @param portValue the port value of the row.
     * @param on        whether the row is highlighted.
     */
    void setHighlighted(long portValue, boolean on);

    /**
     * Sets the depth of the row of the given port value.
     *
     * @param portValue the port value of the row.
     * @param on        the depth.
     */
    void setDepth(long portValue, int on);

    /**
     * Activates the row of the given port value.
     *
     * @param portValue the port value of the row.
     */
    void activate(long portValue);

    /**
     * Deactivates the row of the given port value.
     *
     * @param portValue the port value of the row.
     */
    void deactivate(long portValue);
}
