package BoardGames.UserInterface.Components;

/**
 * One game in a player's games list: the move codes of its line, its result and date as shown, its
 * length in plies, the ply where it left the line it stands for (0 for none), the ply it is shown
 * from, how many games it stands for and its offset in the database.
 */
public record GameListItem(int[] moves, String result, String date, int plyCount, int deviation, int anchorPly,
        int representedGames, long offset) {
}
