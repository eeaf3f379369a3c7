package BoardGames.UserInterface.Components.board;

/** How board moves are animated: the speed, the number of steps and the crossfade in milliseconds. */
record StageAnimation(int speed, int steps, int crossfadeMs) {
}
