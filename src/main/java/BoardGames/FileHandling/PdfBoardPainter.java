/*
 * The constructor turns a theme's tiles into PDF images once, in a fixed order, and keeps them in
 * fields. Each theme has either a single frame background or a light and a dark background,
 * followed by its piece images. drawBoard splits the requested rectangle into equal cells from the
 * diagram's column and row counts. It draws every square background first and then every piece, so
 * pieces appear on top. imageFor picks the background for a square style and rejects any style the
 * theme's mode did not render.
 */
package BoardGames.FileHandling;

import BoardGames.UserInterface.OnlinePlay.BoardDiagram;
import BoardGames.UserInterface.OnlinePlay.BoardDiagramTheme;
import BoardGames.UserInterface.OnlinePlay.BoardTile;
import BoardGames.UserInterface.OnlinePlay.PieceStamp;
import BoardGames.UserInterface.OnlinePlay.SquareStyle;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

/**
 * Draws board diagrams onto PDF pages.
 * An instance accepts only BoardDiagrams made with the same BoardDiagramTheme, because its
 * cached PDF images are addressed by the piece indices recorded in those diagrams.
 */
final class PdfBoardPainter
{
    private final BoardDiagramTheme eBoardDiagramTheme;

    private final PDImageXObject eLightBackground;

    private final PDImageXObject eDarkBackground;

    private final PDImageXObject eCompleteBackground;

    private final List<PDImageXObject> vPieceImages;

    PdfBoardPainter(PDDocument eDocument, BoardDiagramTheme eBoardDiagramTheme)
            throws IOException
    {
        PDDocument eCheckedDocument = Objects.requireNonNull(eDocument, "document");
        this.eBoardDiagramTheme = Objects.requireNonNull(eBoardDiagramTheme, "assets");
        // Backgrounds come first, followed by the piece images in index order.
        List<BufferedImage> vImages = new ArrayList<>();
        if(this.eBoardDiagramTheme.isComplete())
            vImages.add(this.eBoardDiagramTheme.getCompleteTile());
        else
        {
            vImages.add(this.eBoardDiagramTheme.getActiveTile());
            vImages.add(this.eBoardDiagramTheme.getPassiveTile());
        }
        vImages.addAll(this.eBoardDiagramTheme.getPieceTiles());
        // The fields below read the rendered images by position in the order vImages was built, so
        // both lists must stay in the same order.
        List<PDImageXObject> vRendered = PdfImageLoader.createImages(eCheckedDocument, vImages);
        // Cursor past the backgrounds. With two backgrounds and three pieces, the pieces sit at
        // positions 2 to 4, and piece index 0 maps to position 2.
        int iNext = 0;
        if(this.eBoardDiagramTheme.isComplete())
        {
            this.eLightBackground = null;
            this.eDarkBackground = null;
            this.eCompleteBackground = vRendered.get(iNext++);
        }
        else
        {
            this.eLightBackground = vRendered.get(iNext++);
            this.eDarkBackground = vRendered.get(iNext++);
            this.eCompleteBackground = null;
        }
        // Keeps only the piece images, so a PieceStamp image index counts from 0 here.
        this.vPieceImages = List.copyOf(vRendered.subList(iNext, vRendered.size()));
    }

    void drawBoard(PDPageContentStream eContent, BoardDiagram eBoardDiagram,
            float fX, float fY, float fBoardWidth, float fBoardHeight) throws IOException
    {
        PDPageContentStream eTarget = Objects.requireNonNull(eContent, "content");
        BoardDiagram eCheckedBoardDiagram = Objects.requireNonNull(eBoardDiagram, "recipe");
        // Compares by reference, so a diagram built from a different but equal theme object is
        // still rejected.
        if(eCheckedBoardDiagram.getAssets() != this.eBoardDiagramTheme)
            throw new IllegalArgumentException(
                    "PDF board recipe does not belong to this document cache");
        // Rejects NaN, infinite, zero and negative placements before any drawing starts.
        if(!Float.isFinite(fX) || !Float.isFinite(fY)
                || !Float.isFinite(fBoardWidth) || !Float.isFinite(fBoardHeight)
                || fBoardWidth <= 0 || fBoardHeight <= 0)
            throw new IllegalArgumentException("PDF board placement is invalid");
        int iColumns = eCheckedBoardDiagram.getWidth();
        int iRows = eCheckedBoardDiagram.getHeight();
        // Cell size in PDF units. For example, a 400 by 300 board with 8 columns and 6 rows gives
        // cells of 50 by 50.
        float fWidthStep = fBoardWidth / iColumns;
        float fHeightStep = fBoardHeight / iRows;
        for(BoardTile eSquare : eCheckedBoardDiagram.getSquares())
        {
            PDImageXObject eImage = imageFor(eSquare.getStyle());
            drawPieceImage(eTarget, eImage, eSquare.getColumn(), eSquare.getRow(), eSquare.getWidth(),
                    eSquare.getHeight(), fX, fY, fBoardHeight, fWidthStep, fHeightStep);
        }
        // Pieces are drawn after all squares, so later drawing covers the backgrounds beneath.
        for(PieceStamp ePiece : eCheckedBoardDiagram.getPieces())
        {
            // An image index outside the piece list makes get throw IndexOutOfBoundsException.
            PDImageXObject eImage = this.vPieceImages.get(ePiece.getImageIndex());
            drawPieceImage(eTarget, eImage, ePiece.getColumn(), ePiece.getRow(), ePiece.getWidth(),
                    ePiece.getHeight(), fX, fY, fBoardHeight, fWidthStep, fHeightStep);
        }
    }

    private PDImageXObject imageFor(SquareStyle eStyle)
    {
        // A frame theme leaves the light and dark backgrounds null, and a two-tile theme leaves
        // the frame null, so only styles matching the theme's mode find an image.
        if(eStyle == SquareStyle.PLAIN && this.eLightBackground != null)
            return this.eLightBackground;
        if(eStyle == SquareStyle.SHADED && this.eDarkBackground != null)
            return this.eDarkBackground;
        if(eStyle == SquareStyle.FRAME && this.eCompleteBackground != null)
            return this.eCompleteBackground;
        throw new IllegalArgumentException(
                "PDF board recipe requests an unavailable background");
    }

    /**
     * Draws an image over a cell range; rows count from the top, while PDF coordinates
     * count from the bottom.
     */
    private static void drawPieceImage(PDPageContentStream eContent, PDImageXObject eImage,
            int iColumn, int iRow, int iWidth, int iHeight, float fX, float fY,
            float fBoardHeight, float fWidthStep, float fHeightStep) throws IOException
    {
        // The y value flips the row. With fY 100, board height 300, row 0, height 1 and step 50, y
        // is 100 + 300 − 50 = 350, which places the cell at the top edge.
        eContent.drawImage(eImage,
                fX + iColumn * fWidthStep,
                fY + fBoardHeight - (iRow + iHeight) * fHeightStep,
                iWidth * fWidthStep,
                iHeight * fHeightStep);
    }

}
