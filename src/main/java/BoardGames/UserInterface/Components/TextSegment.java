package BoardGames.UserInterface.Components;

/**
 * A piece of text in an engine line with its tone (0 to 2) and weight (0 regular, 1 bold).
 */
record TextSegment(String text, int tone, int weight) {

    TextSegment {
        EvaluationsChecks.checkTone(tone);
        EvaluationsChecks.checkWeight(weight);
    }
}
