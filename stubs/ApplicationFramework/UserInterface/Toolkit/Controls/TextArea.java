// Stand-in for the toolkit's TextArea: a field of several lines that takes typed text
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Fill;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextDocument;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextReplacement;

import java.awt.Graphics2D;
import java.util.Objects;

public class TextArea extends Widget {
    private static final int ROWS = 4;

    private final StringBuilder text = new StringBuilder();
    private final int maxLength;
    private final Control submitAction;
    private final WrapMode wrapMode;
    private final Fill fill;
    private int caret;

    TextArea(TextAreaBuilder b) {
        super(b.key, b.label, null);
        this.maxLength = b.maxLength;
        this.submitAction = b.submitAction;
        this.wrapMode = b.wrapMode;
        this.fill = b.fill;
        setContent(b.initial.plainText());
    }

    public static TextAreaBuilder builder(Object key, String label, Text initial) {
        return new TextAreaBuilder(key, label, initial);
    }

    public String getText() {
        return text.toString();
    }

    public String getValue() {
        return getText();
    }

    /** The text as a document. */
    public TextDocument document() {
        return new TextDocument(getText());
    }

    /** A copy of the text in a buffer. */
    public TextBuffer getBuffer() {
        TextBuffer buffer = new TextBuffer(text.length(), Math.max(text.length(), maxLength));
        buffer.append(getText());
        return buffer;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public WrapMode getWrapMode() {
        return wrapMode;
    }

    /** Replaces {@code length} characters from {@code start} with {@code replacement}, within the length limit. */
    public void replace(long start, long length, String replacement) {
        String before = text.toString();
        int from = Math.clamp(start, 0, text.length());
        int to = (int) Math.min(text.length(), from + Math.max(0, length));
        int room = maxLength - (text.length() - (to - from));
        String accepted = replacement.length() > room ? replacement.substring(0, Math.max(0, room)) : replacement;
        text.replace(from, to, accepted);
        caret = from + accepted.length();
        invalidate();
        String after = text.toString();
        if (!after.equals(before)) {
            TextChangeEvent event = new TextChangeEvent(this, before, after);
            for (TextChangeListener listener : java.util.List.copyOf(changeListeners)) {
                listener.textChanged(event);
            }
        }
    }

    private final java.util.List<TextChangeListener> changeListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Told of each edit of the text, with the text before and after it. */
    public void addChangeListener(TextChangeListener listener) {
        changeListeners.add(Objects.requireNonNull(listener, "listener"));
    }

    /** Replaces the whole text now. */
    public void setValue(Text value) {
        setContent(value.plainText());
    }

    /** Replaces the whole text when the batch commits. */
    public void setText(UpdateBatch batch, TextReplacement replacement) {
        Objects.requireNonNull(replacement, "replacement");
        batch.add(() -> setContent(replacement.plainText()));
    }

    /** Replaces the whole text now; the returned batch completes once it is done. */
    public UpdateBatch resetText(TextReplacement replacement) {
        UpdateBatch batch = new UpdateBatch();
        setText(batch, replacement);
        return batch.submit();
    }

    private void setContent(String content) {
        replace(0, text.length(), content);
    }

    @Override
    protected boolean isFocusable() {
        return true;
    }

    /** Takes typed characters; Enter runs the submit action when there is one, else breaks the line. */
    @Override
    boolean tkText(String typed) {
        if (!isEnabled()) {
            return false;
        }
        for (char c : typed.toCharArray()) {
            if (c == '\b') {
                if (caret > 0) {
                    replace(caret - 1, 1, "");
                }
            } else if (c == '\u007f') {
                replace(caret, 1, "");
            } else if ((c == '\n' || c == '\r') && submitAction != null) {
                submitAction.tkActivate();
            } else if (c == '\n' || c == '\r') {
                replace(caret, 0, "\n");
            } else if (!Character.isISOControl(c)) {
                replace(caret, 0, String.valueOf(c));
            }
        }
        return true;
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        Size size = TextSupport.measure(getText());
        return constraints.constrain(Math.max(200, size.width() + 8),
                Math.max(ROWS * TextSupport.lineHeight(), size.height()) + 8L);
    }

    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        if (fill != null) {
            java.awt.Paint before = g.getPaint();
            g.setPaint(fill.toAwtPaint(bounds().x(), bounds().y(), bounds().width(), bounds().height()));
            g.fillRect(bounds().x(), bounds().y(), bounds().width(), bounds().height());
            g.setPaint(before);
        }
        g.setFont(TextSupport.DEFAULT_FONT);
        if (fill == null) {
            g.setColor(context.ground());
            g.fillRect(bounds().x(), bounds().y(), bounds().width(), bounds().height());
        }
        g.setColor(context.frame());
        g.drawRect(bounds().x(), bounds().y(), Math.max(0, bounds().width() - 1), Math.max(0, bounds().height() - 1));
        g.setColor(context.textColour(isEnabled()));
        TextSupport.draw(g, getText(), bounds().x() + 4, bounds().y() + 4);
    }
}
