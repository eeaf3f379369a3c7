/*
 * Opens a profile collection file as a read-only memory map, checks it, and decodes its records on
 * demand. openChecked confirms that the path is absolute, normalized, a regular file and not a
 * symbolic link. It then maps the file, hands the buffer to ParsedProfile for layout and digests,
 * and rechecks the size and file identity before building the reader. As locateTextField walks it,
 * each record holds a variable-length long, then five length-prefixed text fields, with a variable
 * integer between the third and fourth. Text bytes are XORed with XOR_KEY as they are read and
 * decoded as strict UTF-8 into a CharSink, and after close every public instance method except
 * isClosed and close throws IllegalStateException.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

/**
 * Validated reader for canonical profile collection files.
 */
public final class ProfileCollectionReader implements AutoCloseable {
    /**
     * Applied to every text byte read through readMaskedByte; variable integers and index entries
     * are read without it.
     */
    public static final int XOR_KEY=0x9A;
    /**
     * Positions of the five text fields in record order; field 2 is followed by an extra variable
     * integer before field 3 begins.
     */
    public static final int TEXT_FIELD_0=0;
    public static final int TEXT_FIELD_1=1;
    public static final int TEXT_FIELD_2=2;
    public static final int TEXT_FIELD_3=3;
    public static final int TEXT_FIELD_4=4;
    public static final int TEXT_FIELD_COUNT=5;
    /**
     * openChecked rejects a SHA-256 binding of any other length.
     */
    public static final int SHA256_LENGTH=32;
    public static final int MAX_SECTION_SIZE=16 * 1_024 * 1_024;

    /**
     * Chunk size used by digestPrefix to stream bytes into a digest.
     */
    private static final int CHUNK_SIZE=64 * 1_024;
    private static final int RECORD_FIELD_COUNT=5;
    private static final int MAX_VARLONG_BYTES=10;
    private static final int BYTE_MASK=0xFF;
    /**
     * These four characters are emitted for a field holding the one-byte absent marker, and
     * isNullText compares stored text against them.
     */
    static final byte[] NULL_TEXT={'n','u','l','l'};
    private static final LinkOption[] NO_FOLLOW_OPTIONS={LinkOption.NOFOLLOW_LINKS};

    private final Path path;
    /**
     * Layout values come from the parse: byteLength serves as the read limit for every decode,
     * indexBase is where the 8-byte-per-record index table starts, and textBytes counts from
     * textStart to byteLength.
     */
    private final int byteLength;
    private final int recordCount;
    private final int recordStart;
    private final int recordEnd;
    private final int indexBase;
    private final int textStart;
    /**
     * openChecked compares sectionDigest against the caller's binding; both digests are cloned
     * before being handed out.
     */
    private final byte[] fileDigest;
    private final byte[] sectionDigest;
    /**
     * close sets this to null, and every access goes through requireOpenBuffer, so a closed reader
     * fails before it touches the buffer.
     */
    private ByteBuffer buffer;
    private boolean closed;

    private ProfileCollectionReader(Path path,ParsedProfile parsed){
        this.path=path;
        byteLength=parsed.byteLength;
        recordCount=parsed.recordCount;
        recordStart=parsed.recordStart;
        recordEnd=parsed.recordEnd;
        indexBase=parsed.indexBase;
        textStart=parsed.textStart;
        fileDigest=parsed.fileDigest;
        sectionDigest=parsed.sectionDigest;
        buffer=parsed.buffer;
    }

    /**
     * Passes -1 and null, which turn off both the size binding and the digest binding.
     */
    public static ProfileCollectionReader open(Path path) throws IOException{
        return openChecked(path,-1L,null);
    }

    public static ProfileCollectionReader openChecked(Path path,long expectedSize,byte[] sha256)throws IOException{
        final Path normalizedPath=requireAbsoluteNormalized(path);
        final byte[] expectedDigest=copySha256(sha256);
        // -1 means no size binding; anything below it, or beyond int range, could never match a
        // file this reader can map.
        if(expectedSize<-1L || expectedSize>Integer.MAX_VALUE){
            throw new IllegalArgumentException("profile collection expected size is invalid");
        }
        // These attributes are kept so that the same file can be confirmed again after parsing.
        final BasicFileAttributes attributes=readRegularFileAttributes(normalizedPath);
        final long size=attributes.size();
        if(expectedSize>=0L && size!=expectedSize){
            throw new IOException("profile collection size differs from its binding");
        }
        // Files under two bytes are rejected, and files over Integer.MAX_VALUE cannot be addressed
        // by an int-indexed ByteBuffer.
        if(size<2L || size>Integer.MAX_VALUE){
            throw new IOException("profile collection cannot be mapped by this reader");
        }

        // NOFOLLOW_LINKS is repeated on open, so a link put in place after the attribute check is
        // not followed.
        try(FileChannel channel=FileChannel.open(normalizedPath,StandardOpenOption.READ,LinkOption.NOFOLLOW_LINKS)){
            final long mappedSize=channel.size();
            // A size mismatch here means the file changed between the attribute read and the open.
            if(mappedSize!=size){
                throw new IOException("profile collection changed before mapping");
            }
            // A mapping stays valid after the try block closes the channel, so the reader keeps
            // using it; the read-only view blocks writes through this reader.
            final ByteBuffer buffer=channel.map(FileChannel.MapMode.READ_ONLY,0L,mappedSize).asReadOnlyBuffer();
            final ParsedProfile parsed;
            try{
                // Format errors are rethrown as IOException, so callers see a single checked
                // failure type.
                parsed=new ParsedProfile(buffer,Math.toIntExact(mappedSize));
            }catch(final ProfileFormatException e){
                throw new IOException("malformed canonical profile collection",e);
            }
            // The binding is checked against the parsed section digest, not the whole-file digest.
            if(expectedDigest!=null && !MessageDigest.isEqual(expectedDigest,parsed.sectionDigest)){
                throw new IOException("profile collection SHA-256 differs from its binding");
            }
            // The size and identity are checked again after parsing, so a file that is modified or
            // swapped while it is being parsed is rejected.
            if(channel.size()!=mappedSize){
                throw new IOException("profile collection changed while it was read");
            }
            if(!sameFileIdentity(attributes,readRegularFileAttributes(normalizedPath))){
                throw new IOException("profile collection path was substituted or modified");
            }
            return new ProfileCollectionReader(normalizedPath,parsed);
        }
    }

    public synchronized Path getPath(){
        ensureOpen();
        return path;
    }

    public synchronized int getByteLength(){
        ensureOpen();
        return byteLength;
    }

    public synchronized int getRecordCount(){
        ensureOpen();
        return recordCount;
    }

    /**
     * Validates the index, then converts it to a 1-based number, e.g. index 0 gives 1; toIndex is
     * the inverse.
     */
    public synchronized long recordNumber(final int record){
        bufferForRecord(record);
        return record+1L;
    }

    /**
     * Returns -1 instead of throwing for anything outside 1..recordCount; with 3 records, offset 3
     * gives 2 and offset 4 gives -1.
     */
    public synchronized int toIndex(final long offset){
        ensureOpen();
        if(offset<=0L || offset>recordCount){
            return -1;
        }
        return (int)offset-1;
    }

    public synchronized byte[] getFileDigest(){
        ensureOpen();
        return fileDigest.clone();
    }

    public synchronized byte[] getSectionDigest(){
        ensureOpen();
        return sectionDigest.clone();
    }

    public synchronized long recordBytes(){
        ensureOpen();
        return ((long)recordEnd)-recordStart;
    }

    public synchronized long indexBytes(){
        ensureOpen();
        // Each index entry is one 8-byte long, so 3 records take 24 bytes.
        return recordCount*8L;
    }

    public synchronized long textBytes(){
        ensureOpen();
        return ((long)byteLength)-textStart;
    }

    /**
     * Reads the record's start from its index entry; Math.toIntExact throws ArithmeticException if
     * the stored long exceeds int range.
     */
    public synchronized int getRecordOffset(final int record){
        return readIndexEntry(bufferForRecord(record),record,indexBase);
    }

    public synchronized int getRecordEnd(final int record){
        final ByteBuffer buffer=bufferForRecord(record);
        // A record ends where the next one starts; the last record runs to byteLength.
        return (record+1==recordCount) ? byteLength : readIndexEntry(buffer,record+1,indexBase);
    }

    /**
     * Every record opens with a variable long, which is decoded from the record's index offset.
     */
    public synchronized long readRecordValue(final int record){
        final ByteBuffer buffer=bufferForRecord(record);
        return readVarLong(buffer,readIndexEntry(buffer,record,indexBase),byteLength);
    }

    /**
     * Skips the leading long and text fields 0, 1 and 2, then returns the value of the variable
     * integer that locateTextField steps over after field 2.
     */
    public synchronized int readRecordTail(final int record){
        final ByteBuffer buffer=bufferForRecord(record);
        int offset=skipRecordField(buffer,record);
        for(int i=0;i<TEXT_FIELD_2;i++){
            offset=readTextEndOffset(buffer,offset,byteLength);
        }
        offset=readTextEndOffset(buffer,offset,byteLength);
        return lowHalfOf(readVarIntPair(buffer,offset,byteLength));
    }

    /**
     * Returns the field's start in the high 32 bits and its length in the low 32; every field
     * passed over on the way is fully UTF-8 validated.
     */
    public synchronized long locateTextField(final int record,final int field){
        final ByteBuffer buffer=bufferForRecord(record);
        checkTextField(field);
        int offset=skipRecordField(buffer,record);
        for(int i=0;i<RECORD_FIELD_COUNT;i++){
            final long reference=readTextReference(buffer,offset,byteLength);
            if(i==field){
                return reference;
            }
            offset=textEnd(reference);
            // After field 2 comes a variable integer; the high half of its pair is the cursor just
            // past it, where field 3's length prefix starts.
            if(i==TEXT_FIELD_2){
                final long ratings=readVarIntPair(buffer,offset,byteLength);
                offset=upperHalfOf(ratings);
            }
        }
        // checkTextField limits field to 0..4 and the loop visits all five fields, so it returns
        // before reaching this line.
        throw new IllegalStateException("unreachable profile text field");
    }

    /**
     * Unpacks a text reference: upperHalf gives the start offset and lowHalf gives the byte
     * length.
     */
    public static int upperHalf(final long packed){
        return (int)(packed>>>32);
    }

    public static int lowHalf(final long packed){
        return (int)packed;
    }

    /**
     * Returns the byte after XOR with XOR_KEY, as an int from 0 to 255.
     */
    public synchronized int readByteAt(final int offset){
        final ByteBuffer buffer=requireOpenBuffer();
        if(offset<0 || offset>=byteLength){
            throw new IndexOutOfBoundsException("profile byte offset is outside the file");
        }
        return readMaskedByte(buffer,offset);
    }

    public synchronized void emitTextField(final int record,final int field,final CharSink sink){
        final CharSink destination=Objects.requireNonNull(sink,"destination");
        emitText(locateTextField(record,field),destination);
    }

    /**
     * Takes any packed reference, so it range-checks with long arithmetic and validates the UTF-8
     * again; start 10 with length 5 needs byteLength of at least 15.
     */
    public synchronized void emitText(final long reference,final CharSink sink){
        final ByteBuffer buffer=requireOpenBuffer();
        final CharSink destination=Objects.requireNonNull(sink,"destination");
        final int start=upperHalf(reference);
        final int length=lowHalf(reference);
        final long end=((long)start)+length;
        if(start<0 || length<0 || end>byteLength){
            throw new IndexOutOfBoundsException("profile text location is outside the file");
        }
        // This cannot overflow, because end has already been checked against byteLength.
        final int endOffset=Math.toIntExact(end);
        validateUtf8(buffer,start,endOffset);
        emitUtf8(buffer,start,endOffset,destination);
    }

    public synchronized void emitFirstField(final int record,final CharSink sink){
        emitTextField(record,TEXT_FIELD_0,sink);
    }

    public synchronized void emitSecondField(final int record,final CharSink sink){
        emitTextField(record,TEXT_FIELD_1,sink);
    }

    public synchronized void emitThirdField(final int record,final CharSink sink){
        emitTextField(record,TEXT_FIELD_2,sink);
    }

    public synchronized void emitFourthField(final int record,final CharSink sink){
        emitTextField(record,TEXT_FIELD_3,sink);
    }

    public synchronized void emitFifthField(final int record,final CharSink sink){
        emitTextField(record,TEXT_FIELD_4,sink);
    }

    public synchronized boolean isClosed(){
        return closed;
    }

    @Override
    public synchronized void close(){
        if(closed){
            return;
        }
        closed=true;
        buffer=null;
    }

    /**
     * Returns the offset just past the record's leading long, where field 0's length prefix
     * starts.
     */
    private int skipRecordField(final ByteBuffer buffer,final int record){
        return skipVarLong(buffer,readIndexEntry(buffer,record,indexBase),byteLength);
    }

    /**
     * Checks the open state before the index range, so a closed reader reports closure even when
     * the index is also bad.
     */
    private ByteBuffer bufferForRecord(final int record){
        final ByteBuffer buffer=requireOpenBuffer();
        if(record<0 || record>=recordCount){
            throw new IndexOutOfBoundsException("profile index is outside the canonical collection");
        }
        return buffer;
    }

    private ByteBuffer requireOpenBuffer(){
        ensureOpen();
        return buffer;
    }

    private void ensureOpen(){
        if(closed){
            throw new IllegalStateException("profile collection is closed");
        }
    }

    private static void checkTextField(final int field){
        if(field<0 || field>=TEXT_FIELD_COUNT){
            throw new IndexOutOfBoundsException("profile text field is outside the record schema");
        }
    }

    /**
     * The path must already equal its normalized form; for example, /data/./p.bin is rejected
     * rather than rewritten.
     */
    private static Path requireAbsoluteNormalized(final Path path){
        final Path checked=Objects.requireNonNull(path,"path");
        final Path normalized=checked.normalize();
        if(!checked.isAbsolute() || !checked.equals(normalized)){
            throw new IllegalArgumentException("profile collection path must be absolute and normalized");
        }
        return checked;
    }

    /**
     * null means no digest binding; otherwise the array is cloned, so later changes to the
     * caller's array cannot affect the comparison.
     */
    private static byte[] copySha256(final byte[] sha256){
        if(sha256==null){
            return null;
        }
        if(sha256.length!=SHA256_LENGTH){
            throw new IllegalArgumentException("profile collection SHA-256 binding is invalid");
        }
        return sha256.clone();
    }

    /**
     * isSymbolicLink rejects a link at the path itself, and NOFOLLOW_LINKS makes readAttributes
     * describe the entry rather than a target.
     */
    private static BasicFileAttributes readRegularFileAttributes(final Path path)throws IOException{
        if(Files.isSymbolicLink(path)){
            throw new IOException("profile collection path is a symbolic link");
        }
        final BasicFileAttributes attributes=Files.readAttributes(path,BasicFileAttributes.class,NO_FOLLOW_OPTIONS);
        if(!attributes.isRegularFile()){
            throw new IOException("profile collection path is not a regular file");
        }
        return attributes;
    }

    /**
     * Identity is judged by size, modified time, creation time and file key; Objects.equals also
     * handles file systems whose fileKey is null.
     */
    private static boolean sameFileIdentity(final BasicFileAttributes before,final BasicFileAttributes after){
        final FileTime modified=after.lastModifiedTime();
        final FileTime created=after.creationTime();
        return before.size()==after.size() &&
               before.lastModifiedTime().equals(modified) &&
               before.creationTime().equals(created) &&
               Objects.equals(before.fileKey(),after.fileKey());
    }

    /**
     * Index entries are big-endian longs at indexBase + record*8, e.g. record 2 is at
     * indexBase+16.
     */
    private static int readIndexEntry(final ByteBuffer buffer,final int record,final int indexBase){
        return Math.toIntExact(buffer.getLong(indexBase+(record*8)));
    }

    /**
     * A text field is a variable-integer length followed by that many bytes. For example, raw
     * bytes 0x85 0x01 at offset 100 give length 5|(1<<7)=133 starting at 102, so the field ends at
     * 235, which must not exceed limit.
     */
    static long readTextReference(final ByteBuffer buffer,final int offset,final int limit){
        final long packed=readVarIntPair(buffer,offset,limit);
        final int length=lowHalfOf(packed);
        final int start=upperHalfOf(packed);
        final long end=((long)start)+length;
        if(end>limit){
            throw new ProfileFormatException("profile text exceeds its enclosing region");
        }
        // Validating here means that fields that are only skipped are still checked as UTF-8.
        validateUtf8(buffer,start,Math.toIntExact(end));
        return packOffsetLength(start,length);
    }

    static int readTextEndOffset(final ByteBuffer buffer,final int offset,final int limit){
        return textEnd(readTextReference(buffer,offset,limit));
    }

    private static long packOffsetLength(final int offset,final int length){
        return (((long)offset)<<32) | (((long)length) & 0xFFFF_FFFFL);
    }

    /**
     * addExact throws instead of wrapping if start plus length exceeds int range.
     */
    private static int textEnd(final long packed){
        return Math.addExact(upperHalf(packed),lowHalf(packed));
    }

    /**
     * Decodes a little-endian base-128 integer of up to five raw, unXORed bytes, returning the
     * cursor past it in the high half and the value in the low half.
     */
    static long readVarIntPair(final ByteBuffer buffer,final int offset,final int limit){
        long value=0L;
        int cursor=offset;
        for(int i=0;i<5;i++){
            if(cursor>=limit){
                throw new ProfileFormatException("truncated variable integer");
            }
            final int raw=buffer.get(cursor)&BYTE_MASK;
            cursor++;
            final int payload=raw&0x7F;
            // The fifth byte supplies bits 28 and up, and only its low four payload bits still fit
            // in 32 bits.
            if(i==4 && payload>0x0F){
                throw new ProfileFormatException("variable integer overflows 32 bits");
            }
            value |= ((long)payload)<<(7*i);
            if((raw&0x80)==0){
                // A final zero group after the first byte is a redundant encoding (e.g. 0x80 0x00
                // for zero), so each value has exactly one accepted form.
                if(i>0 && payload==0){
                    throw new ProfileFormatException("variable integer is not canonical");
                }
                // Restricts the value to 0..Integer.MAX_VALUE so that it fits a non-negative int.
                if(value>Integer.MAX_VALUE){
                    throw new ProfileFormatException("negative variable integer is not valid here");
                }
                return packPair(cursor,(int)value);
            }
        }
        throw new ProfileFormatException("variable integer exceeds five bytes");
    }

    private static long packPair(final int high,final int low){
        return (((long)high)<<32) | (((long)low) & 0xFFFF_FFFFL);
    }

    private static int upperHalfOf(final long packed){
        return (int)(packed>>>32);
    }

    private static int lowHalfOf(final long packed){
        return (int)packed;
    }

    /**
     * Applies the same checks as readVarLong but returns only the position just past the value.
     */
    static int skipVarLong(final ByteBuffer buffer,final int offset,final int limit){
        int cursor=offset;
        for(int i=0;i<MAX_VARLONG_BYTES;i++){
            if(cursor>=limit){
                throw new ProfileFormatException("truncated variable long");
            }
            final int raw=buffer.get(cursor)&BYTE_MASK;
            cursor++;
            final int payload=raw&0x7F;
            // A tenth byte is rejected in every case: a nonzero payload here, a zero payload as
            // non-canonical, or a set continuation bit as too long. So at most nine bytes (63
            // bits) pass, and the value is non-negative.
            if(i==MAX_VARLONG_BYTES-1 && payload!=0){
                throw new ProfileFormatException("negative or overflowing variable long is not valid here");
            }
            if((raw&0x80)==0){
                if(i>0 && payload==0){
                    throw new ProfileFormatException("variable long is not canonical");
                }
                return cursor;
            }
        }
        throw new ProfileFormatException("variable long exceeds ten bytes");
    }

    private static long readVarLong(final ByteBuffer buffer,final int offset,final int limit){
        long value=0L;
        int cursor=offset;
        for(int i=0;i<MAX_VARLONG_BYTES;i++){
            if(cursor>=limit){
                throw new ProfileFormatException("truncated variable long");
            }
            final int raw=buffer.get(cursor)&BYTE_MASK;
            cursor++;
            final int payload=raw&0x7F;
            if(i==MAX_VARLONG_BYTES-1 && payload!=0){
                throw new ProfileFormatException("negative or overflowing variable long is not valid here");
            }
            value |= ((long)payload)<<(7*i);
            if((raw&0x80)==0){
                if(i>0 && payload==0){
                    throw new ProfileFormatException("variable long is not canonical");
                }
                return value;
            }
        }
        throw new ProfileFormatException("variable long exceeds ten bytes");
    }

    /**
     * Checks strict UTF-8 over the XORed bytes in [start,end), rejecting overlong forms,
     * surrogates, code points above U+10FFFF and truncated sequences; the one-byte absent marker
     * passes unchecked.
     */
    static void validateUtf8(final ByteBuffer buffer,final int start,final int end){
        if(isAbsentText(buffer,start,end)){
            return;
        }
        int i=start;
        while(i<end){
            final int b=readMaskedByte(buffer,i);
            if(b<=0x7F){
                i++;
                continue;
            }
            // C0 and C1 could only encode ASCII in overlong form, so two-byte leads start at C2.
            if(b>=0xC2 && b<=0xDF){
                readContinuationByte(buffer,i+1,end);
                i+=2;
                continue;
            }
            if(b>=0xE0 && b<=0xEF){
                validate3ByteUtf8(buffer,i,end,b);
                i+=3;
                continue;
            }
            if(b>=0xF0 && b<=0xF4){
                validate4ByteUtf8(buffer,i,end,b);
                i+=4;
                continue;
            }
            throw new ProfileFormatException("profile text contains malformed UTF-8");
        }
    }

    private static void validate3ByteUtf8(final ByteBuffer buffer,final int start,final int end,final int lead){
        final int second=readContinuationByte(buffer,start+1,end);
        readContinuationByte(buffer,start+2,end);
        // E0 followed by a byte below A0 would encode a code point below U+0800.
        if((lead==0xE0 && second<0xA0)){
            throw new ProfileFormatException("profile text contains overlong UTF-8");
        }
        // ED followed by A0..BF would encode U+D800..U+DFFF, the surrogate range.
        if(lead==0xED && second>0x9F){
            throw new ProfileFormatException("profile text contains a UTF-8 surrogate");
        }
    }

    private static void validate4ByteUtf8(final ByteBuffer buffer,final int start,final int end,final int lead){
        final int second=readContinuationByte(buffer,start+1,end);
        readContinuationByte(buffer,start+2,end);
        readContinuationByte(buffer,start+3,end);
        // F0 followed by a byte below 90 would encode a code point below U+10000.
        if(lead==0xF0 && second<0x90){
            throw new ProfileFormatException("profile text contains overlong UTF-8");
        }
        // F4 followed by a byte above 8F would encode a code point above U+10FFFF.
        if(lead==0xF4 && second>0x8F){
            throw new ProfileFormatException("profile text contains an out-of-range code point");
        }
    }

    /**
     * Continuation bytes have the form 10xxxxxx and must lie before end.
     */
    private static int readContinuationByte(final ByteBuffer buffer,final int index,final int end){
        if(index>=end){
            throw new ProfileFormatException("profile text truncates a UTF-8 sequence");
        }
        final int b=readMaskedByte(buffer,index);
        if((b&0xC0)!=0x80){
            throw new ProfileFormatException("profile text contains malformed UTF-8");
        }
        return b;
    }

    private static int readMaskedByte(final ByteBuffer buffer,final int index){
        return (buffer.get(index)^XOR_KEY)&BYTE_MASK;
    }

    private static void emitUtf8(final ByteBuffer buffer,final int start,final int end,final CharSink sink){
        if(isNullText(buffer,start,end)){
            return;
        }
        if(isAbsentText(buffer,start,end)){
            for(final byte value : NULL_TEXT){
                sink.accept((char)value);
            }
            return;
        }
        // The decode loop relies on validateUtf8 having passed on the same range, because
        // utf8SequenceLength and the continuation reads do not recheck.
        int i=start;
        while(i<end){
            final int b=readMaskedByte(buffer,i);
            if(b<=0x7F){
                sink.accept((char)b);
                i++;
                continue;
            }
            final int length=utf8SequenceLength(b);
            // Keeps the lead byte's payload bits: length 2 masks with 0x1F, so C3 A9 gives
            // (0x03<<6)|0x29 = 0xE9.
            int codePoint=b & (0x7F>>length);
            for(int k=1;k<length;k++){
                codePoint=(codePoint<<6) | (readMaskedByte(buffer,i+k)&0x3F);
            }
            emitCodePoint(codePoint,sink);
            i+=length;
        }
    }

    /**
     * A single byte that XORs to 0xFF, which is never valid UTF-8, marks an absent value.
     */
    static boolean isAbsentText(final ByteBuffer buffer,final int start,final int end){
        if((end-start)!=1){
            return false;
        }
        return readMaskedByte(buffer,start)==BYTE_MASK;
    }

    /**
     * Compares the XORed bytes with NULL_TEXT, and only when the range is exactly four bytes long.
     */
    private static boolean isNullText(final ByteBuffer buffer,final int start,final int end){
        if((end-start)!=NULL_TEXT.length){
            return false;
        }
        for(int i=0;i<NULL_TEXT.length;i++){
            if(readMaskedByte(buffer,start+i)!=NULL_TEXT[i]){
                return false;
            }
        }
        return true;
    }

    private static int utf8SequenceLength(final int lead){
        if(lead<=0xDF){
            return 2;
        }
        if(lead<=0xEF){
            return 3;
        }
        return 4;
    }

    /**
     * Code points above 0xFFFF are split as a surrogate pair; e.g. 0x1F600 is emitted as D83D then
     * DE00.
     */
    private static void emitCodePoint(final int codePoint,final CharSink sink){
        if(codePoint<=0xFFFF){
            sink.accept((char)codePoint);
            return;
        }
        final char highSurrogate=Character.highSurrogate(codePoint);
        final char lowSurrogate=Character.lowSurrogate(codePoint);
        sink.accept(highSurrogate);
        sink.accept(lowSurrogate);
    }

    /**
     * Every Java platform is required to support SHA-256, so the checked exception is wrapped as
     * an unchecked one.
     */
    static MessageDigest newSha256Digest(){
        try{
            return MessageDigest.getInstance("SHA-256");
        }catch(final NoSuchAlgorithmException e){
            throw new IllegalStateException("SHA-256 is unavailable",e);
        }
    }

    /**
     * Hashes the first length raw, unXORed bytes in 64 KiB chunks, through a read-only view whose
     * position is separate from the caller's buffer.
     */
    static byte[] digestPrefix(final ByteBuffer buffer,final int length){
        final MessageDigest digest=newSha256Digest();
        final byte[] chunk=new byte[CHUNK_SIZE];
        final ByteBuffer view=buffer.asReadOnlyBuffer();
        for(int offset=0;offset<length;){
            final int count=Math.min(chunk.length,length-offset);
            view.position(offset);
            view.get(chunk,0,count);
            digest.update(chunk,0,count);
            offset+=count;
        }
        return digest.digest();
    }

    /**
     * Counts the 7-bit groups needed: 0 to 127 need 1, 300 needs 2, and any negative value needs 5
     * because of the unsigned shift.
     */
    static int varIntSize(final int value){
        int remaining=value;
        int size=1;
        while((remaining&~0x7F)!=0){
            remaining>>>=7;
            size++;
        }
        return size;
    }

    static int skipTextList(final ByteBuffer buffer,final int offset,final int limit,final int count){
        // Each text field takes at least one byte for its length prefix, so a count larger than
        // the remaining bytes is rejected before looping.
        if(count>limit-offset){
            throw new ProfileFormatException("profile text-list count cannot fit in its record");
        }
        int cursor=offset;
        for(int i=0;i<count;i++){
            cursor=readTextEndOffset(buffer,cursor,limit);
        }
        return cursor;
    }

    static int skipRatingHistory(final ByteBuffer buffer,final int offset,final int limit,final int count){
        // Each entry holds three variable integers and a flag byte, so it takes at least 4 bytes;
        // long arithmetic keeps count*4 from overflowing.
        if((((long)count)*4L)>(((long)limit)-offset)){
            throw new ProfileFormatException("profile rating-history count cannot fit in its record");
        }
        int cursor=offset;
        for(int i=0;i<count;i++){
            cursor=upperHalfOf(readVarIntPair(buffer,cursor,limit));
            cursor=upperHalfOf(readVarIntPair(buffer,cursor,limit));
            cursor=upperHalfOf(readVarIntPair(buffer,cursor,limit));
            if(cursor>=limit){
                throw new ProfileFormatException("profile rating-history flags are truncated");
            }
            cursor++;
        }
        return cursor;
    }

    /**
     * Compares the raw bytes of two packed references, returning false at once if their lengths
     * differ.
     */
    private static boolean regionsEqual(final ByteBuffer buffer,final long left,final long right){
        final int length=lowHalf(left);
        if(length!=lowHalf(right)){
            return false;
        }
        final int leftStart=upperHalf(left);
        final int rightStart=upperHalf(right);
        for(int i=0;i<length;i++){
            if(buffer.get(leftStart+i)!=buffer.get(rightStart+i)){
                return false;
            }
        }
        return true;
    }

    /**
     * Feeds the value to the digest as four big-endian bytes.
     */
    static void updateWithInt(final MessageDigest digest,final int value){
        digest.update((byte)(value>>>24));
        digest.update((byte)(value>>>16));
        digest.update((byte)(value>>>8));
        digest.update((byte)value);
    }

    /**
     * Hashes the XORed-back bytes in [start,end) through the caller's scratch array, which must be
     * non-empty or the offset never advances.
     */
    static void updateDigest(final MessageDigest digest,final ByteBuffer buffer,final int start,final int end,final byte[] chunk){
        for(int offset=start;offset<end;){
            final int length=Math.min(chunk.length,end-offset);
            for(int k=0;k<length;k++){
                chunk[k]=(byte)readMaskedByte(buffer,offset+k);
            }
            digest.update(chunk,0,length);
            offset+=length;
        }
    }

}
