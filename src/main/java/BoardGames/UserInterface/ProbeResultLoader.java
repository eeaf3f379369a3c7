package BoardGames.UserInterface;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import service.protocol.entries.ProbeEntry;
import service.protocol.requests.ProbeRequest;
import service.protocol.responses.ProbeResponse;

/**
 * Queries the engine host for the probed game ids, stores them on the application together with
 * the time of the probe, and notifies the probe listener.
 */
final class ProbeResultLoader implements Runnable {
    final BoardGameApplication application;

    ProbeResultLoader(BoardGameApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        // A fresh set on each run, so ids from an earlier probe never carry over.
        final IntOpenHashSet found = new IntOpenHashSet();
        try {
            ProbeRequest request = new ProbeRequest();
            // A response of any other type leaves the set empty.
            if (this.application.engineHost.query(request) instanceof ProbeResponse response) {
                for (ProbeEntry entry : response.entries()) {
                    found.add(entry.id());
                }
            }
        } catch (Exception e) {
            // best effort: whatever was collected is published
        }
        // Written under the application's lock, so a reader holding it sees ids, time and flag
        // together; the flag is cleared even after a failed query.
        synchronized (this.application) {
            this.application.engineIds = found;
            this.application.engineIdsTime = System.currentTimeMillis();
            this.application.engineSearching = false;
        }
        // The listener is notified outside the lock.
        if (this.application.probeListener != null)
            this.application.probeListener.refresh();
    }
}
