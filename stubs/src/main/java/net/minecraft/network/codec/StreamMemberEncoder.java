// Stand-in for StreamMemberEncoder (Minecraft 1.21.1): not the real code.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamMemberEncoder<O, T> {
    void encode(T value, O buffer);
}
