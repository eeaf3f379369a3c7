package BoardGames.FileHandling;

import BoardGames.UserInterface.OnlinePlay.BoardDiagram;
import BoardGames.UserInterface.OnlinePlay.BoardDiagramFormat;
import BoardGames.UserInterface.OnlinePlay.BoardDiagramTheme;

import BoardGamesCore.FileHandling.FileFormatLocalization;
import BoardGamesCore.FileHandling.SaveException;
import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.notation.AccessibilityOptions;
import BoardGamesCore.GameRecord.notation.MoveNotation;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.progress.LoadOptions;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType0Font;

/**
 * Exports the games of a record as a PDF file: for each game a heading with the players, a line
 * with the event, site and date, the moves of the main line with their comments and the result,
 * and a diagram of the final position drawn with the user's board theme. Text is set in the
 * TrueType font of the installation's PDF resources folder.
 */
public class PDFFileFormat
{
    /**
     * Signals that the board art needed for a PDF export is unavailable.
     */
    public static final class BoardArtUnavailableException extends SaveException
    {
        /**
         * Used when there is no underlying failure to attach as the cause.
         */
        public BoardArtUnavailableException(String szMessage)
        {
            super(szMessage);
        }

        /**
         * Keeps the underlying failure as the cause for callers that inspect it.
         */
        public BoardArtUnavailableException(String szMessage, Throwable eCause)
        {
            super(szMessage, eCause);
        }
    }

    /**
     * Signals that the PDF text font could not be loaded. The cause holds the underlying failure.
     */
    public static final class FontUnavailableException extends SaveException
    {
        /**
         * The only constructor takes a cause; there is no message-only form.
         */
        public FontUnavailableException(String szMessage, Throwable eCause)
        {
            super(szMessage, eCause);
        }
    }

    private static final float MARGIN = 50f;
    private static final float TITLE_SIZE = 13f;
    private static final float TEXT_SIZE = 10f;
    private static final float LEADING = 1.35f;
    private static final float GAME_GAP = 18f;
    private static final AccessibilityOptions PLAIN = new AccessibilityOptions(false, false, false);

    private final Path eBoardTheme;
    private final BoardGameLocalization eLocalization;
    private final MoveNotation eNotation;
    private final Path eFontFile;
    private final byte[] vFontData;
    private final int iBoardPixels;
    private final float fBoardHeight;

    /**
     * Checks what the export is made from before any file is touched: the board theme folder and
     * the text font.
     *
     * @param toolkit the application's toolkit; the board art is decoded with ImageIO and the
     *        text set with the PDF font, so nothing of it is needed for the export
     * @param eBoardTheme the folder of the board theme the diagrams are drawn with
     * @param eLocalization the texts of the headings
     * @param eNotation the notation the moves are written in
     * @param eResources the folder holding the PDF text font (a {@code .ttf} file)
     * @param iBoardPixels the pixel size the diagrams are laid out for
     * @param fBoardHeight the height of a diagram on the page, in points
     * @throws BoardArtUnavailableException when the board theme cannot be read
     * @throws FontUnavailableException when the font cannot be read
     */
    public PDFFileFormat(Object toolkit, Path eBoardTheme, FileFormatLocalization eLocalization,
            MoveNotation eNotation, Path eResources, int iBoardPixels, float fBoardHeight)
            throws SaveException
    {
        this.eBoardTheme = Objects.requireNonNull(eBoardTheme, "boardTheme");
        this.eLocalization = Objects.requireNonNull(eLocalization, "localization").localization();
        this.eNotation = Objects.requireNonNull(eNotation, "notation");
        Objects.requireNonNull(eResources, "resources");
        if(iBoardPixels < 1 || iBoardPixels > BoardDiagram.MAX_PIXEL_SIZE)
            throw new IllegalArgumentException("PDF board pixel size is outside its bound");
        if(!Float.isFinite(fBoardHeight) || fBoardHeight <= 0)
            throw new IllegalArgumentException("PDF board height is invalid");
        this.iBoardPixels = iBoardPixels;
        this.fBoardHeight = fBoardHeight;
        try
        {
            BoardDiagramTheme.readIdentity(eBoardTheme);
        }
        catch(IOException eUnreadable)
        {
            throw new BoardArtUnavailableException(
                    "PDF board theme is unavailable: " + eBoardTheme, eUnreadable);
        }
        try
        {
            this.eFontFile = findFont(eResources);
            this.vFontData = Files.readAllBytes(this.eFontFile);
        }
        catch(IOException eUnreadable)
        {
            throw new FontUnavailableException(
                    "PDF text font is unavailable in " + eResources, eUnreadable);
        }
    }

    /** The first TrueType font of the folder, by name. */
    private static Path findFont(Path eResources) throws IOException
    {
        try(Stream<Path> vFiles = Files.list(eResources))
        {
            return vFiles.filter(Files::isRegularFile)
                    .filter(p -> p.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".ttf"))
                    .sorted()
                    .findFirst()
                    .orElseThrow(() -> new NoSuchFileException(eResources.resolve("*.ttf").toString()));
        }
    }

    /**
     * Writes the record's games to {@code file}. The document is written next to the file and
     * moved onto it at the end, so an existing file stays as it was unless the export succeeds.
     *
     * @return true when the file was written; false when the progress listener cancelled the
     *         export, in which case nothing is written
     */
    public boolean write(GameRecord eRecord, File eFile, LoadOptions eProgress) throws SaveException
    {
        Objects.requireNonNull(eRecord, "record");
        Objects.requireNonNull(eFile, "file");
        Objects.requireNonNull(eProgress, "progress");
        eProgress.setTotal(eRecord.size());
        try(AtomicPdfTarget eTarget = AtomicPdfTarget.create(eFile.toPath());
                PDDocument eDocument = new PDDocument())
        {
            PDType0Font eFont;
            try
            {
                eFont = PDType0Font.load(eDocument, new ByteArrayInputStream(this.vFontData));
            }
            catch(IOException eUnreadable)
            {
                throw new FontUnavailableException(
                        "PDF text font cannot be loaded: " + this.eFontFile, eUnreadable);
            }
            Page ePage = new Page(eDocument, eFont, new PdfTextSanitizer(eFont));
            Map<BoardDiagramFormat, DiagramArt> vArt = new HashMap<>();
            try
            {
                for(int iNumber = 1; iNumber <= eRecord.size(); iNumber++)
                {
                    if(eProgress.isCancelled())
                        return false;
                    writeGame(ePage, eRecord.getRecord(iNumber), vArt, eDocument);
                    eProgress.addProgress(1);
                }
            }
            finally
            {
                ePage.close();
            }
            if(eDocument.getNumberOfPages() == 0)
                eDocument.addPage(new PDPage(PDRectangle.A4));
            eDocument.save(eTarget.getTempFile());
            eTarget.publish();
            return true;
        }
        catch(IOException eFailure)
        {
            throw new SaveException("Cannot write " + eFile + ": " + eFailure.getMessage(), eFailure);
        }
    }

    private void writeGame(Page ePage, RecordSummary eGame, Map<BoardDiagramFormat, DiagramArt> vArt,
            PDDocument eDocument) throws IOException, SaveException
    {
        ePage.gap(GAME_GAP);
        String szWhite = orDefault(eGame.tag("White"), this.eLocalization.WHITE.getString());
        String szBlack = orDefault(eGame.tag("Black"), this.eLocalization.BLACK.getString());
        ePage.paragraph(szWhite + " \u2013 " + szBlack, TITLE_SIZE);
        List<String> vDetails = new ArrayList<>();
        for(String szTag : new String[] {"Event", "Site", "Date", "Round"})
        {
            String szValue = eGame.tag(szTag);
            if(szValue != null && !szValue.isBlank() && !szValue.contains("?"))
                vDetails.add(szValue.strip());
        }
        if(!vDetails.isEmpty())
            ePage.paragraph(String.join(", ", vDetails), TEXT_SIZE);
        ePage.paragraph(movesText(eGame), TEXT_SIZE);

        GameType<?, ?, ?, ?, ?, ?, ?> eType = eGame.gameType();
        if(!hasDiagramFormat(eType))
            return;
        BoardDiagramFormat eFormat = BoardDiagramFormat.forGameType(eType);
        DiagramArt eArt = vArt.get(eFormat);
        if(eArt == null)
        {
            BoardDiagramTheme eTheme;
            try
            {
                eTheme = BoardDiagramTheme.load(this.eBoardTheme, eFormat);
            }
            catch(IOException eUnreadable)
            {
                throw new BoardArtUnavailableException(
                        "PDF board theme cannot be read: " + this.eBoardTheme, eUnreadable);
            }
            eArt = new DiagramArt(eTheme, new PdfBoardPainter(eDocument, eTheme));
            vArt.put(eFormat, eArt);
        }
        Position<?, ?, ?> eFinal = eGame.positionAt(RecordSummary.MAIN, eGame.lastMoveNumber(RecordSummary.MAIN));
        BoardDiagram eDiagram = BoardDiagram.create(eFinal, eType, eArt.theme(), pixelSizeFor(eFormat));
        float fWidth = this.fBoardHeight * eDiagram.getWidth() / eDiagram.getHeight();
        ePage.gap(TEXT_SIZE * 0.5f);
        float fY = ePage.reserve(this.fBoardHeight);
        eArt.painter().drawBoard(ePage.content(), eDiagram, MARGIN, fY, fWidth, this.fBoardHeight);
    }

    /** A board theme read for one diagram format and the painter holding its images in the document. */
    private record DiagramArt(BoardDiagramTheme theme, PdfBoardPainter painter)
    {
    }

    /** The requested pixel size, raised to at least two pixels a square of the format's grid. */
    private int pixelSizeFor(BoardDiagramFormat eFormat)
    {
        int iGrid = Math.max(eFormat.getWidth(), eFormat.getHeight());
        return Math.min(BoardDiagram.MAX_PIXEL_SIZE, Math.max(this.iBoardPixels, 2 * iGrid));
    }

    private static boolean hasDiagramFormat(GameType<?, ?, ?, ?, ?, ?, ?> eType)
    {
        for(BoardDiagramFormat eFormat : BoardDiagramFormat.getFormats())
            if(eFormat.getGameType().getId() == eType.getId())
                return true;
        return false;
    }

    /** The main line in the export's notation, numbered, with comments in braces and the result. */
    private String movesText(RecordSummary eGame)
    {
        String szLine = RecordSummary.MAIN;
        int iLast = eGame.lastMoveNumber(szLine);
        int iFirst = iLast - eGame.pathLength(szLine);
        Position<?, ?, ?> ePosition = eGame.positionAt(szLine, iFirst);
        StringBuilder eText = new StringBuilder();
        for(String szComment : eGame.getInitialComments())
            eText.append('{').append(szComment).append("} ");
        for(int iNumber = iFirst + 1; iNumber <= iLast; iNumber++)
        {
            Move eMove = eGame.getMove(szLine, iNumber);
            if(eMove == null)
                break;
            if(iNumber % 2 == 1)
                eText.append((iNumber + 1) / 2).append(". ");
            else if(iNumber == iFirst + 1)
                eText.append(iNumber / 2).append("... ");
            eText.append(this.eNotation.format(eMove, ePosition, PLAIN)).append(' ');
            String szAnnotation = eMove.getAnnotation();
            if(szAnnotation != null && !szAnnotation.isBlank())
                eText.append('{').append(szAnnotation.strip()).append("} ");
            ePosition.play(eMove.copy());
        }
        eText.append(resultText(eGame.result()));
        return eText.toString();
    }

    private static String resultText(Colour eResult)
    {
        if(eResult == null)
            return "*";
        return switch(eResult)
        {
            case WHITE -> "1-0";
            case BLACK -> "0-1";
            case DRAWN -> "1/2-1/2";
            default -> "*";
        };
    }

    private static String orDefault(String szValue, String szDefault)
    {
        return szValue == null || szValue.isBlank() ? szDefault : szValue.strip();
    }

    /**
     * The page being filled: a cursor running from the top margin down, with a new A4 page
     * started whenever the next block does not fit.
     */
    private static final class Page
    {
        private final PDDocument eDocument;
        private final PDType0Font eFont;
        private final PdfTextSanitizer eSanitizer;
        private PDPageContentStream eContent;
        private float fCursor;

        Page(PDDocument eDocument, PDType0Font eFont, PdfTextSanitizer eSanitizer)
        {
            this.eDocument = eDocument;
            this.eFont = eFont;
            this.eSanitizer = eSanitizer;
        }

        PDPageContentStream content()
        {
            return this.eContent;
        }

        private float width()
        {
            return PDRectangle.A4.getWidth() - 2 * MARGIN;
        }

        /** Moves the cursor down; a gap at the top of a page is dropped. */
        void gap(float fHeight) throws IOException
        {
            if(this.eContent != null && this.fCursor < PDRectangle.A4.getHeight() - MARGIN)
                this.fCursor -= fHeight;
        }

        /** Makes room for a block of the given height and answers its bottom edge. */
        float reserve(float fHeight) throws IOException
        {
            if(this.eContent == null || this.fCursor - fHeight < MARGIN)
                newPage();
            this.fCursor -= fHeight;
            return this.fCursor;
        }

        private void newPage() throws IOException
        {
            close();
            PDPage ePage = new PDPage(PDRectangle.A4);
            this.eDocument.addPage(ePage);
            this.eContent = new PDPageContentStream(this.eDocument, ePage);
            this.fCursor = PDRectangle.A4.getHeight() - MARGIN;
        }

        /** Sets the text in lines that fit the page's width, breaking at spaces. */
        void paragraph(String szText, float fSize) throws IOException
        {
            String szClean = this.eSanitizer.sanitize(szText);
            float fLeading = fSize * LEADING;
            for(String szParagraph : szClean.split("\n", -1))
                for(String szLine : wrap(szParagraph, fSize))
                {
                    float fBaseline = reserve(fLeading) + (fLeading - fSize);
                    this.eContent.beginText();
                    this.eContent.setFont(this.eFont, fSize);
                    this.eContent.newLineAtOffset(MARGIN, fBaseline);
                    this.eContent.showText(szLine);
                    this.eContent.endText();
                }
        }

        private List<String> wrap(String szText, float fSize) throws IOException
        {
            List<String> vLines = new ArrayList<>();
            StringBuilder eLine = new StringBuilder();
            for(String szWord : szText.split(" "))
            {
                if(szWord.isEmpty())
                    continue;
                String szCandidate = eLine.isEmpty() ? szWord : eLine + " " + szWord;
                if(!eLine.isEmpty() && widthOf(szCandidate, fSize) > width())
                {
                    vLines.add(eLine.toString());
                    eLine.setLength(0);
                    eLine.append(szWord);
                }
                else
                {
                    eLine.setLength(0);
                    eLine.append(szCandidate);
                }
            }
            if(!eLine.isEmpty() || vLines.isEmpty())
                vLines.add(eLine.toString());
            return vLines;
        }

        private float widthOf(String szText, float fSize) throws IOException
        {
            return this.eFont.getStringWidth(szText) / 1000f * fSize;
        }

        void close() throws IOException
        {
            if(this.eContent != null)
            {
                this.eContent.close();
                this.eContent = null;
            }
        }
    }
}
