// Stand-in for the common library's Message: a protocol message, serialized to bytes for real
package CommonLibrary.Serialization;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.RecordComponent;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Messages are records (or enums) of plain values: numbers, texts, number arrays, optionals, lists,
 * sets, maps, enums, UUIDs, dates and other such records. {@link #write} puts a value on a buffer
 * with a tag before each part and the class name before each record or enum; {@link #read} builds
 * the same value back through the record's canonical constructor.
 */
public interface Message extends BufferWritable {

    @Override
    default void writeTo(ByteBuf buffer) {
        write(buffer, this);
    }

    /** The serialized bytes of a value. */
    static byte[] encode(Object value) {
        ByteBuf buffer = Unpooled.buffer();
        try {
            write(buffer, value);
            byte[] bytes = new byte[buffer.readableBytes()];
            buffer.readBytes(bytes);
            return bytes;
        } finally {
            buffer.release();
        }
    }

    /** The value that {@link #encode} gave these bytes for. */
    static Object decode(byte[] bytes) {
        ByteBuf buffer = Unpooled.wrappedBuffer(bytes);
        try {
            return read(buffer);
        } finally {
            buffer.release();
        }
    }

    static void write(ByteBuf out, Object value) {
        switch (value) {
            case null -> out.writeByte(0);
            case Boolean b -> out.writeByte(1).writeBoolean(b);
            case Byte b -> out.writeByte(2).writeByte(b);
            case Short s -> out.writeByte(3).writeShort(s);
            case Character c -> out.writeByte(4).writeChar(c);
            case Integer i -> out.writeByte(5).writeInt(i);
            case Long l -> out.writeByte(6).writeLong(l);
            case Float f -> out.writeByte(7).writeFloat(f);
            case Double d -> out.writeByte(8).writeDouble(d);
            case String s -> {
                out.writeByte(9);
                writeText(out, s);
            }
            case byte[] bytes -> out.writeByte(10).writeInt(bytes.length).writeBytes(bytes);
            case int[] ints -> {
                out.writeByte(11).writeInt(ints.length);
                for (int i : ints) out.writeInt(i);
            }
            case long[] longs -> {
                out.writeByte(12).writeInt(longs.length);
                for (long l : longs) out.writeLong(l);
            }
            case short[] shorts -> {
                out.writeByte(25).writeInt(shorts.length);
                for (short s : shorts) out.writeShort(s);
            }
            case java.util.Optional<?> optional -> {
                out.writeByte(26);
                write(out, optional.orElse(null));
            }
            case List<?> list -> {
                out.writeByte(13).writeInt(list.size());
                for (Object element : list) write(out, element);
            }
            case Set<?> set -> {
                out.writeByte(14).writeInt(set.size());
                for (Object element : set) write(out, element);
            }
            case Map<?, ?> map -> {
                out.writeByte(15).writeInt(map.size());
                for (Map.Entry<?, ?> entry : map.entrySet()) {
                    write(out, entry.getKey());
                    write(out, entry.getValue());
                }
            }
            case Enum<?> constant -> {
                out.writeByte(16);
                writeText(out, constant.getDeclaringClass().getName());
                writeText(out, constant.name());
            }
            case UUID id -> out.writeByte(17).writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits());
            case Instant t -> {
                out.writeByte(18);
                writeText(out, t.toString());
            }
            case LocalDateTime t -> {
                out.writeByte(19);
                writeText(out, t.toString());
            }
            case OffsetDateTime t -> {
                out.writeByte(20);
                writeText(out, t.toString());
            }
            case LocalDate t -> {
                out.writeByte(21);
                writeText(out, t.toString());
            }
            case Duration t -> {
                out.writeByte(22);
                writeText(out, t.toString());
            }
            case Record record -> {
                out.writeByte(23);
                writeText(out, record.getClass().getName());
                for (RecordComponent component : record.getClass().getRecordComponents()) {
                    try {
                        java.lang.reflect.Method accessor = component.getAccessor();
                        // a record private to its package (a client's own request) is read as well
                        accessor.setAccessible(true);
                        write(out, accessor.invoke(record));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalArgumentException("cannot read " + component, e);
                    }
                }
            }
            default -> {
                if (!value.getClass().isArray()) {
                    throw new IllegalArgumentException("not serializable: " + value.getClass().getName());
                }
                int length = Array.getLength(value);
                out.writeByte(24);
                writeText(out, value.getClass().getComponentType().getName());
                out.writeInt(length);
                for (int i = 0; i < length; i++) write(out, Array.get(value, i));
            }
        }
    }

    static Object read(ByteBuf in) {
        int tag = in.readByte();
        return switch (tag) {
            case 0 -> null;
            case 1 -> in.readBoolean();
            case 2 -> in.readByte();
            case 3 -> in.readShort();
            case 4 -> in.readChar();
            case 5 -> in.readInt();
            case 6 -> in.readLong();
            case 7 -> in.readFloat();
            case 8 -> in.readDouble();
            case 9 -> readText(in);
            case 10 -> {
                byte[] bytes = new byte[in.readInt()];
                in.readBytes(bytes);
                yield bytes;
            }
            case 11 -> {
                int[] ints = new int[in.readInt()];
                for (int i = 0; i < ints.length; i++) ints[i] = in.readInt();
                yield ints;
            }
            case 12 -> {
                long[] longs = new long[in.readInt()];
                for (int i = 0; i < longs.length; i++) longs[i] = in.readLong();
                yield longs;
            }
            case 13 -> {
                int size = in.readInt();
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) list.add(read(in));
                yield Collections.unmodifiableList(list);
            }
            case 14 -> {
                int size = in.readInt();
                Set<Object> set = new LinkedHashSet<>();
                for (int i = 0; i < size; i++) set.add(read(in));
                yield Collections.unmodifiableSet(set);
            }
            case 15 -> {
                int size = in.readInt();
                Map<Object, Object> map = new LinkedHashMap<>();
                for (int i = 0; i < size; i++) map.put(read(in), read(in));
                yield Collections.unmodifiableMap(map);
            }
            case 16 -> readEnum(readText(in), readText(in));
            case 17 -> new UUID(in.readLong(), in.readLong());
            case 18 -> Instant.parse(readText(in));
            case 19 -> LocalDateTime.parse(readText(in));
            case 20 -> OffsetDateTime.parse(readText(in));
            case 21 -> LocalDate.parse(readText(in));
            case 22 -> Duration.parse(readText(in));
            case 23 -> readRecord(in);
            case 24 -> {
                Class<?> type = load(readText(in));
                int length = in.readInt();
                Object array = Array.newInstance(type, length);
                for (int i = 0; i < length; i++) Array.set(array, i, read(in));
                yield array;
            }
            case 25 -> {
                short[] shorts = new short[in.readInt()];
                for (int i = 0; i < shorts.length; i++) shorts[i] = in.readShort();
                yield shorts;
            }
            case 26 -> java.util.Optional.ofNullable(read(in));
            default -> throw new IllegalArgumentException("unknown tag " + tag);
        };
    }

    private static void writeText(ByteBuf out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length).writeBytes(bytes);
    }

    private static String readText(ByteBuf in) {
        byte[] bytes = new byte[in.readInt()];
        in.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static Class<?> load(String name) {
        return switch (name) {
            case "boolean" -> boolean.class;
            case "byte" -> byte.class;
            case "short" -> short.class;
            case "char" -> char.class;
            case "int" -> int.class;
            case "long" -> long.class;
            case "float" -> float.class;
            case "double" -> double.class;
            default -> {
                try {
                    yield Class.forName(name, false, Message.class.getClassLoader());
                } catch (ClassNotFoundException e) {
                    throw new IllegalArgumentException("unknown class " + name, e);
                }
            }
        };
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object readEnum(String type, String name) {
        Class<?> enumType = load(type);
        if (!enumType.isEnum()) throw new IllegalArgumentException(type + " is no enum");
        return Enum.valueOf((Class) enumType, name);
    }

    private static Object readRecord(ByteBuf in) {
        Class<?> type = load(readText(in));
        if (!type.isRecord()) throw new IllegalArgumentException(type.getName() + " is no record");
        RecordComponent[] components = type.getRecordComponents();
        Class<?>[] types = new Class<?>[components.length];
        Object[] values = new Object[components.length];
        for (int i = 0; i < components.length; i++) {
            types[i] = components[i].getType();
            values[i] = read(in);
        }
        try {
            Constructor<?> constructor = type.getDeclaredConstructor(types);
            constructor.setAccessible(true);
            return constructor.newInstance(values);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot build " + type.getName(), e);
        }
    }
}
