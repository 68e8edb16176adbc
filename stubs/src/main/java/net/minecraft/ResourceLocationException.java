// Stand-in for ResourceLocationException (Minecraft 1.21.1): not the real code.
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) { super(message); }
}
