package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * Maps domain state to shared control types and evaluates play state.
 */
public final class StateMapper {

  private StateMapper() {
    // Prevents instantiation of this mapping helper.
  }

  /** Display status for an Online seat state. */
  public static ContentKind seatStatus(SeatState seatState) {
    // A null state matches no branch and maps to NEUTRAL.
    if (SeatState.WAITING.equals(seatState)) {
      return ContentKind.WAITING;
    }
    if (SeatState.ACTIVE.equals(seatState)) {
      return ContentKind.ACTIVE;
    }
    if (SeatState.FLAGGED.equals(seatState)) {
      return ContentKind.FLAGGED;
    }
    return ContentKind.NEUTRAL;
  }

  /** The Active highlight when its condition holds, otherwise neutral. */
  public static ContentKind statusFor(boolean isActive) {
    if (isActive) {
      return ContentKind.ACTIVE;
    }
    return ContentKind.NEUTRAL;
  }

  /** Display status for an Online playable card state. */
  public static ContentKind cardStatus(PlayableKind cardState) {
    // PLAYABLE and null states map to NEUTRAL here, although isActive treats PLAYABLE as active.
    if (PlayableKind.ACTIVE.equals(cardState)) {
      return ContentKind.ACTIVE;
    }
    if (PlayableKind.HINTED.equals(cardState)) {
      return ContentKind.HINTED;
    }
    return ContentKind.NEUTRAL;
  }

  /** Whether an Online playable card state should render as active. */
  public static boolean isActive(PlayableKind cardState, boolean isSelected) {
    boolean playable = PlayableKind.PLAYABLE.equals(cardState);
    // A selected card is active only when it is PLAYABLE. Selection suppresses the ACTIVE and
    // HINTED states.
    if (isSelected && !playable) {
      return false;
    }
    return PlayableKind.ACTIVE.equals(cardState)
        || PlayableKind.HINTED.equals(cardState)
        || playable;
  }

  /** The tone of a tournament card's marker: the accent where the user has a seat. */
  public static ContentKind primaryKind(SeatState seatState) {
    if (SeatState.OCCUPIED.equals(seatState) || SeatState.SELECTED.equals(seatState)) {
      return ContentKind.ACCENT;
    }
    return seatStatus(seatState);
  }

  /** The tone of a tournament card's players line: positive where the user has a seat. */
  public static ContentKind secondaryKind(SeatState seatState) {
    if (SeatState.OCCUPIED.equals(seatState) || SeatState.SELECTED.equals(seatState)) {
      return ContentKind.POSITIVE;
    }
    return ContentKind.MUTED;
  }

  /** Display status for the opponent side of the Online body. */
  public static ContentKind opponentStatus(SeatState seatState) {
    // Every state other than ACTIVE, null included, shows the opponent as WAITING.
    if (SeatState.ACTIVE.equals(seatState)) {
      return ContentKind.ACTIVE;
    }
    return ContentKind.WAITING;
  }
}
