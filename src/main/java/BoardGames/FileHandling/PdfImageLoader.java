package BoardGames.FileHandling;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

/**
 * Turns decoded images into PDF image objects of one document, losslessly, so that transparent
 * pieces keep their alpha channel.
 */
final class PdfImageLoader
{
    private PdfImageLoader()
    {
    }

    /** One image object per image, in the same order. */
    static List<PDImageXObject> createImages(PDDocument eDocument, List<BufferedImage> vImages)
            throws IOException
    {
        PDDocument eCheckedDocument = Objects.requireNonNull(eDocument, "document");
        List<PDImageXObject> vResult = new ArrayList<>(vImages.size());
        for(BufferedImage eImage : vImages)
        {
            if(eImage == null)
                throw new IOException("PDF board image is missing");
            vResult.add(LosslessFactory.createFromImage(eCheckedDocument, eImage));
        }
        return vResult;
    }
}
