// Stand-in for ResourceLocation (Minecraft 1.21.1): not the real code.
package net.minecraft.resources;

import net.minecraft.ResourceLocationException;

public final class ResourceLocation implements Comparable<ResourceLocation> {
    public static final String DEFAULT_NAMESPACE = "minecraft";
    private final String namespace, path;

    private ResourceLocation(String namespace, String path) {
        if (!isValidNamespace(namespace)) throw new ResourceLocationException("Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
        if (!isValidPath(path)) throw new ResourceLocationException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) { return new ResourceLocation(namespace, path); }
    public static ResourceLocation withDefaultNamespace(String path) { return new ResourceLocation(DEFAULT_NAMESPACE, path); }

    public static ResourceLocation parse(String location) {
        int i = location.indexOf(':');
        return i < 0 ? new ResourceLocation(DEFAULT_NAMESPACE, location)
                : new ResourceLocation(i == 0 ? DEFAULT_NAMESPACE : location.substring(0, i), location.substring(i + 1));
    }

    public static ResourceLocation tryParse(String location) {
        try { return location == null ? null : parse(location); } catch (ResourceLocationException e) { return null; }
    }

    public static boolean isValidNamespace(String s) { return s.chars().allMatch(c -> validChar(c) && c != '/'); }
    public static boolean isValidPath(String s) { return s.chars().allMatch(ResourceLocation::validChar); }
    private static boolean validChar(int c) { return c == '_' || c == '-' || c == '.' || c == '/' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'); }

    public String getNamespace() { return namespace; }
    public String getPath() { return path; }
    @Override public String toString() { return namespace + ":" + path; }
    @Override public boolean equals(Object o) { return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public int compareTo(ResourceLocation o) { int c = path.compareTo(o.path); return c != 0 ? c : namespace.compareTo(o.namespace); }
}
