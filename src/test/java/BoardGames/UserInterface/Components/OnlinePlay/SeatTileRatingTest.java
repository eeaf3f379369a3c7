/*
 * Checks SeatStatusModel.describeSeat for two seats. A seated player's description keeps the name,
 * and its record formats as a star rating, with 150_000 shown as ★ 1500. An empty seat on an
 * enabled model has record 0 and counts as a spectator.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SeatTileRatingTest {

    @Test
    void aSeatedPlayerIsDescribedByTheRatingNotTheId() {
        SeatDescription seat = new SeatStatusModel().describeSeat(Seat.forPlayer(7, "alice", "White", 150_000));

        assertEquals("alice", seat.getName());
        assertEquals("★ 1500", OnlinePlayFormatter.starRating(seat.getRecord()));
    }

    @Test
    void aSeatOpenForTakingHasNoRating() {
        SeatStatusModel model = new SeatStatusModel();
        model.setEnabled(true);

        SeatDescription seat = model.describeSeat(Seat.empty("Take the white seat", "White"));

        assertEquals(0, seat.getRecord());
        assertEquals(true, seat.isSpectator());
    }
}
