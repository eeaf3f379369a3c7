package BoardGames.UserInterface.commands;

/** Supplies optional text for a disabled command or control. Empty means no tooltip. */
public interface TooltipProvider {
    /**
     * Callers test the result with isEmpty, so return "" rather than null.
     */
    String getTooltip();
}
