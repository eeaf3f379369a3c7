package BoardGames.UserInterface.Dialogs.editor;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRun;

// The text run of a tree ID cut to fit its cell: the first characters of the
// ID, followed by an ellipsis when the text was cut.
final class TruncatedText extends TextRun {
  /// The ellipsis drawn behind a cut text.
  static final char ELLIPSIS = '\u2026';

  /// The first {@code count} characters of {@code chars}, with an ellipsis
  /// behind them when {@code ellipsis} is set.
  TruncatedText(char[] chars, int count, boolean ellipsis) {
    super(ellipsis ? new String(chars, 0, count) + ELLIPSIS : new String(chars, 0, count));
  }
}
