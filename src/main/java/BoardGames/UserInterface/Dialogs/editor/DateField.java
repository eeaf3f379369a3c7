package BoardGames.UserInterface.Dialogs.editor;

import ApplicationFramework.UserInterface.Toolkit.Controls.DateChange;
import ApplicationFramework.UserInterface.Toolkit.Controls.DateFormatStyle;
import ApplicationFramework.UserInterface.Toolkit.Controls.DatePicker;
import ApplicationFramework.UserInterface.Toolkit.Controls.MutationBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.OptionalDate;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Locale;

/**
 * The date of a game, picked in a date picker. Values are written {@code uuuu.MM.dd}; text in
 * any other form leaves the picker empty. A picked date is committed at once, an emptied picker
 * commits the empty text.
 */
final class DateField extends FieldControl {
  private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("uuuu.MM.dd");

  private final DatePicker picker;

  DateField(int index, FieldSpec spec, String label, ValueCommitter committer) {
    this(index, spec, label, committer, new DateField[1]);
  }

  /** {@code owner} lets the picker's listener reach the field once it is built. */
  private DateField(int index, FieldSpec spec, String label, ValueCommitter committer,
                    DateField[] owner) {
    super(index, spec, label, createPicker(index, label, spec.value(), owner), committer);
    this.picker = (DatePicker) getControl();
    owner[0] = this;
  }

  private static DatePicker createPicker(int index, String label, String value, DateField[] owner) {
    return DatePicker.builder(
            KeyFactory.fieldKey(index, ".input"),
            label,
            DateFormatStyle.standard(),
            parse(value),
            LocalDate.now(),
            Locale.getDefault())
        .listener(change -> {
          DateField field = owner[0];
          if (field != null) {
            field.onDateChanged(change);
          }
        })
        .build();
  }

  /** Reads a picker change and commits it as text. */
  void onDateChanged(DateChange change) {
    OptionalDate date = change.value();
    commitValue(date.isPresent() ? date.get().format(DATE_FORMAT) : "");
  }

  @Override
  void applyValue(MutationBatch batch, String value) {
    OptionalDate date = parse(value);
    batch.add(() -> picker.setValue(date));
  }

  private static OptionalDate parse(String value) {
    if (value == null || value.isBlank()) {
      return OptionalDate.empty();
    }
    try {
      return OptionalDate.of(LocalDate.parse(value.trim(), DATE_FORMAT));
    } catch (DateTimeParseException unreadable) {
      return OptionalDate.empty();
    }
  }
}
