// Stand-in for FriendlyByteBuf (Minecraft 1.21.1): not the real code; a plain growable byte array, no Netty.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public class FriendlyByteBuf {
    private static final class Store { byte[] bytes = new byte[64]; int reader, writer; }
    private final Store store;

    public FriendlyByteBuf() { store = new Store(); }
    public FriendlyByteBuf(FriendlyByteBuf source) { store = source.store; }

    public int readableBytes() { return store.writer - store.reader; }

    public FriendlyByteBuf writeByte(int value) {
        if (store.writer == store.bytes.length) store.bytes = Arrays.copyOf(store.bytes, store.bytes.length * 2);
        store.bytes[store.writer++] = (byte) value;
        return this;
    }

    public byte readByte() {
        if (store.reader >= store.writer) {
            throw new IndexOutOfBoundsException("readerIndex(" + store.reader + ") + length(1) exceeds writerIndex(" + store.writer + ")");
        }
        return store.bytes[store.reader++];
    }

    public FriendlyByteBuf writeBytes(byte[] bytes) { for (byte b : bytes) writeByte(b); return this; }

    /**
     * Returns a byte array here, whereas FriendlyByteBuf's readBytes(int) in Minecraft returns a
     * new Netty ByteBuf.
     */
    public byte[] readBytes(int length) {
        if (length > readableBytes()) throw new IndexOutOfBoundsException("length(" + length + ") exceeds readable bytes(" + readableBytes() + ")");
        byte[] out = Arrays.copyOfRange(store.bytes, store.reader, store.reader + length);
        store.reader += length;
        return out;
    }

    public FriendlyByteBuf writeBoolean(boolean value) { return writeByte(value ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }

    public FriendlyByteBuf writeInt(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) writeByte(value >>> shift);
        return this;
    }

    public int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) value = value << 8 | readByte() & 0xFF;
        return value;
    }

    public FriendlyByteBuf writeLong(long value) { writeInt((int) (value >>> 32)); return writeInt((int) value); }
    public long readLong() { return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL; }
    public FriendlyByteBuf writeFloat(float value) { return writeInt(Float.floatToIntBits(value)); }
    public float readFloat() { return Float.intBitsToFloat(readInt()); }

    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & -128) != 0) {
            writeByte(value & 127 | 128);
            value >>>= 7;
        }
        return writeByte(value);
    }

    public int readVarInt() {
        int value = 0;
        for (int i = 0; ; i++) {
            if (i == 5) throw new RuntimeException("VarInt too big");
            byte b = readByte();
            value |= (b & 127) << i * 7;
            if ((b & 128) == 0) return value;
        }
    }

    public FriendlyByteBuf writeUUID(UUID uuid) { writeLong(uuid.getMostSignificantBits()); return writeLong(uuid.getLeastSignificantBits()); }
    public UUID readUUID() { return new UUID(readLong(), readLong()); }
    public FriendlyByteBuf writeUtf(String string) { return writeUtf(string, 32767); }

    /**
     * Too-long strings throw IllegalArgumentException here; Minecraft throws Netty's
     * EncoderException.
     */
    public FriendlyByteBuf writeUtf(String string, int maxLength) {
        if (string.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + string.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > maxLength * 3) {
            throw new IllegalArgumentException("String too big (was " + bytes.length + " bytes encoded, max " + maxLength * 3 + ")");
        }
        writeVarInt(bytes.length);
        return writeBytes(bytes);
    }

    public String readUtf() { return readUtf(32767); }

    /**
     * Bad lengths throw IllegalStateException here; Minecraft throws Netty's DecoderException.
     */
    public String readUtf(int maxLength) {
        int maxBytes = maxLength * 3;
        int length = readVarInt();
        if (length > maxBytes) {
            throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxBytes + ")");
        }
        if (length < 0) throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        if (length > readableBytes()) throw new IllegalStateException("Not enough bytes in buffer, expected " + length + ", but got " + readableBytes());
        String string = new String(readBytes(length), StandardCharsets.UTF_8);
        if (string.length() > maxLength) {
            throw new IllegalStateException("The received string length is longer than maximum allowed (" + string.length() + " > " + maxLength + ")");
        }
        return string;
    }
}
