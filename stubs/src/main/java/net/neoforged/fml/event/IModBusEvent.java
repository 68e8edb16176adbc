// Stand-in for FML's IModBusEvent (marks mod-bus events) (Minecraft 1.21.1 / NeoForge 21.1): not the real code.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
