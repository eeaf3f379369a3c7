package BoardGames.UserInterface.Dialogs.editor;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellPaintContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextFitter;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRun;

import java.util.Objects;

// Measures leading parts of a tree ID in the cell's font, for TextFitter.
final class TruncationMeasure implements TextFitter.Measure {
  private final CellPaintContext context;
  private final Font style;
  private final char[] chars;

  TruncationMeasure(CellPaintContext context, Font style, char[] chars) {
    this.context = Objects.requireNonNull(context, "context");
    this.style = Objects.requireNonNull(style, "style");
    this.chars = Objects.requireNonNull(chars, "chars");
  }

  /// The drawn width of the first {@code count} characters.
  @Override
  public int widthOf(char[] text, int count) {
    char[] source = text == null ? chars : text;
    return context.textWidth(TextRun.of(new String(source, 0, count)), style);
  }
}
