// Stand-in for authlib's GameProfile (Minecraft 1.21.1): not the real code.
package com.mojang.authlib;

import java.util.Objects;
import java.util.UUID;

/**
 * No properties map, unlike authlib's profile, which carries skin textures and other properties.
 */
public class GameProfile {
    private final UUID id;
    private final String name;

    public GameProfile(UUID id, String name) { this.id = Objects.requireNonNull(id); this.name = Objects.requireNonNull(name); }
    public UUID getId() { return id; }
    public String getName() { return name; }
    @Override public boolean equals(Object o) { return o instanceof GameProfile g && id.equals(g.id) && name.equals(g.name); }
    @Override public int hashCode() { return Objects.hash(id, name); }
}
