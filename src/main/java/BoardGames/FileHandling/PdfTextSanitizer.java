package BoardGames.FileHandling;

import java.util.Objects;

import org.apache.pdfbox.pdmodel.font.PDType0Font;

/**
 * Removes control characters other than line feeds and replaces characters the PDF font
 * cannot encode with '?'.
 */
final class PdfTextSanitizer
{
    private final PDType0Font eFont;

    PdfTextSanitizer(PDType0Font eFont)
    {
        this.eFont = Objects.requireNonNull(eFont, "font");
    }

    String sanitize(String szText)
    {
        if(szText == null)
            return "";
        int iLength = szText.length();
        StringBuilder eResult = new StringBuilder(iLength);
        int i = 0;
        while(i < iLength)
        {
            // Walks by code point so a surrogate pair is tested and kept as one character, not as
            // two halves.
            int q = szText.codePointAt(i);
            i += Character.charCount(q);
            if(q == '\n')
            {
                eResult.append('\n');
            }
            else if(q < 0x20 || q == 0x7F)
            {
                // Other C0 controls, including tab and carriage return, and DEL are dropped, not
                // replaced with '?'.
                continue;
            }
            else if(isEncodable(q))
            {
                eResult.appendCodePoint(q);
            }
            else
            {
                eResult.append('?');
            }
        }
        return eResult.toString();
    }

    private boolean isEncodable(int iCodePoint)
    {
        String szCodePoint = new String(Character.toChars(iCodePoint));
        try
        {
            // An empty encoding and a failure of the font to encode both count as not
            // encodable.
            return this.eFont.encode(szCodePoint).length > 0;
        }
        catch(IllegalArgumentException | java.io.IOException eUnencodable)
        {
            return false;
        }
    }

}
