// Stand-in for NeoForge's Dist (Minecraft 1.21.1 / NeoForge 21.1): not the real code.
package net.neoforged.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
