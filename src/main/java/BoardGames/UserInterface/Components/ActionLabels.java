package BoardGames.UserInterface.Components;

/**
 * The texts of the move list's annotation menu: the comment editor entry, the entries that
 * promote (swap with its parent line) and delete a variant, the entry that deletes the moves after
 * the current one, and the annotation text of the list.
 */
public record ActionLabels(String editAnnotationLabel, String promoteVariantLabel,
		String deleteVariantLabel, String deleteRemainingLabel, String annotationContent) {
}
