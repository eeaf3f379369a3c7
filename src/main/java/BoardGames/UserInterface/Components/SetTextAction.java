/*
 * Deferred text change for a TextLabel. setText creates one and enqueues it on an update batch;
 * apply stores the new text on the label and reports a content invalidation.
 */
package BoardGames.UserInterface.Components;

final class SetTextAction extends ApplicationFramework.UserInterface.Toolkit.Controls.ControlAction {

    private final ApplicationFramework.UserInterface.Toolkit.Core.Text.TextValue text;
    final TextLabel sink;

    SetTextAction(TextLabel sink, ApplicationFramework.UserInterface.Toolkit.Core.Text.TextValue text) {
        this.sink = sink;
        this.text = text;
    }

    @Override
    protected ApplicationFramework.UserInterface.Toolkit.Core.Invalidation apply() {
        sink.text = text;
        return ApplicationFramework.UserInterface.Toolkit.Core.Invalidation.CONTENT;
    }
}
