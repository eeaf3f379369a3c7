package BoardGames.UserInterface;

import java.util.Objects;

/// A failure that also carries a sentence worded for its reader.
public final class WordedFailure extends IllegalStateException
{
    /// The sentence worded for the reader.
    private final String readerSentence;

    public WordedFailure(String message, String readerSentence, Throwable cause)
    {
        super(message, cause);
        // The reader sentence must not be null. The message and the cause may be.
        this.readerSentence = Objects.requireNonNull(readerSentence, "readerSentence");
    }

    /// The sentence worded for the reader.
    public String readerSentence()
    {
        return readerSentence;
    }
}
