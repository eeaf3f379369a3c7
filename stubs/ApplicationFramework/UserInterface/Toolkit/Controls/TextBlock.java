// Stand-in for the toolkit's TextBlock: a control that shows a block of (styled) text
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextContent;

import java.awt.Graphics2D;
import java.util.List;

public class TextBlock extends LabelCell {
    /** The style key that text block skins, painters and renderers are registered under. */
    public static final StyleValue<TextBlock> STYLE = new StyleValue<>("textBlock", TextBlock.class);
    public static final StyleValue<TextBlock> SKIN_KEY = STYLE;
    public static final StyleValue<TextBlock> CONTENT = STYLE;
    /** The attribute key of a text block's heading scale. */
    public static final StyleValue<TextBlock> SCALE = new StyleValue<>("textBlock.scale", TextBlock.class);

    private Object text;
    private final List<Attribute> attributes;
    private final SkinBinding<?> skin;
    private final boolean wrapped;

    /** A block named {@code label} (its accessible name) that shows {@code text}. */
    /** The weight of the block's message, which its look follows (muted, a warning...). */
    private Severity status = Severity.NONE;
    /** Whether the block is a status message, shown only while its status has a weight. */
    boolean statusMessage;

    /** Gives the block's message a weight: a warning is shown as one, a muted message greyed. */
    public void setStatus(Severity severity) {
        status = java.util.Objects.requireNonNull(severity, "severity");
        invalidate();
    }

    public Severity getStatus() {
        return status;
    }

    public TextBlock(Object identity, String label, StyledText text) {
        this(identity, label, (Object) text);
    }

    public TextBlock(Object identity, String label, String text) {
        this(identity, label, (Object) text);
    }

    TextBlock(Object identity, String label, Object text) {
        this(identity, label, text, null, List.of());
    }

    /** {@code skin} is the binding that paints the block, {@code attributes} what the builder added. */
    TextBlock(Object identity, String label, Object text, SkinBinding<?> skin, List<Attribute> attributes) {
        this(identity, label, text, skin, attributes, false);
    }

    TextBlock(Object identity, String label, Object text, SkinBinding<?> skin, List<Attribute> attributes,
              boolean wrapped) {
        super(identity, label, null, skin);
        this.skin = skin;
        this.text = text;
        this.attributes = List.copyOf(attributes);
        this.wrapped = wrapped;
    }

    public static TextBlockBuilder builder(Object identity, String label) {
        return new TextBlockBuilder(identity, label);
    }

    public static TextBlockBuilder builder(Object identity, String label, StyledText text) {
        return new TextBlockBuilder(identity, label).text(text);
    }

    /** The text shown, as given (styled or plain). */
    public Object getTextValue() {
        return text;
    }

    /** The skin binding the block was built with, or null for the theme's. */
    public SkinBinding<?> getSkin() {
        return skin;
    }

    /** The attributes (a heading scale, say) the block was built with. */
    public List<Attribute> getAttributes() {
        return attributes;
    }

    /** The characters shown. */
    public String getPlainText() {
        return TextSupport.plain(text);
    }

    /** Shows {@code replacement} (a String or a styled text) now. */
    @Override
    public void setText(Object replacement) {
        text = replacement;
        invalidate();
    }

    public void setText(UpdateBatch batch, StyledText replacement) {
        batch.add(() -> {
            text = replacement;
            invalidate();
        });
    }

    /** A builder for a block named and showing {@code text}, as plain text. */
    public static TextBlockBuilder of(Object identity, String text) {
        return of(identity, text, StyledText.plain(text));
    }

    /** A builder for a block named {@code label} that shows {@code text}. */
    public static TextBlockBuilder of(Object identity, String label, StyledText text) {
        return builder(identity, label, text);
    }

    /** A builder for an unnamed block that shows {@code text}. */
    public static TextBlockBuilder textBuilder(TextContent text) {
        TextBlockBuilder builder = new TextBlockBuilder(null, text.plainText());
        builder.setValue(text);
        return builder;
    }

    /** Whether the text breaks into lines to fit the block's width. */
    public boolean isWrapped() {
        return wrapped;
    }

    @Override
    protected void paint(PaintContext context) {
        if (statusMessage && status == Severity.NONE) return;
        Graphics2D g = context.graphics();
        g.setFont(TextSupport.DEFAULT_FONT);
        switch (status) {
            case WARNING -> g.setColor(context.ink(0xB3261E));
            case MUTED -> g.setColor(context.shade(0.6f));
            case INFO -> g.setColor(context.ink(0x1F5FBF));
            // A plain message is drawn in the theme's text colour, not in the colour painted last.
            default -> g.setColor(context.textColour(true));
        }
        String shown = wrapped ? TextSupport.wrap(getPlainText(), bounds().width()) : getPlainText();
        TextSupport.draw(g, shown, bounds().x(), bounds().y());
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        String shown = getPlainText();
        if (wrapped && constraints.width().max().isPresent()) {
            shown = TextSupport.wrap(shown, constraints.width().max().getAsInt());
        }
        Size size = TextSupport.measure(shown);
        return constraints.constrain(size.width(), size.height());
    }
}
