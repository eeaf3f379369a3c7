package BoardGames.UserInterface.Components;

import java.util.Objects;
import java.util.function.BiConsumer;

/**
 * Reports the end of copying an engine line to the clipboard: a failure is shown to the user by
 * the presenter that started the copy.
 */
final class LineCopyCallback implements BiConsumer<Object, Throwable> {
    private final EngineLinePresenter presenter;

    LineCopyCallback(EngineLinePresenter presenter) {
        this.presenter = Objects.requireNonNull(presenter, "presenter");
    }

    @Override
    public void accept(Object result, Throwable failure) {
        presenter.showCopyError(failure);
    }
}
