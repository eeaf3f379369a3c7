package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ActionMenuItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.CheckMenuItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.CheckState;
import ApplicationFramework.UserInterface.Toolkit.Controls.Command;
import ApplicationFramework.UserInterface.Toolkit.Controls.MenuItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.PlainMenuItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.PopupId;
import ApplicationFramework.UserInterface.Toolkit.Controls.PopupMenu;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticScope;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Builds the move list's menus: the column-toggle menu of the header, and the
 * annotation and variant menu of a cell.
 */
public final class MoveListMenuBuilder {
	/**
	 * Joins a glyph's symbol to its name in the entry text.
	 */
	static final String SEPARATOR = " — ";
	private final SemanticScope scope;
	/**
	 * The identity of the header menu.
	 */
	private final PopupId headerPopupId;
	/**
	 * The identity of the annotation menu.
	 */
	private final PopupId annotationPopupId;
	/**
	 * The texts of the annotation and variant entries.
	 */
	private final ActionLabels labels;

	public MoveListMenuBuilder(SemanticScope scope, PopupId headerPopupId, PopupId annotationPopupId, ActionLabels labels) {
		this.scope = Objects.requireNonNull(scope, "scope");
		this.headerPopupId = Objects.requireNonNull(headerPopupId, "headerPopupId");
		this.annotationPopupId = Objects.requireNonNull(annotationPopupId, "annotationPopupId");
		this.labels = Objects.requireNonNull(labels, "labels");
	}


	/**
	 * Builds the column-toggle menu: one checkbox per column identity, mirroring the
	 * column's enabled state. A column that cannot be toggled gets a fixed checked
	 * entry without a listener, so the last enabled column cannot be disabled.
	 *
	 * @param allColumns the columns
	 * @param toggleReceiver receives the identity of a toggled column
	 * @return the built menu
	 */
	public PopupMenu buildColumnMenu(List<MoveColumn> allColumns,
			Consumer<Integer> toggleReceiver) {
		List<MoveColumn> checkedColumns = Objects.requireNonNull(
				allColumns, "allColumns");
		Consumer<Integer> checkedReceiver = Objects.requireNonNull(
				toggleReceiver, "toggleReceiver");

		countEnabled(checkedColumns);

		ArrayList<MenuItem> items = new ArrayList<>();
		// Entries follow the order of MoveColumns.ALL, not the list's order. Every identity must
		// be present in the list, or columnWith throws.
		for (int identity : MoveColumns.ALL) {
			MoveColumn column = columnWith(checkedColumns, identity);
			boolean enabled = column.isEnabled();
			CheckState toggle;
			// A column that cannot be toggled is the last enabled one, so it stays checked and has
			// no listener.
			if (canToggle(checkedColumns, identity)) {
				toggle = new CheckState(enabled,
						new ColumnToggleListener(identity, checkedReceiver));
			} else {
				toggle = new CheckState(true);
			}

			// Keys derive from the identity; column 3 gets the key "column-3".
			SemanticKey entity = scope.key("column-" + identity);
			String label = column.name();
			items.add(CheckMenuItem.of(entity, label, label, toggle));
		}

		return new PopupMenu(headerPopupId, items);
	}


	/**
	 * Builds the annotation menu: the glyph entries, the comment editor, and the
	 * variant entries the request allows.
	 *
	 * @param request the request describing the move
	 * @return the built menu
	 */
	public PopupMenu buildAnnotationMenu(MoveListRequest request) {
		MoveListRequest checked = Objects.requireNonNull(request, "request");
		ArrayList<MenuItem> items = new ArrayList<>();
		List<MoveToken> glyphs = checked.glyphs();
		// Glyph entries appear only when maxGlyphs is positive. The closing glyph-end entry
		// appears only if at least one glyph was added.
		if (checked.maxGlyphs() > 0) {
			for (MoveToken glyph : glyphs) {
				items.add(buildGlyphItem(glyph, checked));
			}

			if (!glyphs.isEmpty()) {
				items.add(actionItem("glyph-end"));
			}
		}

		// The comment editor entry is always present, whatever else the request allows.
		Command value = checked.editAnnotation();
		String label = labels.editAnnotationLabel();
		items.add(ActionMenuItem.of(
				scope.key("edit-annotation"), label, label, value));
		List<MenuItem> surgery = surgeryItems(checked);
		// The surgery-start divider is added only when variant entries follow it, so the menu
		// never ends on a divider.
		if (!surgery.isEmpty()) {
			items.add(actionItem("surgery-start"));
			items.addAll(surgery);
		}

		return new PopupMenu(annotationPopupId, items);
	}


	/**
	 * One glyph entry: a checkbox mirroring whether the move carries the glyph.
	 */
	private CheckMenuItem buildGlyphItem(MoveToken glyph, MoveListRequest request) {
		int id = glyph.id();
		// The check mirrors the request's current selection, and the listener reports the glyph id
		// to the request's receiver.
		boolean selected = request.selectedGlyphs().contains(id);
		Consumer<Integer> receiver = request.glyphReceiver();
		GlyphToggleListener listener = new GlyphToggleListener(id, receiver);
		CheckState toggle = new CheckState(selected, listener);
		SemanticKey entity = scope.key("glyph-" + id);
		String label = glyphLabel(glyph);
		return CheckMenuItem.of(entity, label, label, toggle);
	}


	/**
	 * Whether a column may be toggled: a disabled column always may, an enabled
	 * one only while another column stays enabled.
	 *
	 * @param allColumns the columns
	 * @return true if the column may be toggled
	 */
	public static boolean canToggle(List<MoveColumn> allColumns,
			int columnIdentity) {
		MoveColumn column = columnWith(allColumns, columnIdentity);
		// With columns 1 and 2 enabled, either may be turned off. With only column 1 enabled, it
		// may not, but any disabled column may still be turned on.
		if (!column.isEnabled()) {
			return true;
		}

		int enabled = countEnabled(allColumns);
		return enabled > 1;
	}


	/**
	 * The text of a glyph entry.
	 *
	 * @return the symbol and name of the glyph
	 */
	public static String glyphLabel(MoveToken glyph) {
		// A symbol "!" and a name "Good move" give "! — Good move".
		return glyph.symbol() + SEPARATOR + glyph.name();
	}


	/**
	 * The variant entries the request enables.
	 */
	private List<MenuItem> surgeryItems(MoveListRequest request) {
		ArrayList<MenuItem> items = new ArrayList<>();
		// Promote and delete appear together, and only for a variant. Delete-remaining is decided
		// on its own, so a variant with remaining moves gets all three entries.
		if (request.isVariant()) {
			SemanticKey promote = scope.key(
					"promote-variant");
			String promoteLabel = labels.promoteVariantLabel();
			items.add(ActionMenuItem.of(
					promote, promoteLabel, promoteLabel, request.promoteVariant()));
			SemanticKey delete = scope.key(
					"delete-variant");
			String deleteLabel = labels.deleteVariantLabel();
			items.add(ActionMenuItem.of(
					delete, deleteLabel, deleteLabel, request.deleteVariant()));
		}

		if (request.hasRemainingMoves()) {
			SemanticKey clear = scope.key(
					"delete-remaining-moves");
			String clearLabel = labels.deleteRemainingLabel();
			items.add(ActionMenuItem.of(
					clear, clearLabel, clearLabel, request.deleteRemainingMoves()));
		}

		return items;
	}


	/**
	 * An entry without a command whose text is its own name.
	 */
	private PlainMenuItem actionItem(String item) {
		SemanticKey entity = scope.key(item);
		// The key name doubles as the visible text.
		return new PlainMenuItem(entity, item);
	}


	/**
	 * The number of enabled columns.
	 *
	 * @param allColumns the columns
	 * @return the enabled count
	 */
	private static int countEnabled(List<MoveColumn> allColumns) {
		int count = 0;
		for (MoveColumn column : allColumns) {
			if (column.isEnabled()) {
				count++;
			}
		}

		return count;
	}


	/**
	 * The column with the given identity.
	 *
	 * @param allColumns the columns
	 * @throws IllegalArgumentException when the identity matches no column
	 */
	private static MoveColumn columnWith(List<MoveColumn> allColumns, int columnIdentity) {
		// The first column with a matching identity wins; later duplicates are ignored.
		for (MoveColumn column : allColumns) {
			if (column.identity() == columnIdentity) {
				return column;
			}
		}

		// An identity that matches no column fails here instead of yielding a null column.
		throw new IllegalArgumentException(
				"no move column carries identity " + columnIdentity);
	}
}
