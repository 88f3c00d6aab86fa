// Stand-in for Minecraft 1.21.1's CompoundTag: named NBT values, read back with the game's defaults.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    /** A non-compound value; arrays are copied in and out. */
    private record Value(byte id, Object value) implements Tag {
        @Override
        public byte getId() { return id; }

        @Override
        public Tag copy() { return value instanceof int[] a ? new Value(id, a.clone()) : this; }

        @Override
        public boolean equals(Object o) {
            return o instanceof Value v && id == v.id && (value instanceof int[] a
                    ? v.value instanceof int[] b && Arrays.equals(a, b) : value.equals(v.value));
        }

        @Override
        public int hashCode() { return value instanceof int[] a ? Arrays.hashCode(a) : value.hashCode(); }

        @Override
        public String toString() { return value instanceof int[] a ? Arrays.toString(a) : String.valueOf(value); }
    }

    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte getId() { return TAG_COMPOUND; }

    @Override
    public CompoundTag copy() {
        CompoundTag out = new CompoundTag();
        tags.forEach((k, v) -> out.tags.put(k, v.copy()));
        return out;
    }

    public boolean isEmpty() { return tags.isEmpty(); }

    public Tag put(String key, Tag tag) { return tags.put(key, tag); }

    public void putString(String key, String value) { tags.put(key, new Value((byte) TAG_STRING, value)); }

    public void putInt(String key, int value) { tags.put(key, new Value((byte) TAG_INT, value)); }

    public void putLong(String key, long value) { tags.put(key, new Value((byte) TAG_LONG, value)); }

    public void putBoolean(String key, boolean value) { tags.put(key, new Value((byte) 1, (byte) (value ? 1 : 0))); }

    public void putIntArray(String key, int[] value) { tags.put(key, new Value((byte) TAG_INT_ARRAY, value.clone())); }

    public void remove(String key) { tags.remove(key); }

    public Tag get(String key) { return tags.get(key); }

    public boolean contains(String key) { return tags.containsKey(key); }

    public boolean contains(String key, int type) {
        Tag tag = tags.get(key);
        // The game treats type 99 as any numeric tag, but here it never matches, since no stored
        // id is 99.
        return tag != null && tag.getId() == type;
    }

    private Object value(String key, int type) {
        return tags.get(key) instanceof Value v && v.id == type ? v.value : null;
    }

    public String getString(String key) { return value(key, TAG_STRING) instanceof String s ? s : ""; }

    /**
     * Here, as in the long and boolean getters, only an entry of exactly this type reads back,
     * whereas the game's numeric getters accept any numeric tag and narrow it.
     */
    public int getInt(String key) { return value(key, TAG_INT) instanceof Integer i ? i : 0; }

    public long getLong(String key) { return value(key, TAG_LONG) instanceof Long l ? l : 0L; }

    public boolean getBoolean(String key) { return value(key, 1) instanceof Byte b && b != 0; }

    /**
     * Hands out a copy here, whereas the game returns the stored array itself.
     */
    public int[] getIntArray(String key) { return value(key, TAG_INT_ARRAY) instanceof int[] a ? a.clone() : new int[0]; }

    /** The compound under {@code key}, or a new detached empty one. */
    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag c && tags.equals(c.tags); }

    @Override
    public int hashCode() { return tags.hashCode(); }

    @Override
    public String toString() { return tags.toString(); }
}
