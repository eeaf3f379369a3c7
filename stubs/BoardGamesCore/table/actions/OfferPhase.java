// Stand-in for the game core's OfferPhase: where a draw offer at an online table stands
package BoardGamesCore.table.actions;

public enum OfferPhase {
    NONE, OFFER, RESPOND, PENDING
}
