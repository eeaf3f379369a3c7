package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * What a variant list box does with the item the user picks: resolves the item's key back to the
 * variant through the {@link SelectionProvider} and hands the selection, with the move the list
 * was opened at, to the receiver. A key that names none of the items is ignored.
 */
final class SelectionAction implements Consumer<SemanticKey> {
	private final SelectionProvider provider;
	private final List<VariantItem> items;
	private final int moveIndex;
	private final Consumer<SelectionEvent> receiver;

	SelectionAction(SelectionProvider provider, List<VariantItem> items, int moveIndex,
			Consumer<SelectionEvent> receiver) {
		this.provider = Objects.requireNonNull(provider, "provider");
		this.items = List.copyOf(items);
		this.moveIndex = moveIndex;
		this.receiver = Objects.requireNonNull(receiver, "receiver");
	}

	@Override
	public void accept(SemanticKey selected) {
		String variantId = provider.findVariantId(selected, items);
		// The empty string is findVariantId's not-found answer.
		if (variantId.isEmpty()) {
			return;
		}
		receiver.accept(new SelectionEvent(moveIndex, variantId));
	}
}
