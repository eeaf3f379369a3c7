package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.Objects;

/**
 * Exception class wrapping an action failure with a human-readable sentence.
 *
 * <p>Use {@link #create(String, Throwable)} for an underlying cause, or
 * {@link #ofSentence(String)} when there is no cause, and use {@link #getSentence()}
 * to read the sentence.</p>
 */
public final class OnlineActionFailure extends RuntimeException {

  /** Whether this failure was created without a cause. */
  private final boolean sentenceOnly;

  /**
   * Private to enforce the factory-only convention.
   */
  private OnlineActionFailure(String sentence, Throwable cause, boolean sentenceOnly) {
    // The sentence becomes the exception message, which getSentence returns.
    super(sentence, cause);
    this.sentenceOnly = sentenceOnly;
  }

  /**
   * Wraps a sentence and the triggering cause in a non-checked exception.
   *
   * @param sentence human-readable sentence
   * @param cause   underlying cause (non-null)
   */
  public static OnlineActionFailure create(String sentence, Throwable cause) {
    String s = Objects.requireNonNull(sentence, "sentence");
    // create rejects a null cause, so isSentenceOnly is false exactly when a cause is present.
    Throwable c = Objects.requireNonNull(cause, "cause");
    return new OnlineActionFailure(s, c, false);
  }

  /** Wraps a sentence-only failure without a cause. */
  public static OnlineActionFailure ofSentence(String sentence) {
    String s = Objects.requireNonNull(sentence, "sentence");
    // The cause is null, so getCause() stays null and the flag is set to true.
    return new OnlineActionFailure(s, null, true);
  }

  /** Builds a failure sentence from prefix, body, and suffix. */
  public static String formatSentence(String prefix, String body, String suffix) {
    // Only formats text and builds no exception. The wording comes from DialogMessages.
    return BoardGames.UserInterface.Dialogs.DialogMessages.prefixedSentence(prefix, body, suffix);
  }

  /** Returns the wrapped sentence. */
  public String getSentence() {
    return getMessage();
  }

  /** Returns whether this failure carries only a sentence and no cause. */
  public boolean isSentenceOnly() {
    return sentenceOnly;
  }
}
