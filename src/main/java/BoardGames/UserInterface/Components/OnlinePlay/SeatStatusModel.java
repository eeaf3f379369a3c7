package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Describes table seats and notifies listeners when the enabled flag changes. */
public final class SeatStatusModel {
    private final List<ChangeListener2> listeners = new ArrayList<>();
    private boolean enabled;
    public boolean getEnabled() { return enabled; }
    public void setEnabled(boolean enabled) {
        // Setting the current value again returns here, so listeners hear only real changes.
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        // Listeners run in the order they were added. The list is iterated directly, so a listener
        // must not add or remove listeners from inside onChanged.
        for (ChangeListener2 listener : this.listeners) listener.onChanged(); }
    public void addListener(ChangeListener2 listener) {
        this.listeners.add(Objects.requireNonNull(listener, "listener")); }
    public void removeListener(ChangeListener2 listener) { this.listeners.remove(listener); }
    SeatDescription describeSeat(Seat seat) {
        Seat s = Objects.requireNonNull(seat, "seat");
        // A seat is available only while the model is enabled and the seat is free and joinable.
        // Otherwise, even an empty seat is described by its player name and rating.
        if (isSeatAvailable(s)) return new SeatDescription(s.getJoinLabel(), 0, true);
        return new SeatDescription(s.getPlayerName(), s.rating(), false); }
    private boolean isSeatAvailable(Seat seat) {
        if (!enabled) return false;
        if (seat.isTaken()) return false;
        return seat.isJoinable(); }
}
