// Stand-in for the toolkit's TextField: a one-line field that takes typed text
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.RichText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextInputResponse;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextIntent;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

public class TextField extends Element {
    private static final int AVERAGE_CHAR_WIDTH = TextSupport.measure("n").width();

    private final StringBuilder text = new StringBuilder();
    private final List<TextChangeListener> changeListeners = new ArrayList<>();
    private final List<Consumer<TextEdit>> editListeners = new ArrayList<>();
    private final int columns;
    private String label;
    private String tooltip = "";
    private int caret;
    private int selectionStart;
    private int selectionEnd;
    private TextInputHandler filter;
    private Consumer<TextIntent> submitListener;
    private CompletionSource completionSource;
    private CompletionListener completionListener;

    /** A field named {@code label} that starts with {@code text}. */
    public TextField(Object key, String label, String text) {
        this(key, label, text, 20);
    }

    TextField(Object key, String label, String text, int columns) {
        super(key, label, null);
        this.label = label == null ? "" : label;
        this.text.append(text == null ? "" : text);
        this.caret = this.text.length();
        this.columns = columns;
    }

    public static TextFieldBuilder builder(Object key, String label, String text) {
        return new TextFieldBuilder(key, label, text);
    }

    public SemanticKey key() {
        return getKey();
    }

    /** The label text shown with the field. */
    public String getLabelText() {
        return label;
    }

    public String getText() {
        return text.toString();
    }

    public String text() {
        return getText();
    }

    /** The typed text as a text value. */
    public ApplicationFramework.UserInterface.Toolkit.Core.Text.TextContent content() {
        return ApplicationFramework.UserInterface.Toolkit.Core.Text.TextContent.of(getText());
    }

    public String getValue() {
        return getText();
    }

    public String getTooltip() {
        return tooltip;
    }

    public int getCaret() {
        return caret;
    }

    public int getSelectionStart() {
        return selectionStart;
    }

    public int getSelectionEnd() {
        return selectionEnd;
    }

    public void setText(CharSequence replacement) {
        replace(0, text.length(), replacement.toString());
    }

    /** Replaces {@code length} characters from {@code start} with {@code replacement}. */
    public void replace(long start, int length, String replacement) {
        int from = Math.clamp(start, 0, text.length());
        int to = Math.min(text.length(), from + Math.max(0, length));
        String before = text.toString();
        text.replace(from, to, replacement);
        caret = from + replacement.length();
        selectionStart = selectionEnd = caret;
        invalidate();
        fireChange(before);
    }

    public void replaceText(long start, int length, String replacement) {
        replace(start, length, replacement);
    }

    /** Replaces {@code oldText}, put in at {@code position} by an edit, with {@code newText}. */
    public void replaceEdit(long position, String oldText, String newText) {
        replace(position, oldText.length(), newText);
    }

    /** Selects {@code length} characters from {@code start}. */
    public void select(long start, int length) {
        selectionStart = Math.clamp(start, 0, text.length());
        selectionEnd = Math.min(text.length(), selectionStart + Math.max(0, length));
        caret = selectionEnd;
        invalidate();
    }

    public void addChangeListener(TextChangeListener listener) {
        changeListeners.add(Objects.requireNonNull(listener, "listener"));
    }

    public void addEditListener(Consumer<TextEdit> listener) {
        editListeners.add(Objects.requireNonNull(listener, "listener"));
    }

    public void setLabelText(String label) {
        this.label = Objects.requireNonNull(label, "label");
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip == null ? "" : tooltip;
    }

    /** Hands typed text to {@code filter} (a type-ahead, say) before the field takes it. */
    public void setFilter(TextInputHandler filter) {
        this.filter = filter;
    }

    public TextInputHandler getFilter() {
        return filter;
    }

    /** Runs {@code listener} when the user submits the field with Enter. */
    public void setSubmitListener(UpdateBatch batch, Consumer<TextIntent> listener) {
        batch.add(() -> submitListener = listener);
    }

    public Consumer<TextIntent> getSubmitListener() {
        return submitListener;
    }

    /** Where the field's completions come from, set when the batch commits. */
    public void setCompletionSource(UpdateBatch batch, CompletionSource source) {
        batch.add(() -> completionSource = source);
    }

    /** Who hears of a completion the user picks, set when the batch commits. */
    public void setCompletionListener(UpdateBatch batch, CompletionListener listener) {
        batch.add(() -> completionListener = listener);
    }

    public CompletionSource getCompletionSource() {
        return completionSource;
    }

    public CompletionListener getCompletionListener() {
        return completionListener;
    }

    @Override
    protected boolean isFocusable() {
        return true;
    }

    /** Draws the text inside a frame, with the caret while the field has the focus; an empty field shows its label, greyed. */
    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        paintField(context);
        if (selectionStart != selectionEnd) {
            // The selected text stands on the selection colour.
            int from = TextSupport.width(g.getFont(), text.substring(0, Math.min(selectionStart, selectionEnd)));
            int to = TextSupport.width(g.getFont(), text.substring(0, Math.max(selectionStart, selectionEnd)));
            g.setColor(context.selection());
            g.fillRect(bounds().x() + 4 + from, bounds().y() + 3, to - from, Math.max(0, bounds().height() - 6));
        }
        g.setColor(context.textColour(isEnabled()));
        TextSupport.draw(g, getText(), bounds().x() + 4, bounds().y() + 4);
        if (text.isEmpty()) {
            Label.drawText(g, label, bounds().x() + 4, bounds().y(), Math.max(0, bounds().width() - 8), bounds().height(),
                    context.textColour(false));
        }
        if (isFocused()) {
            int caretX = bounds().x() + 4 + TextSupport.width(g.getFont(), text.substring(0, caret));
            g.drawLine(caretX, bounds().y() + 3, caretX, bounds().y() + bounds().height() - 4);
        }
    }

    /** Sets the field's font and draws its ground and frame, in the theme's colours. */
    void paintField(PaintContext context) {
        Graphics2D g = context.graphics();
        g.setFont(TextSupport.DEFAULT_FONT);
        g.setColor(context.ground());
        g.fillRect(bounds().x(), bounds().y(), Math.max(0, bounds().width() - 1), Math.max(0, bounds().height() - 1));
        g.setColor(context.frame());
        g.drawRect(bounds().x(), bounds().y(), Math.max(0, bounds().width() - 1), Math.max(0, bounds().height() - 1));
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        int width = Math.max(columns * AVERAGE_CHAR_WIDTH, TextSupport.measure(getText()).width()) + 8;
        return constraints.constrain(width, TextSupport.lineHeight() + 8);
    }

    /** Takes typed characters: backspace and delete remove, other characters go in at the caret. */
    @Override
    boolean tkText(String typed) {
        if (!isEnabled()) {
            return false;
        }
        for (char c : typed.toCharArray()) {
            if (c == '\b') {
                deleteBackward();
            } else if (c == '\u007f') {
                deleteForward();
            } else if (c == '\n' || c == '\r') {
                submit();
            } else if (!Character.isISOControl(c) && !filtered(String.valueOf(c))) {
                insert(String.valueOf(c));
            }
        }
        return true;
    }

    /** Enter hands the field's text to the submit listener; the field keeps its text. */
    private void submit() {
        if (submitListener != null) {
            submitListener.accept(TextIntent.submit(getText()));
        }
    }

    /**
     * Offers typed text to the filter first: when it selects an entry, the field takes that entry
     * in place of the typed character, with the completed part after what was typed selected; with
     * no entry selected the typed character goes in as typed.
     */
    private boolean filtered(String typed) {
        if (filter == null) {
            return false;
        }
        TextInputResponse response = new TextInputResponse();
        filter.onTextInput(RichText.of(typed), response);
        if (!response.isConsumed() || response.selection() == null) {
            return false;
        }
        int typedLength = Math.min(Math.min(selectionStart, selectionEnd) + typed.length(), response.selection().length());
        setText(response.selection());
        select(typedLength, text.length() - typedLength);
        return true;
    }

    private void insert(String typed) {
        int from = Math.min(selectionStart, selectionEnd);
        int length = Math.abs(selectionEnd - selectionStart);
        if (length == 0) {
            from = caret;
        }
        replace(from, length, typed);
        fireEdit(from, typed);
    }

    private void deleteBackward() {
        if (selectionStart != selectionEnd) {
            replace(Math.min(selectionStart, selectionEnd), Math.abs(selectionEnd - selectionStart), "");
        } else if (caret > 0) {
            replace(caret - 1, 1, "");
        } else {
            return;
        }
        fireEdit(caret, "");
    }

    private void deleteForward() {
        if (selectionStart != selectionEnd) {
            replace(Math.min(selectionStart, selectionEnd), Math.abs(selectionEnd - selectionStart), "");
        } else if (caret < text.length()) {
            replace(caret, 1, "");
        } else {
            return;
        }
        fireEdit(caret, "");
    }

    /** Tells the edit listeners of a user's edit: the text put in at the position, empty for a deletion. */
    private void fireEdit(long position, String typed) {
        TextEdit edit = new TextEdit(position, typed);
        for (Consumer<TextEdit> listener : List.copyOf(editListeners)) {
            listener.accept(edit);
        }
    }

    private void fireChange(String before) {
        String after = text.toString();
        if (before.equals(after)) {
            return;
        }
        TextChangeEvent event = new TextChangeEvent(this, before, after);
        for (TextChangeListener listener : List.copyOf(changeListeners)) {
            listener.textChanged(event);
        }
    }
}
