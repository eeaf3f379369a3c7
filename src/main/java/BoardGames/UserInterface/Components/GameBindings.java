package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Region;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTable;

/**
 * The move views of the workspace and the regions they sit in, named after the move list's texts:
 * the table, the score sheet, the inline text and the variant selector.
 */
final class GameBindings {
	private final VirtualTable tableView;
	private final Region tableRegion;
	private final VirtualTable scoresheetView;
	private final Region scoresheetRegion;
	private final DocumentControl inlineSection;
	private final Region inlineRegion;
	private final SelectionProvider variantProvider;

	GameBindings(VirtualTable tableView, Region tableRegion, VirtualTable scoresheetView, Region scoresheetRegion,
			DocumentControl inlineSection, Region inlineRegion, SelectionProvider variantProvider) {
		this.tableView = tableView;
		this.tableRegion = tableRegion;
		this.scoresheetView = scoresheetView;
		this.scoresheetRegion = scoresheetRegion;
		this.inlineSection = inlineSection;
		this.inlineRegion = inlineRegion;
		this.variantProvider = variantProvider;
	}

	/** Names the views and their regions after the new texts. */
	void setOpening(UpdateBatch batch, MoveListLabels texts) {
		tableView.setAccessibleName(batch, texts.detail());
		tableRegion.setAccessibleName(batch, texts.detail());
		scoresheetView.setAccessibleName(batch, texts.scoresheet());
		scoresheetRegion.setAccessibleName(batch, texts.scoresheet());
		inlineSection.setName(batch, texts.inline());
		inlineRegion.setAccessibleName(batch, texts.inline());
		batch.add(() -> variantProvider.setSemanticName(texts.variant()));
	}
}
