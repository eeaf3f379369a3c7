/*
 * Shows a game result as a choice box whose options are the given result labels, each tied to a
 * key built from the field index and the option's position. The value selects one key by finding
 * its label, and a choice maps the chosen key back to its label and commits that label. Keys and
 * labels share indexes, so each lookup goes through a position.
 */
package BoardGames.UserInterface.Dialogs.editor;

import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceOption;
import ApplicationFramework.UserInterface.Toolkit.Controls.MutationBatch;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of a game, chosen from the four result labels. The value is the chosen label; a
 * value that is none of them selects the last label. A choice is committed at once.
 */
final class ResultField extends FieldControl {
  private final ChoiceBox chooser;
  private final List<String> labels;
  private final List<SemanticKey> keys;

  ResultField(int index, FieldSpec spec, String label, List<String> resultTexts,
              ValueCommitter committer) {
    // The keys are built from the count of the texts, and the copied list becomes the labels, so
    // key i always belongs to label i.
    this(index, spec, label, List.copyOf(resultTexts), committer, optionKeys(index, resultTexts.size()));
  }

  private ResultField(int index, FieldSpec spec, String label, List<String> labels,
                      ValueCommitter committer, List<SemanticKey> keys) {
    // The chooser has to exist before the super call, so static helpers build it, with the field's
    // starting value already selected.
    super(index, spec, label, createChooser(index, label, labels, keys, spec.value()), committer);
    this.chooser = (ChoiceBox) getControl();
    this.labels = labels;
    this.keys = keys;
    chooser.addChoiceListener(this::onChosen);
  }

  private static List<SemanticKey> optionKeys(int index, int count) {
    ArrayList<SemanticKey> keys = new ArrayList<>(count);
    for (int option = 0; option < count; option++) {
      // For example, field 2 with four labels gets the keys ".option.0" through ".option.3" under
      // its own field key.
      keys.add(KeyFactory.fieldKey(index, ".option." + option));
    }
    return List.copyOf(keys);
  }

  private static ChoiceBox createChooser(int index, String label, List<String> labels,
                                         List<SemanticKey> keys, String value) {
    ArrayList<ChoiceOption> options = new ArrayList<>(labels.size());
    for (int option = 0; option < labels.size(); option++) {
      options.add(ChoiceOption.of(keys.get(option), labels.get(option), labels.get(option), true));
    }
    return ChoiceBox.builder(KeyFactory.fieldKey(index, ".input"), label, options)
        .selected(keys.get(indexOf(labels, value)))
        .build();
  }

  /** The label's position; any other text gives the last one. */
  private static int indexOf(List<String> labels, String value) {
    int found = labels.indexOf(value);
    // For example, with four labels, a value that matches none of them gives position 3.
    return found < 0 ? labels.size() - 1 : found;
  }

  private void onChosen(ChoiceEvent event) {
    // A key that is not one of this field's options gives -1, and the choice is ignored.
    int chosen = keys.indexOf(event.<Object>getKey());
    if (chosen >= 0) {
      commitValue(labels.get(chosen));
    }
  }

  @Override
  void applyValue(MutationBatch batch, String value) {
    SemanticKey selected = keys.get(indexOf(labels, value));
    // The selection is added to the batch and happens when the batch runs.
    batch.add(() -> chooser.select(selected));
  }
}
