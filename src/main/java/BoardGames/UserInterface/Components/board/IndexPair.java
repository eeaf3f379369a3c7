package BoardGames.UserInterface.Components.board;

/** A piece of a position as a board format indexes it: the cell it stands on and its piece slot. */
record IndexPair(int cell, int slot) {
}
