package BoardGames.UserInterface.repertoire;

/**
 * The labels of the trainer's settings and actions, as the drill hands them to its view.
 */
record TrainerOptions(String title, String sideLabel, String bothSides, String whiteSide, String blackSide,
        String dueOnlyLabel, String hintLabel, String startLabel, String stopLabel, String restartLabel,
        String historyLabel, DrillTexts.DialogTexts dialogTexts) {
}
