package BoardGames.UserInterface.Components.Tabs;

/**
 * One game row of the archive tab as its table shows it: the row's key, its option kind (3 for a
 * draft, 2 otherwise) and the draft's id, whether it is marked, and its label, white and black
 * player, date, result, rating and rank texts.
 */
public record AttachmentSummary(
        long key,
        int optionKind,
        long optionId,
        boolean marked,
        String labels,
        String white,
        String black,
        String date,
        String result,
        String rating,
        String rank) {
}
