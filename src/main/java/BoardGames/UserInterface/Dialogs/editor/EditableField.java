package BoardGames.UserInterface.Dialogs.editor;

import ApplicationFramework.UserInterface.Toolkit.Controls.CompletionSource;
import ApplicationFramework.UserInterface.Toolkit.Controls.MutationBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.ProposalList;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextField;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSnapshot;

import java.util.List;

/**
 * A variant field edited as free text. Typed text stays pending until the variant fields commit
 * their changes; player fields offer the given names while typing.
 */
final class EditableField extends FieldControl {
  private final TextField field;

  EditableField(int index, FieldSpec spec, String label, SuggestionCompleter players,
                ValueCommitter committer) {
    this(index, spec, label, players, committer, createField(index, spec, label, players));
  }

  private EditableField(int index, FieldSpec spec, String label, SuggestionCompleter players,
                        ValueCommitter committer, TextField field) {
    super(index, spec, label, field, committer);
    this.field = field;
  }

  private static TextField createField(int index, FieldSpec spec, String label,
                                       SuggestionCompleter players) {
    TextField created = TextField.builder(KeyFactory.fieldKey(index, ".input"), label, spec.value()).build();
    if (players != null) {
      // The field is not shown yet, so its completion source is set in a batch of its own.
      UpdateBatch setup = new UpdateBatch();
      created.setCompletionSource(setup, completions(players));
      setup.commit();
    }
    return created;
  }

  /** The completer's suggestions for a typed prefix, as the text field asks for them. */
  private static CompletionSource completions(SuggestionCompleter players) {
    return prefix -> {
      ProposalList proposals = new ProposalList();
      players.suggest(new TextSnapshot(prefix), proposals);
      return List.copyOf(proposals.proposals());
    };
  }

  @Override
  void applyValue(MutationBatch batch, String value) {
    batch.add(() -> field.setText(value));
  }

  /**
   * The typed text as a pending change, or null when it equals the last bound value.
   */
  PendingChange currentValue() {
    String typed = field.getText();
    if (typed.equals(currentValue)) {
      return null;
    }
    return new PendingChange(getIndex(), typed);
  }
}
