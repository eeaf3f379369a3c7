package BoardGames.UserInterface.Dialogs.editor;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.MutationBatch;
import BoardGames.UserInterface.Components.FieldStatus;

import java.util.Objects;

/** Model binding and commit behavior for one Edit Game page field. */
abstract class FieldControl {
  private final int index;
  private final String fieldId;
  private final String label;
  private final Control control;
  final ValueCommitter committer;
  /**
   * Last bound value. commitValue compares against it, and only bindField resets it.
   */
  String currentValue;

  FieldControl(int index, FieldSpec spec, String label, Control control,
               ValueCommitter committer) {
    // The spec must be non-null, because spec.id() is read below.
    if (index < 0) {
      throw new IllegalArgumentException("a direct field index must not be negative");
    }
    this.index = index;
    this.fieldId = spec.id();
    this.label = Objects.requireNonNull(label, "label");
    this.control = Objects.requireNonNull(control, "control");
    this.committer = Objects.requireNonNull(committer, "committer");
    currentValue = spec.value();
  }

  final int getIndex() {
    return index;
  }

  final String getFieldId() {
    return fieldId;
  }

  final String getLabel() {
    return label;
  }

  final Control getControl() {
    return control;
  }

  /** Hook for subclasses; does nothing by default. */
  void onBatch(MutationBatch batch) {
  }

  /** Bind the field's state text and value from the given specification. */
  final void bindField(MutationBatch batch, FieldSpec spec) {
    String value = spec.value();
    // Updated before the control is touched, so a later commit compares with this binding.
    currentValue = value;
    boolean disabled = spec.isDisabled();
    String stableId = spec.id();
    // Disabled fields show empty state text and skip localization.
    String text = disabled ? "" : committer.localize(stableId);
    FieldStatus.applyTextInBatch(batch, control, disabled, text);
    applyValue(batch, value);
  }

  /** Copy a bound value into the state owned by the actual field type. */
  abstract void applyValue(MutationBatch batch, String value);

  /** Commit a value only when it differs from the last bound one. */
  final void commitValue(String typed) {
    String value = Objects.requireNonNull(typed, "value");
    // Unchanged text is never committed. Since currentValue is not updated here, a changed value
    // is committed again on every call until the next bind.
    if (value.equals(currentValue)) {
      return;
    }
    committer.commitField(index, value);
  }
}
