package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.SystemInformation.SystemInformationLabels;
import ApplicationFramework.UserInterface.SystemInformation.SystemInformationView;

import CommonLibrary.Monitoring.SystemReading;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * One refresh of the system-information table, repeated by the dialog's {@link Scheduler}: it
 * takes a new reading, formats it with the dialog's labels and hands the view to the dialog. A
 * reading that fails is handed over as the failure instead; the next run tries again.
 */
final class SystemInformationRefreshTask implements Runnable {

    private final SystemInformationLabels labels;
    private final Supplier<SystemReading> readings;
    private final Consumer<SystemInformationView> onSnapshot;
    private final Consumer<RuntimeException> onFailure;

    SystemInformationRefreshTask(final SystemInformationLabels labels,
            final Supplier<SystemReading> readings,
            final Consumer<SystemInformationView> onSnapshot,
            final Consumer<RuntimeException> onFailure) {
        this.labels = Objects.requireNonNull(labels, "labels");
        this.readings = Objects.requireNonNull(readings, "readings");
        this.onSnapshot = Objects.requireNonNull(onSnapshot, "onSnapshot");
        this.onFailure = Objects.requireNonNull(onFailure, "onFailure");
    }

    @Override
    public void run() {
        final SystemInformationView view;
        try {
            view = SystemInformationView.from(labels, readings.get());
        } catch (final RuntimeException failure) {
            onFailure.accept(failure);
            return;
        }
        onSnapshot.accept(view);
    }
}
