package BoardGames.UserInterface.Dialogs.editor;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellPaintContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextFitter;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRun;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.util.Objects;

// One decorated tree ID cell. The raw cell text -- for example {@code ├─ id.xx}
// or {@code │  └─ id.xx} -- is split into the tree prefix and the bare ID; the
// prefix is never drawn verbatim, the cell paints its own guide lines instead.
final class TreeIdCell {
  /// Characters per tree depth level: one tree glyph plus two blanks, or
  /// three blanks.
  private static final int CHARS_PER_LEVEL = 3;
  /// The smallest indentation of one level.
  private static final int MIN_INDENT_WIDTH = 12;
  /**
   * The ellipsis is a single character, measured once per truncation against the current font.
   */
  private static final TextRun ELLIPSIS = TextRun.of("\u2026");

  /// The decoration in front of {@link #id}, one three-character group per
  /// level.
  private final String prefix;
  /// The bare name behind the prefix.
  private final String id;
  /// Cached text run for {@link #id}.
  private final TextRun idText;

  /// Splits one decorated ID cell text into its prefix and the bare name.
  TreeIdCell(String decoratedId) {
    String checked = Objects.requireNonNull(decoratedId, "decoratedId");
    // Text without a tree prefix gives a split of 0, so the whole text becomes the name.
    int split = prefixLength(checked);
    this.prefix = checked.substring(0, split);
    this.id = checked.substring(split);
    this.idText = TextRun.of(id);
  }

  /// The bare name.
  String getId() {
    return id;
  }

  /// Tree depth: how many tree levels precede the name.
  int getDepth() {
    // For example, the prefix "│  └─ " has six characters, so the depth is 2.
    return prefix.length() / CHARS_PER_LEVEL;
  }

  /// Horizontal offset of the name: one indentation per tree level.
  int columnOffset(int menuLineWidth) {
    int indent = indentFor(menuLineWidth);
    // The product is taken in long so a deep tree with a wide indent cannot overflow.
    return clampToInt((long) getDepth() * indent);
  }

  /// Draws the tree guide lines of every level, then the name behind the last
  /// of them, cut with an ellipsis where it does not fit into the cell.
  void paint(CellPaintContext context) {
    CellPaintContext checked = Objects.requireNonNull(context, "context");
    Font style = checked.font();
    // The name "main" is drawn bold in any letter case.
    if (id.equalsIgnoreCase("main")) {
      String text = style.family();
      double size = style.size();
      style = new Font(text, size, FontStyle.BOLD);
    }
    Color base = checked.foreground();
    ThemeSheet sheet = checked.theme().sheet();
    // The theme sheet must hold an Integer under LINE_WIDTH for this cast and unboxing.
    int lineWidth = (Integer) sheet.get(ThemeKey.LINE_WIDTH);
    int indent = indentFor(lineWidth);
    int left = checked.contentX();
    Rectangle bounds = checked.bounds();
    int top = bounds.y();
    int height = bounds.height();
    int mid = top + height / 2;
    // Computed in long so that x plus width cannot overflow.
    long right = (long) bounds.x() + bounds.width();
    Color lineStyle = !checked.isFocused() && checked.isSelected()
        ? (Color) sheet.get(ThemeKey.INACTIVE_SELECTION_FOREGROUND)
        : base;
    int depth = getDepth();
    for (int level = 0; level < depth; level++) {
      // Each guide line sits in the middle of its level: with indent 12, level 1 lies at left +
      // 18.
      long cellX = (long) left + (long) level * indent + indent / 2;
      // Drawing stops at the cell's right edge, or once the context holds 1021 primitives.
      if (cellX >= right || checked.primitiveCount() >= 1021) {
        break;
      }
      int column = clampToInt(cellX);
      // The first character of each group decides the glyph; a blank group draws nothing.
      char charAt = this.prefix.charAt(level * CHARS_PER_LEVEL);
      if (charAt == '│' || charAt == '├') {
        checked.fillRect(column, top, 1, height, lineStyle);
      } else if (charAt == '└') {
        // A closing branch draws only from the top down to the middle row, inclusive.
        checked.fillRect(column, top, 1, mid - top + 1, lineStyle);
      }
      if (charAt == '├' || charAt == '└') {
        // Example: indent 12 and line width 4 give a stub of 6 - 2 = 4 pixels, never less than 1.
        checked.fillRect(column, mid, Math.max(1, indent / 2 - lineWidth / 2), 1, lineStyle);
      }
    }
    long textX = (long) left + columnOffset(lineWidth);
    // Leaves the same inset on the right that the content has on the left.
    long available = right - (left - bounds.x()) - textX;
    if (available <= 0) {
      return;
    }
    TextRun text = truncateText(checked, style, clampToInt(available));
    if (text == null) {
      return;
    }
    checked.drawText(text, clampToInt(textX), checked.baselineY(), style, base);
  }

  /// The text run that fits into {@code budget} pixels, cut with an ellipsis,
  /// or null when the ellipsis itself does not fit.
  private TextRun truncateText(CellPaintContext context, Font style, int budget) {
    if (context.textWidth(idText, style) <= budget) {
      return idText;
    }
    int ellipsisWidth = context.textWidth(ELLIPSIS, style);
    // When even the ellipsis does not fit, nothing is drawn.
    if (ellipsisWidth > budget) {
      return null;
    }
    char[] chars = id.toCharArray();
    // The characters are fitted into the budget left after the ellipsis.
    int fit = TextFitter.fit(
        new TruncationMeasure(context, style, chars), chars, chars.length, budget - ellipsisWidth);
    return new TruncatedText(chars, fit, true);
  }

  /// Clamps an overflowing coordinate into the integer range.
  private static int clampToInt(long value) {
    // Only the upper end is clamped; below Integer.MIN_VALUE, toIntExact throws
    // ArithmeticException.
    return Math.toIntExact(Math.min(Integer.MAX_VALUE, value));
  }

  /// One level's indentation in pixels: twice the line width, at least
  /// {@link #MIN_INDENT_WIDTH}.
  private static int indentFor(int menuLineWidth) {
    // Example: a line width of 3 gives 12, and a line width of 8 gives 16.
    return clampToInt(Math.max(MIN_INDENT_WIDTH, 2L * menuLineWidth));
  }

  /// Length of the tree decoration at the head of the cell text: consecutive
  /// three-character groups, each a tree glyph plus two blanks or three
  /// blanks, ending in a branch. Text without such a prefix stays undecorated.
  private static int prefixLength(String text) {
    // A group needs at least one character after it, so a bare "├─ " keeps no prefix and the name
    // is never empty.
    for (int index = 0; index + CHARS_PER_LEVEL < text.length(); index += CHARS_PER_LEVEL) {
      if (text.startsWith("├─ ", index) || text.startsWith("└─ ", index)) {
        return index + CHARS_PER_LEVEL;
      }
      // Any other group ends the scan, and the whole text is taken as the name.
      if (!text.startsWith("│  ", index) && !text.startsWith("   ", index)) {
        return 0;
      }
    }
    // Continuation groups with no branch after them count as no prefix.
    return 0;
  }
}
