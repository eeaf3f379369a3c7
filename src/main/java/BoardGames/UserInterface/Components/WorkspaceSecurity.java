package BoardGames.UserInterface.Components;

import java.util.function.Supplier;

/**
 * An inline annotation edit of the move list, guarded by the panel revision the editor saw. It
 * answers the panel revision after the edit, or 0 when the edit was refused.
 */
final class WorkspaceSecurity implements Supplier<Long> {
	private final MoveListPresenter source;
	private final long expectedGeneration;
	private final String variantId;
	private final int ply;
	private final String annotation;

	WorkspaceSecurity(MoveListPresenter source, long expectedGeneration, String variantId, int ply,
			String annotation) {
		this.source = source;
		this.expectedGeneration = expectedGeneration;
		this.variantId = variantId;
		this.ply = ply;
		this.annotation = annotation;
	}

	@Override
	public Long get() {
		if (!source.applyAnnotation(expectedGeneration, variantId, ply, annotation)) {
			return 0L;
		}
		MoveListController panel = source.panel;
		return panel == null ? 0L : panel.currentRevision();
	}
}
