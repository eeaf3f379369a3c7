package BoardGames.UserInterface.Components.OnlinePlay;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The seated table's result line: the seat state the resolver gives is the code of the result text. */
class SeatResultTest {
    private static final int ME = 7;
    private static final int OPPONENT = 8;

    private static int result(VariantKind state, int winner) {
        return SeatStateResolver.resolveSeatState(state, winner, true, ME).code();
    }

    @Test
    void theOutcomeGivesAbortedDrawWinOrLoss() {
        assertEquals(1, result(VariantKind.FORFEIT, 0));
        assertEquals(2, result(VariantKind.PLAYING, 0));
        assertEquals(3, result(VariantKind.PLAYING, ME));
        assertEquals(4, result(VariantKind.PLAYING, OPPONENT));
    }
}
