package BoardGames.UserInterface.Components;

/**
 * Fixed pixel dimensions shared by the layouts of the Play and Analyse tab.
 */
final class LayoutMetrics {

    static final int ICON_SIZE = 22;

    static final int LABEL_HEIGHT = 16;

    static final int PANEL_WIDTH = 30;

    static final int BUTTON_SIZE = 22;

    static final int TEXT_GAP = 18;

    static final int BORDER_WIDTH = 4;

    /**
     * This class holds only constants, so it is never instantiated.
     */
    private LayoutMetrics() {
    }
}
