package BoardGames.UserInterface.Dialogs.editor;

import ApplicationFramework.UserInterface.Toolkit.Controls.Column;
import ApplicationFramework.UserInterface.Toolkit.Controls.ColumnBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlHandle;
import ApplicationFramework.UserInterface.Toolkit.Controls.FormField;
import ApplicationFramework.UserInterface.Toolkit.Controls.FormFieldBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Grid;
import ApplicationFramework.UserInterface.Toolkit.Controls.GridBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.MutationBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Panel;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Direct editing controls for the fields of the Edit Game variants page, laid out in two
 * columns. The variant result is not offered as a direct field.
 */
final class VariantFields {
  /**
   * Page type the constructor requires; a view of any other type is rejected.
   */
  private static final int VARIANTS_PAGE_TYPE = 2;
  static final Locale rootLocale = Locale.ROOT;

  private final List<FieldControl> fields;
  private final ValueCommitter committer;
  private final Control control;

  /**
   * Create a direct variant-field control tree from one Edit Game Variants-page view.
   *
   * @param view              one Variants-page view of Edit Game
   * @param resultTexts       exactly the four result labels
   * @param variantTabName    label prefixed to the variant-identity field's label
   * @param playerSuggestions the player names offered while a player field is edited
   * @param committer         receiver for changed values
   */
  VariantFields(EditPage view, List<String> resultTexts, String variantTabName,
                List<String> playerSuggestions, ValueCommitter committer) {
    EditPage page = Objects.requireNonNull(view, "view");
    if (page.pageType() != VARIANTS_PAGE_TYPE) {
      throw new IllegalArgumentException("direct variant fields require the variants page");
    }
    // List.copyOf keeps later changes to the caller's list out of this object and throws on a null
    // label; the size check runs on the copy.
    List<String> results = List.copyOf(Objects.requireNonNull(resultTexts, "resultTexts"));
    if (results.size() != 4) {
      throw new IllegalArgumentException("direct variant fields require four result choices");
    }
    String variantHeading = Objects.requireNonNull(variantTabName, "selectedLabel");
    List<String> suggestions = Objects.requireNonNull(playerSuggestions, "playerSuggestions");
    ValueCommitter validCommitter = Objects.requireNonNull(committer, "committer");
    this.committer = validCommitter;

    // Null when no suggestions are given, so player fields are then built without a completer.
    SuggestionCompleter completer = createSuggestions(suggestions);
    List<FieldSpec> specs = page.fields();
    ArrayList<FieldControl> built = new ArrayList<>(specs.size());
    // The page index, not the position in the built list, is stored, so skipped fields leave later
    // indices aligned with the page; refreshFields and commits rely on this.
    for (int index = 0; index < specs.size(); index++) {
      FieldSpec spec = specs.get(index);
      if (spec.id().equals("VariantResult")) {
        continue; // the variant result is not offered as a direct field
      }

      // For example, tab name "Variant" and label "Id" give "Variant Id".
      String label = spec.id().equals("VariantId") ? variantHeading + " " + spec.label()
              : spec.label();
      built.add(createField(index, spec, label, results, completer, validCommitter));
    }
    // Reached when the page holds nothing but the result field.
    if (built.isEmpty()) {
      throw new IllegalArgumentException("the variants page offers no directly editable fields");
    }
    fields = List.copyOf(built);
    control = buildLayout(fields);
  }

  /** Returns the shared field-list control. */
  Control getControl() {
    return control;
  }

  /**
   * Let every field update its control within the given batch.
   *
   * @param batch active visual mutation batch
   */
  void applyBatch(MutationBatch batch) {
    MutationBatch destination = Objects.requireNonNull(batch, "batch");
    for (FieldControl field : fields) {
      field.onBatch(destination);
    }
  }

  /**
   * Bind every field to its current specification, which must still have the same index and
   * identity.
   */
  void refreshFields(MutationBatch batch, List<FieldSpec> specs) {
    MutationBatch destination = Objects.requireNonNull(batch, "batch");
    List<FieldSpec> page = Objects.requireNonNull(specs, "fields");
    // Each field is checked against the spec at its stored index. A shorter list or a different id
    // there fails the refresh, and fields bound before the failure keep their new binding.
    for (FieldControl field : fields) {
      int index = field.getIndex();
      if (index >= page.size()) {
        throw new IllegalArgumentException("the Edit Game field catalogue changed during the window");
      }
      FieldSpec spec = page.get(index);
      String localizedId = field.getFieldId();
      if (!spec.id().equals(localizedId)) {
        throw new IllegalArgumentException("the Edit Game field identity changed during the window");
      }
      field.bindField(destination, spec);
    }
  }

  /**
   * Commit the pending changes of the editable fields through the committer.
   */
  void commitChanges() {
    // Only editable fields take part. A null pending change means the field has nothing to commit.
    ArrayList<PendingChange> changed = new ArrayList<>();
    for (FieldControl candidate : fields) {
      if (candidate instanceof EditableField editable) {
        PendingChange pending = editable.currentValue();
        if (pending != null) {
          changed.add(pending);
        }
      }
    }
    // Commits run after every field has been read, in field order.
    for (PendingChange field : changed) {
      committer.commitField(field.index(), field.value());
    }
  }

  /* ---------------------------------------- fields ---------------------------------------- */

  /**
   * Create the control for one page field. Only the player fields get the suggestion completer.
   *
   * @param index           the page field index
   * @param spec            the field specification
   * @param label           the visible label
   * @param resultTexts     the result labels
   * @param players         the player-name completer, or {@code null}
   * @param fieldCommitter  receiver for changed values
   * @return the direct field control
   */
  private static FieldControl createField(int index, FieldSpec spec, String label,
                                          List<String> resultTexts, SuggestionCompleter players,
                                          ValueCommitter fieldCommitter) {
    // Fields are chosen by id. Ids not listed here get a plain field without a completer.
    String fieldId = spec.id();
    if (fieldId.equals("Result")) {
      return new ResultField(index, spec, label, resultTexts, fieldCommitter);
    }
    if (fieldId.equals("Date")) {
      return new DateField(index, spec, label, fieldCommitter);
    }
    if (fieldId.equals("White") || fieldId.equals("Black")) {
      // The completer may be null when no player suggestions exist.
      return new EditableField(index, spec, label, players, fieldCommitter);
    }
    return new EditableField(index, spec, label, null, fieldCommitter);
  }

  /* ---------------------------------------- suggestions ---------------------------------------- */

  /**
   * An empty suggestion list yields no completer.
   */
  static SuggestionCompleter createSuggestions(List<String> playerSuggestions) {
    // Returns null for an empty list, so callers must accept a missing completer.
    if (playerSuggestions.isEmpty()) {
      return null;
    }
    return new SuggestionCompleter(playerSuggestions);
  }

  /* ---------------------------------------- layout ---------------------------------------- */

  /**
   * Distributes the fields alternately over a left and a right column; the right column is left
   * out when it stays empty.
   */
  private static Control buildLayout(List<FieldControl> page) {
    ArrayList<FormField> leftControls = new ArrayList<>();
    ArrayList<FormField> rightControls = new ArrayList<>();
    // Even positions go left and odd ones go right. Five fields give left 0, 2, 4 and right 1, 3.
    // A single field gives only a left column.
    for (int index = 0; index < page.size(); index++) {
      FormField field = createControl(page.get(index));
      (index % 2 == 0 ? leftControls : rightControls).add(field);
    }
    ArrayList<Control> columns = new ArrayList<>(2);
    SemanticKey leftKey = SemanticKey.of("gameOrganizer.variantFields.left");
    ColumnBuilder leftColumn = Column.of(leftControls);
    leftColumn.semantics(leftKey);
    columns.add(Panel.of(leftColumn.build()).build());
    if (!rightControls.isEmpty()) {
      SemanticKey rightKey = SemanticKey.of("gameOrganizer.variantFields.right");
      ColumnBuilder rightColumn = Column.of(rightControls);
      rightColumn.semantics(rightKey);
      columns.add(Panel.of(rightColumn.build()).build());
    }
    SemanticKey gridKey = SemanticKey.of("gameOrganizer.variantFields");
    // The grid is declared with two columns even when only the left panel exists.
    GridBuilder grid = Grid.columns(columns, 2);
    grid.semantics(gridKey);
    return grid.build();
  }

  /**
   * Build the labelled input line for one field, with its value and error keys.
   *
   * @param field the page field to render
   * @return the form field
   */
  private static FormField createControl(FieldControl field) {
    int index = field.getIndex();
    String label = field.getLabel();
    // All keys come from the page index, so each field keeps the same keys after a refresh.
    SemanticKey labelNodeId = KeyFactory.labelKey(index);
    Label labelControl = new Label(labelNodeId, label, label);
    SemanticKey valueId = KeyFactory.fieldKey(index, "");
    // The value key has an empty suffix. The error key adds ".error" to the same index.
    SemanticKey errorId = KeyFactory.fieldKey(index, ".error");
    FormFieldBuilder builder = FormField.builder(valueId, label, field.getControl(), errorId);
    builder.label(labelControl);
    return builder.build();
  }

  /**
   * Falls back to ControlHandle.none() when the lookup finds nothing, so callers never receive
   * null.
   */
  private static ControlHandle findControl(String id) {
    return GameOrganizer.lookupControl(id).orElseGet(ControlHandle::none);
  }

  /**
   * Build the keys {@code prefix + 0} up to {@code prefix + (count - 1)}.
   *
   * @param prefix key prefix
   * @param count number of keys
   * @return immutable key list
   */
  private static List<SemanticKey> indexedKeys(String prefix, int count) {
    // Prefix "row" with count 3 gives row0, row1, row2. Count 0 gives an empty list, and a
    // negative count makes ArrayList throw.
    ArrayList<SemanticKey> keys = new ArrayList<>(count);
    for (int index = 0; index < count; index++) {
      keys.add(SemanticKey.of(prefix + index));
    }
    return List.copyOf(keys);
  }

}
