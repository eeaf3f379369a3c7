package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * Static helpers only. The private constructor prevents instances.
 */
final class CodeDecoders
{
    private CodeDecoders()
    {
    }

    /** Maps a status code to its kind; unknown codes fall back to the default. */
    static StatusKind decodeStatus(final int code)
    {
        if (code == 1)
        {
            return StatusKind.CODE_ONE;
        }
        if (code == 2)
        {
            return StatusKind.CODE_TWO;
        }
        if (code == 3)
        {
            return StatusKind.CODE_THREE;
        }
        if (code == 4)
        {
            return StatusKind.CODE_FOUR;
        }
        // Zero, negative values and codes above 4 all land here, so the result is never null.
        return StatusKind.DEFAULT;
    }

    /** Maps a view code to its kind; unknown codes fall back to the default. */
    static ContentKind decodeViewKind(final int code)
    {
        if (code == 1)
        {
            return ContentKind.CODE_ONE;
        }
        if (code == 2)
        {
            return ContentKind.CODE_TWO;
        }
        // Any code other than 1 or 2 lands here, so the result is never null.
        return ContentKind.DEFAULT;
    }
}
