package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContainerNode;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContextMenuResult;
import ApplicationFramework.UserInterface.Toolkit.Controls.PopupMenu;
import ApplicationFramework.UserInterface.Toolkit.Controls.Region;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * The well that holds the inline move text, with the menus of its moves: it keeps the region it is
 * shown in, the menu source and the variant selection sink of the workspace.
 */
final class InlineWell extends ContainerNode {
	private final SemanticKey menusKey;
	private final int rows;
	private final DocumentControl section;
	private final MoveListSource menus;
	private final ConsumerSlot variantSink;
	private Region content;
	private Consumer<WorkspaceEvent> receiver;
	/** The move last pressed in the text, until a context menu is opened for it. */
	private MoveSpan pressed;

	private InlineWell(SemanticKey menusKey, SemanticKey key, int rows, DocumentControl section, MoveListSource menus,
			ConsumerSlot variantSink) {
		super(key, section.getControl());
		this.menusKey = menusKey;
		this.rows = rows;
		this.section = section;
		this.menus = menus;
		this.variantSink = variantSink;
	}

	static InlineWell create(SemanticKey menusKey, SemanticKey key, int rows, DocumentControl section,
			MoveListSource menus, ConsumerSlot variantSink) {
		return new InlineWell(Objects.requireNonNull(menusKey, "menusKey"), Objects.requireNonNull(key, "key"), rows,
				Objects.requireNonNull(section, "section"), Objects.requireNonNull(menus, "menus"),
				Objects.requireNonNull(variantSink, "variantSink"));
	}

	/** The region the well is shown in. */
	void setContent(Region region) {
		this.content = Objects.requireNonNull(region, "region");
	}

	/** Receives the moves chosen in the inline text: a move clicked names its line and ply. */
	void subscribe(Consumer<WorkspaceEvent> receiver) {
		this.receiver = Objects.requireNonNull(receiver, "receiver");
		section.getControl().onSpanChosen(span -> {
			MoveSpan move = section.getVariant(span);
			pressed = move;
			if (move != null) {
				this.receiver.accept(new WorkspaceEvent(move.getVariantId(), move.getPly()));
			}
		});
	}

	/** A right-click on a move opens the menu of that move: the press on it came just before. */
	@Override
	protected ContextMenuResult onContextMenu(int x, int y) {
		MoveSpan move = pressed;
		pressed = null;
		PopupMenu menu = move == null ? null : menus.cellForVariant(move.getVariantId(), move.getPly());
		if (menu == null) {
			return ContextMenuResult.unhandled();
		}
		menu.show();
		return ContextMenuResult.handled();
	}
}
