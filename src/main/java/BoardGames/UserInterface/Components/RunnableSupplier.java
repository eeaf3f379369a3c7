package BoardGames.UserInterface.Components;

import java.util.function.Supplier;

/**
 * Lets a Runnable be run where a Supplier is expected: runs it and supplies no value.
 */
final class RunnableSupplier implements Supplier<Void> {
    private final Runnable work;

    RunnableSupplier(Runnable work) {
        this.work = work;
    }

    @Override
    public Void get() {
        work.run();
        return null;
    }
}
