package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ListBoxItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellSelectionContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ListBoxProvider;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ListBoxRequest;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTableContent;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.KeyScope;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * Maps a table cell to the variant list box derived from the cell's row.
 *
 * <p>
 * The variant key identities are allocated from an owner-supplied
 * {@link KeyScope}.
 * </p>
 */
public final class SelectionProvider implements ListBoxProvider {

    /** The owner-allocated scope the variant item keys are declared in. */
    private final KeyScope scope;

    /**
     * The semantic name copied onto every prepared list-box request. Volatile
     * so that a replacement is seen across threads without a lock.
     */
    private volatile String semanticName;

    /** Receives the selection the list box activates. */
    private final java.util.function.Consumer<SelectionEvent> selectionReceiver;

    /**
     * Creates a provider allocating variant identities from the given scope.
     */
    public SelectionProvider(KeyScope scope,
            String semanticName,
            java.util.function.Consumer<SelectionEvent> selectionReceiver) {
        this.scope = Objects.requireNonNull(scope, "scope");
        this.semanticName = Objects.requireNonNull(semanticName, "semanticName");
        this.selectionReceiver = Objects.requireNonNull(selectionReceiver,
                "selectionReceiver");
    }

    /**
     * Replaces the label copied onto prepared list-box requests.
     *
     * @param semanticName the new label
     */
    public void setSemanticName(String semanticName) {
        // A volatile write: requests prepared after it carry the new name, while a request already
        // built keeps the old one.
        this.semanticName = Objects.requireNonNull(semanticName, "replacement");
    }

    public Optional<ListBoxRequest> findSelection(CellSelectionContext selectionContext) {
        CellSelectionContext checked = Objects.requireNonNull(selectionContext, "context");
        VirtualTableContent table = checked.content(VirtualTableContent.class);
        // Only move tables and score sheets offer variant lists; any other content, including
        // null, gives no list.
        if (table instanceof MoveTable moveTable) {
            return fromMoveTable(checked, moveTable);
        }
        if (table instanceof ScoreSheet sheet) {
            return fromOtherTable(checked, sheet);
        }
        return Optional.empty();
    }

    /**
     * The variant list reached through a move or chip cell. A move cell labels
     * each variant with its token, a chip cell with the variant's label.
     */
    private Optional<ListBoxRequest> fromMoveTable(CellSelectionContext checked, MoveTable moveTable) {
        long column = checked.column();
        // Only the column values equal to COL_MOVE and COL_CHIP open a list; every other column
        // gives none before the row is touched.
        if (column != MoveTable.COL_MOVE && column != MoveTable.COL_CHIP) {
            return Optional.empty();
        }
        MoveRow row = moveTable.getRow(checked.row());
        return buildSelection(row.variants(), row.variantId(), row.moveIndex(),
                column == MoveTable.COL_MOVE);
    }

    /** The variant list of a selectable cell in column 2 or 3 of a score sheet. */
    private Optional<ListBoxRequest> fromOtherTable(CellSelectionContext checked, ScoreSheet sheet) {
        // Math.toIntExact throws for a column beyond the int range before the column test is
        // reached.
        int column = Math.toIntExact(checked.column());
        if (column != 2 && column != 3) {
            return Optional.empty();
        }
        MoveCell cell = sheet.rowAt(checked.row())
                .cellAt(column);
        if (!cell.isSelectable()) {
            return Optional.empty();
        }
        return buildSelection(cell.variants(), cell.variantId(), cell.selectedIndex(), false);
    }

    /**
     * A cell claims selectability exactly when its list has at least two
     * items and {@code selectedIndex > 0}.
     */
    private Optional<ListBoxRequest> buildSelection(List<VariantItem> items,
            String variantId, int selectedIndex, boolean tokenIsLabel) {
        // Both conditions must hold. Three items with a selected index of 0 offer no list, and
        // neither does one item with any index.
        if (items.size() >= 2 && selectedIndex > 0) {
            // Built with the same prefix as the item keys, so it equals the key of the item whose
            // token matches variantId.
            SemanticKey selected = variantKey(variantId);
            java.util.List<ListBoxItem> semanticItems = toSemanticItems(items,
                    tokenIsLabel);
            SelectionAction action = new SelectionAction(this, items,
                    selectedIndex, selectionReceiver);
            // The volatile name is read once here, so each request carries a single name even if
            // it is replaced meanwhile.
            return Optional.of(new ListBoxRequest(semanticName,
                    semanticItems, selected, true, action));
        }
        return Optional.empty();
    }

    private java.util.List<ListBoxItem> toSemanticItems(
            List<VariantItem> items, boolean tokenIsLabel) {
        java.util.List<ListBoxItem> semanticItems = new java.util.ArrayList<>(
                items.size());
        for (VariantItem item : items) {
            String token = item.token();
            SemanticKey identity = variantKey(token);
            String label = tokenIsLabel ? token : item.label();
            semanticItems.add(ListBoxItem.of(identity, label, label, true));
        }
        // Returned unmodifiable so the request's item list cannot change after it is built.
        return java.util.List.copyOf(semanticItems);
    }

    /**
     * The variant item identity, allocated in the provider's owner scope. The
     * prefix keeps derived variant keys apart from other keys of that scope.
     */
    SemanticKey variantKey(String variantId) {
        String checkedId = Objects.requireNonNull(variantId, "variantId");
        // For a token "a1" the key name is "variant-a1"; the same token always derives the same
        // name.
        return scope.key(VARIANT_KEY_PREFIX + checkedId);
    }

    /**
     * Resolves the selected identity back to the variant identifier by
     * scanning {@code items}; the empty string for an unknown key.
     */
    String findVariantId(SemanticKey selectedKey, List<VariantItem> items) {
        for (VariantItem item : items) {
            String token = item.token();
            // Keys are derived again for each item; with repeated tokens the first match wins.
            if (variantKey(token).equals(selectedKey)) {
                return token;
            }
        }
        // The empty string is the not-found result; callers must tell it apart from a real token.
        return "";
    }

    /** The prefix of derived variant keys. */
    static final String VARIANT_KEY_PREFIX = "variant-";
}
