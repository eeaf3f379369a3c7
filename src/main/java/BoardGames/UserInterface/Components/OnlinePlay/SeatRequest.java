package BoardGames.UserInterface.Components.OnlinePlay;

/** A seat action as it was asked: the session then, and the authority revision then. */
record SeatRequest(OnlineSession session, long authorityRevision) {
}
