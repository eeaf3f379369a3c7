/*
 * Gathers Player Explorer data from the running application into records for the dossier window.
 * createProfile and createEmptyProfile collect a player's fields, plus absolute portrait archive
 * and flag directory paths, into DossierDetails. createPlayerDossierEntry then loads the portrait,
 * flag and note blocks and condenses the rating history into a ProfileRecord. createContext
 * captures the opening database, game definitions, record factory and database directory.
 * createDossier uses that context and an aspect bit mask to query the opening explorer while
 * holding the database's lock, then converts the results into a DossierSnapshot.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.GameListItem;
import BoardGames.UserInterface.Components.MoveGroup;
import BoardGames.UserInterface.Components.OpeningExplorer;
import BoardGames.UserInterface.Components.OpeningHit;
import BoardGames.UserInterface.Components.PlayerGameLists;
import BoardGames.UserInterface.Components.PlayerMoveGroups;
import BoardGames.UserInterface.Components.PlayerOpeningSummary;
import BoardGames.UserInterface.flags.FlagSvgLoader;

import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameDefinitions;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.GameTypes.GameTypeOpeningClasses;
import BoardGamesCore.OpeningBook.OpeningDatabase;
import BoardGamesCore.OpeningBook.OpeningEntry;
import BoardGamesCore.OpeningBook.OpeningInterface;
import BoardGamesCore.PlayerIdentity;
import BoardGamesCore.PortraitCatalog;
import BoardGamesCore.PortraitCredit;
import BoardGamesCore.Runtime.Background.BackgroundServices;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.DataFile;
import BoardGamesCore.Settings.GameLocation;

import CommonLibrary.Imaging.ImageDecoder;
import CommonLibrary.Imaging.ImageEncoder;
import CommonLibrary.Imaging.ImageLimits;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Objects;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

/** Builds Player Explorer profiles and dossier snapshots. */
public final class PlayerExplorerFactory {
    /**
     * Caps passed to the opening summary, move-group and game-tree queries in createDossier.
     */
    private static final int OPENING_SCAN_LIMIT=1 << 18;
    private static final int TOP_MOVES_LIMIT=20;
    private static final int GAME_SCAN_LIMIT=1_500;
    /**
     * Target width and height that portraits are scaled to before re-encoding.
     */
    private static final int PORTRAIT_SIZE=512;
    // Bytes read from the start of the portrait file when the packed range is unusable.
    private static final int FALLBACK_PORTRAIT_LENGTH=4563;
    /**
     * Returned by loadPortrait when neither the packed range nor the start of the archive gives a
     * usable image.
     */
    private static final byte[] BLANK_PORTRAIT_PNG=Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNk+A8AAQUBAScY42YAAAAASUVORK5CYII=");
    /**
     * Decode limits applied to both portrait reads, from the packed range and from the fallback.
     */
    private static final ImageLimits PORTRAIT_DECODE_SETTINGS=new ImageLimits(2_097_152,2_048,2_048,3_473_280L,2_097_152L);
    private final BoardGameApplication application;

    public PlayerExplorerFactory(BoardGameApplication application) {
        this.application=Objects.requireNonNull(application,"application");
    }

    /** The view a selection is read for: the aspect mask of the application's current game type. */
    public ViewKey currentViewKey() {
        return new ViewKey(gameTypeMask(application.getGameType()));
    }

    /**
     * The layout profile a cadence (the application's time-control category) keeps its explorer
     * layout under: the cadence itself, or 0, the profile of no cadence, for a negative one.
     */
    public static int validateCadence(int cadence) {
        // A negative cadence maps to profile 0, so -3 gives 0 and 4 stays 4.
        return Math.max(cadence, 0);
    }

    /** Aspect mask: every aspect for the standard game type, otherwise summary and opening lines only. */
    public static int gameTypeMask(GameType g) {
        // 31 sets the summary (1), opening lines (2), game lists (4) and groups (8) bits that
        // createDossier reads, plus bit 16; 3 keeps summary and opening lines only, and a null
        // type also gets 3.
        return g!=null&&g.id()==GameType.STANDARD.id()?31:3;
    }

    public static void validateArchive(long p,String n) {
        Objects.requireNonNull(n,"archiveName");
        // A null name fails first with NullPointerException; ids below 16,777,217 and blank
        // archive names then fail with IllegalArgumentException.
        if(p<16_777_217L || n.isBlank()) throw new IllegalArgumentException("Player Explorer archive profile identity is invalid");
    }

    public DossierDetails createProfile(long p,PlayerRecord r) {
        BoardGameLocalization l=application.getLocalization(); PlayerIdentity identity=r.identity();
        // A null country code and a null localized country name both become empty strings, so
        // DossierDetails receives neither as null.
        identity.localize(l); String country=orEmpty(r.countryCode()), countryName=l.localizeCountry(country);
        countryName=countryName==null?"":countryName;
        // Credit is looked up only when background services and their portrait catalog exist;
        // otherwise it stays null and formatCredit yields an empty string.
        BackgroundServices background=application.backgroundServices; PortraitCatalog portraits=background==null?null:background.getPortraitCatalog(); PortraitCredit credit=portraits==null?null:portraits.findCredit(identity);
        // Both paths are made absolute and normalized, so later file reads do not depend on the
        // working directory.
        GameLocation paths=application.getGameLocation(); Path portraitArchive=paths.getDataFiles().resolve(DataFile.PORTRAIT_ARCHIVE).toAbsolutePath().normalize(); Path flagDirectory=paths.flagDirectory.toAbsolutePath().normalize();
        String name=orEmpty(identity.name); long externalId=r.externalId(); String archiveName=orEmpty(r.archiveName()), title=orEmpty(r.title());
        String federation=orEmpty(r.federation());
        // Negative ratings are clamped to 0, and the notes stay as raw HTML until
        // createPlayerDossierEntry runs them through htmlToBlocks.
        int rating=Math.max(0,r.rating()); String notes=r.notesHtml(), copyright=formatCredit(credit);
        // The portrait range is copied unchecked here; loadPortrait decides whether it is usable.
        long portraitOffset=r.portraitOffset(); int portraitLength = r.portraitLength();
        List<HistoryRow> history=r.history();
        return new DossierDetails(p,externalId,archiveName,PlayerIdentity.displayNameFor(archiveName),title,name,federation,country,countryName,rating,notes,copyright,portraitArchive,flagDirectory,portraitOffset,portraitLength,history);
    }

    public DossierDetails createEmptyProfile(long p,String n) {
        // Validation runs first, so an invalid id or blank name throws before any path is
        // resolved.
        validateArchive(p,n); GameLocation paths=application.getGameLocation(); Path portraitArchive=paths.getDataFiles().resolve(DataFile.PORTRAIT_ARCHIVE).toAbsolutePath().normalize(), flagDirectory=paths.flagDirectory.toAbsolutePath().normalize();
        String name=PlayerIdentity.displayNameFor(n);
        // An empty profile has zero external id, rating and portrait range, so loadPortrait skips
        // the packed read and goes straight to the fallback.
        return new DossierDetails(p,0L,n,name,"","","","","",0,"","",portraitArchive,flagDirectory,0L,0,List.of());
    }

    public DossierContext createContext(){
        // Without background services every service is null and the availability flag is false;
        // createDossier then returns an empty snapshot because the opening database is null.
        BackgroundServices background=application.backgroundServices; OpeningDatabase book=background==null?null:background.getOpeningDatabase(); GameDefinitions game=background==null?null:background.getGameDefinitions(); RecordFactory recordFactory=background==null?null:background.recordFactory;
        Path databases=application.getGameLocation().databaseDirectory.toAbsolutePath().normalize();
        return new DossierContext(book,game,recordFactory,databases,background!=null);
    }

    public static int latestRating(List<HistoryRow> h,int fallback){
        int rating=0;
        // Takes the highest rating among rows of game type 1, not the most recent one; if no such
        // row has a positive rating, the result stays 0 and the fallback is returned. Example:
        // type-1 ratings 2400 and 2510 give 2510.
        for(HistoryRow e:h) if(e.gameType()==1) rating=Math.max(rating,e.rating());
        return rating==0?fallback:rating;
    }

    public static ProfileRecord createPlayerDossierEntry(DossierDetails p) {
        // An image from the packed archive range gets origin 2 and the credit text as its URL;
        // fallback and blank images get origin 1 and an empty URL.
        PortraitImage portrait=loadPortrait(p); byte[] portraitBytes=portrait.bytes();int photoOrigin=portrait.fromArchive()?2:1;String portraitUrl=portrait.fromArchive()?p.portraitCredit():"";
        Path flagDirectory=p.flagDirectory(); String countryId=p.countryCode(); byte[] flag=FlagSvgLoader.loadFlag(flagDirectory,countryId);
        List<opening> notesBlocks=htmlToBlocks(p.notesHtml());
        List<HistoryRow> history=p.history(); int rating=latestRating(history,p.rating());
        int firstYear=Integer.MAX_VALUE,lastYear=Integer.MIN_VALUE;
        // period holds year*100 + month, so dividing by 100 gives the year; only years after 1900
        // count, so a year part of exactly 1900 is skipped, and when nothing counts both bounds
        // become 0.
        for(HistoryRow row:history){int year=row.period()/100;if(year>1900){firstYear=Math.min(firstYear,year);lastYear=Math.max(lastYear,year);}}if(firstYear==Integer.MAX_VALUE)firstYear=0;if(lastYear==Integer.MIN_VALUE)lastYear=0;
        // Both the stored rating and the history-derived rating are passed, and a negative
        // external id is clamped to 0.
        ProfileDetails profile=new ProfileDetails(true,p.profileId(),Math.max(0L,p.externalId()),p.archiveName(),p.displayName(),p.title(),p.localizedName(),p.federation(),countryId,p.countryName(),p.rating(),rating,firstYear,lastYear,0,photoOrigin,portraitUrl,portraitBytes,flag,notesBlocks);
        return new ProfileRecord(profile,p.history()); }

    private static PortraitImage loadPortrait(DossierDetails p) {
        // The packed range is tried only when offset and length are positive and the length is at
        // most 2,097,152 bytes, the same figure passed to the encoder.
        if(p.portraitOffset()>0 && p.portraitLength()>0 && p.portraitLength()<=2_097_152) try {
            byte[] encoded=readPackedBytes(p.portraitArchive(),p.portraitOffset(),p.portraitLength());
            byte[] image=ImageEncoder.encode(ImageDecoder.decodeScaled(encoded,PORTRAIT_DECODE_SETTINGS,PORTRAIT_SIZE,PORTRAIT_SIZE),2_097_152);
            if(image.length>0) return new PortraitImage(image,true);
        } catch(IOException | RuntimeException ignored) {}
        try {
            // The fallback reads a fixed number of bytes from offset 0 of the same archive, and
            // its result is marked as not from the archive.
            byte[] encoded=readPackedBytes(p.portraitArchive(),0L,FALLBACK_PORTRAIT_LENGTH);
            byte[] image=ImageEncoder.encode(ImageDecoder.decodeScaled(encoded,PORTRAIT_DECODE_SETTINGS,PORTRAIT_SIZE,PORTRAIT_SIZE),2_097_152);
            if(image.length>0) return new PortraitImage(image,false);
        } catch(IOException | RuntimeException ignored) {}
        return new PortraitImage(BLANK_PORTRAIT_PNG,false);
    }

    private static byte[] readPackedBytes(Path source,long offset,int length) throws IOException {
        // A symbolic link is refused before the file is opened.
        if(Files.isSymbolicLink(source)) throw new IOException("Player Explorer portrait path is symbolic");
        try(FileChannel channel=FileChannel.open(source,StandardOpenOption.READ)){
            long size=channel.size();
            // Comparing length with size-offset rather than offset+length avoids long overflow; an
            // offset equal to the size passes the first test, but any positive length then fails
            // the last.
            if(offset<0||length<=0||offset>size||length>size-offset) throw new IOException("Player Explorer portrait lies outside its packed file");
            byte[] out=new byte[length]; ByteBuffer buffer=ByteBuffer.wrap(out); long position=offset;
            // Positional reads leave the channel's position untouched. The loop is needed because
            // one read may fill only part of the buffer, and a return of 0 or -1 before the buffer
            // is full is treated as truncation.
            while(buffer.hasRemaining()){int read=channel.read(buffer,position); if(read<=0) throw new IOException("Player Explorer portrait ended early"); position+=read;}
            return out;}}

    /**
     * Converts an HTML fragment into dossier text blocks.
     * <p>{@code script}, {@code style}, media and form elements are removed before traversal; the input is
     * capped at 1 MiB and the output at 4096 blocks. Text blocks are emitted in document order. Anchors accepted
     * by {@link opening#isSafeLink} become link blocks; every other anchor degrades to ordinary text.
     */
    public static List<opening> htmlToBlocks(String html){
        if(html==null||html.isBlank()) return List.of();
        // The input is cut to 1,048,576 chars before parsing; removed elements take their children
        // with them, so none of that content reaches collectBlocks.
        Document doc=Jsoup.parseBodyFragment(html.substring(0,Math.min(html.length(),1_048_576)));doc.select("script,style,iframe,object,embed,svg,math,form,img").remove();
        ArrayList<opening> blocks=new ArrayList<>();
        // Trailing line-break blocks (kind 2) are dropped so the notes never end on an empty line;
        // the returned list is unmodifiable.
        collectBlocks(doc.body(),blocks);while(!blocks.isEmpty()&&blocks.get(blocks.size()-1).kind()==2)blocks.removeLast();return List.copyOf(blocks);
    }

    // Block kinds: 1 text, 2 line break, 3 link.
    private static void collectBlocks(Node n,List<opening> o){
        // Recursion stops once 4096 blocks exist; addLineBreak and addBlock check the same bound,
        // so the list never grows past 4096.
        if(o.size()>=4096)return;
        // Text nodes holding only whitespace produce no block.
        if(n instanceof TextNode t){var text=normalizeWhitespace(t.getWholeText());if(!text.isEmpty())addBlock(o,1,text,"");return;}
        // An anchor is handled as a whole: its visible text becomes one link block if the href
        // passes isSafeLink, otherwise a plain text block, and its children are not visited. A
        // block tag opens with a line break unless nothing has been output yet.
        if(n instanceof Element e){var tag=e.normalName();if(tag.equals("br")){addLineBreak(o);return;}if(tag.equals("a")){var url=e.attr("href");var text=normalizeWhitespace(e.text());if(opening.isSafeLink(url)&&!text.isEmpty())addBlock(o,3,text,url);else if(!text.isEmpty())addBlock(o,1,text,"");return;}if(isBlockTag(tag)&&!o.isEmpty())addLineBreak(o);}
        // Each block element also closes with a line break; since addLineBreak collapses runs,
        // nested paragraphs leave a single break between their texts.
        for(var c:n.childNodes())collectBlocks(c,o);if(n instanceof Element e&&isBlockTag(e.normalName()))addLineBreak(o);
    }
    private static boolean isBlockTag(String t){return t.equals("p")||t.equals("div")||t.equals("li")||t.equals("blockquote")||t.equals("pre")||t.equals("h1")||t.equals("h2")||t.equals("h3")||t.equals("h4")||t.equals("h5")||t.equals("h6")||t.equals("tr");}
    /**
     * No break is added at the start or directly after another break, so breaks never lead or
     * repeat.
     */
    private static void addLineBreak(List<opening> o){if(!o.isEmpty()&&o.getLast().kind()!=2&&o.size()<4096)o.add(new opening(2,"",""));}
    private static void addBlock(List<opening> o,int kind,String text,String href){if(o.size()>=4096)return;String bounded=truncateUtf8(text,1_048_576);if(!bounded.isEmpty())o.add(new opening(kind,bounded,href));}
    /**
     * Collapses runs of ASCII whitespace to single spaces and trims the ends; non-breaking spaces
     * are left as they are.
     */
    private static String normalizeWhitespace(String v){return v.replaceAll("[\\t\\x0B\\f\\r\\n ]+"," ").trim();}
    /**
     * Counts UTF-8 bytes per code point (1 for ASCII, up to 4 above U+FFFF) and stops before the
     * first code point that would pass max, so no character is split. Example: with max 3, 'aé'
     * uses 3 bytes and fits, while 'aéb' stops after 'é'.
     */
    private static String truncateUtf8(String v,int max){int used=0;StringBuilder out=new StringBuilder(v.length());for(int i=0;i<v.length();){int cp=v.codePointAt(i),size=cp<=0x7f?1:cp<=0x7ff?2:cp<=0xffff?3:4; if(used>max-size)break;out.appendCodePoint(cp);used+=size;i+=Character.charCount(cp);}return out.toString();}
    /** Assembles the dossier aspects selected by the bit mask {@code aspects}. */
    public static DossierSnapshot createDossier(long p,String slug,int aspects,DossierContext c){
        if(p<=0L||slug==null||slug.isBlank()) throw new IllegalArgumentException("Player Explorer dossier subject is invalid");
        // Without an opening database the snapshot is empty but still carries the requested mask.
        OpeningDatabase book=c.openingDatabase(); if(book==null) return new DossierSnapshot(DossierSummary.empty(),List.of(),List.of(),List.of(),aspects);
        // All queries and conversions run while holding the database's monitor, so they cannot
        // interleave with other code that synchronizes on the same object.
        synchronized(book){
            PlayerOpeningSummary openings=null; PlayerGameLists games=null; PlayerMoveGroups perspectives=null;
            // Bit 1 is the summary, 2 the opening lines, 4 the game lists and 8 the move groups;
            // the opening summary feeds bits 1 and 2, and the game tree feeds bits 1 and 4.
            // Example: mask 3 scans openings but no games, so the summary's game counts come from
            // PlayerGameLists.empty().
            if((aspects&3)!=0) openings=OpeningExplorer.getOpeningSummary(slug,book,OPENING_SCAN_LIMIT);
            if((aspects&5)!=0) games=OpeningExplorer.getOpeningTree(slug,book,c.gameDefinitions(),c.recordFactory(),c.databaseDirectory(),GAME_SCAN_LIMIT);
            if((aspects&8)!=0) perspectives=OpeningExplorer.getOpeningMoves(slug,book,TOP_MOVES_LIMIT);
            return new DossierSnapshot((aspects&1)!=0?buildSummary(openings,games):DossierSummary.empty(),
                    (aspects&2)!=0?buildOpeningLines(slug,openings,c):List.of(),
                    (aspects&4)!=0?buildGameLists(p,games):List.of(),
                    (aspects&8)!=0?buildOpeningGroups(p,slug,perspectives,c):List.of(),
                    aspects);}}
    private static DossierSummary buildSummary(PlayerOpeningSummary openings,PlayerGameLists games){
        // Null inputs are replaced by empty results, so a mask that skipped a query still yields a
        // full summary.
        PlayerOpeningSummary o=openings==null?PlayerOpeningSummary.empty():openings;PlayerGameLists g=games==null?PlayerGameLists.empty():games;
        // Dates are kept only when both ends are known; otherwise both epoch days are 0 and
        // hasDate is false.
        LocalDate first=o.firstPlayed(),last=o.lastPlayed();boolean hasDate=first!=null&&last!=null;
        return new DossierSummary(o.games(),o.wins(),o.draws(),o.losses(),o.whiteGames(),o.blackGames(),hasDate,hasDate?first.toEpochDay():0,
                hasDate?last.toEpochDay():0,Math.max(0,o.distinctOpenings()),g.scannedGames(),g.matchedGames());
    }
    private static List<OpeningLine> buildOpeningLines(String q,PlayerOpeningSummary s,DossierContext c){
        // Hits whose entry is null are skipped, so the output may be shorter than the hit list.
        if(s==null)return List.of();List<OpeningHit> source=s.entries();ArrayList<OpeningLine> out=new ArrayList<>(source.size());OpeningDatabase book=c.openingDatabase();OpeningInterface opening=book.getOpeningInterface();
        for(OpeningHit e:source){OpeningEntry info=e.entry();if(info==null)continue;out.add(buildOpeningLine(info,opening.isPrefix(q,info),c));}
        return List.copyOf(out);
    }
    private static OpeningLine buildOpeningLine(OpeningEntry info,boolean prefix,DossierContext c){
        String type="",category="";int side=info.gameTypeId();GameDefinitions def=c.gameDefinitions();
        // Type name and category stay empty when no game definitions exist or none matches the
        // entry's game type id.
        if(def!=null){GameTypeOpeningClasses o=def.find(side);if(o!=null){type=orEmpty(o.typeName());category=orEmpty(o.category());}}
        // The ECO byte is read unsigned, giving 0..255, and backgroundAvailable fills both of the
        // last two flags.
        int eco=Byte.toUnsignedInt(info.ecoCode());boolean available=c.backgroundAvailable();return new OpeningLine(side,orEmpty(info.event()),type,category,orEmpty(info.whiteName()),Math.max(0,info.whiteRating()),orEmpty(info.blackName()),Math.max(0,info.blackRating()),info.gameOffset(),eco,prefix,available,available);
    }
    private static List<GameListEntry> buildGameLists(long p,PlayerGameLists games){
        // White games come first with colour 1, then black games with colour 2, each in source
        // order.
        if(games==null)return List.of();ArrayList<GameListEntry> out=new ArrayList<>();addGameEntries(out,p,1,games.whiteGames());addGameEntries(out,p,2,games.blackGames());return List.copyOf(out);
    }
    private static void addGameEntries(List<GameListEntry> out,long p,int colour,List<GameListItem> entries){for(GameListItem e:entries){
        // The move array is cloned so the entry does not share it with the GameListItem.
        int[] moves=e.moves().clone();
        String result=orEmpty(e.result());
        String date=orEmpty(e.date());int plyCount=e.plyCount();int deviation=e.deviation();int anchorPly=e.anchorPly();int representedGames=e.representedGames();
        long offset=e.offset();
        out.add(new GameListEntry(p,colour,result,date,plyCount,deviation,anchorPly,representedGames,moves,offset));}}
    private static List<OpeningGroup> buildOpeningGroups(long p,String q,PlayerMoveGroups más,DossierContext c){
        if(más==null)return List.of();ArrayList<OpeningGroup> out=new ArrayList<>();OpeningDatabase book=c.openingDatabase();OpeningInterface opening=book.getOpeningInterface();
        for(MoveGroup grupo:más.groups()){
            ArrayList<OpeningLine> families=new ArrayList<>();for(OpeningHit e:grupo.entries()){
                OpeningEntry representative=e.entry();if(representative==null)continue;
                families.add(buildOpeningLine(representative,opening.isPrefix(q,representative),c));
            }
            // A group with no usable entries is dropped; each kept group gets id 0 and an empty
            // second label.
            if(!families.isEmpty())out.add(new OpeningGroup(p,0L,orEmpty(grupo.label()),"",grupo.gameCount(),grupo.winCount(),grupo.drawCount(),families));
        }
        return List.copyOf(out);
    }
    private static String formatCredit(PortraitCredit c){
        // The author falls back to the uploader, then to 'Wikimedia Commons'; a licence, when
        // present, is appended in parentheses, so author A with licence L gives 'A (L)'.
        if(c==null)return "";String author=c.author().isBlank()?c.uploader():c.author();if(author.isBlank())author="Wikimedia Commons";String license=c.license();return license.isBlank()?author:author+" ("+license+")";
    }
    static String orEmpty(String value){return value==null?"":value;}
}
