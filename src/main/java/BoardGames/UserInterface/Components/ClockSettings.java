package BoardGames.UserInterface.Components;

/**
 * The localized names of the parts of the Play and Analyse tab. Equal names are equal settings.
 */
record ClockSettings(String linesName, String lineName, String moveName, String continuationName,
        String captionName, String engineName, String statisticsName, String puzzleName,
        String solutionName, String difficultyName, String versusName, String playName,
        String insertName, String copyName) {
}
