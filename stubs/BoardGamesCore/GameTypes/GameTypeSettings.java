// Stand-in for the game core's settings of a game type: how its sides are shown
package BoardGamesCore.GameTypes;

public final class GameTypeSettings {
    /** How the game's sides are shown. */
    public static final class Display {
        private final boolean originalColours;

        Display(boolean originalColours) {
            this.originalColours = originalColours;
        }

        /** Whether the sides keep the game's own colour names (red in xiangqi) instead of white and black. */
        public boolean useOriginalColours() {
            return originalColours;
        }
    }

    private final Display display;

    GameTypeSettings(GameDefinition<?, ?, ?> definition) {
        display = new Display(definition.key().equals("xiangqi"));
    }

    public Display getDisplay() {
        return display;
    }
}
