// Stand-in for NeoForge's game event bus holder (Minecraft 1.21.1 / NeoForge 21.1): not the real code.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;

public final class NeoForge {
    static {
        // The bus logs through log4j-api; without log4j-core use its simple logger quietly.
        if (System.getProperty("log4j2.loggerContextFactory") == null)
            System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    public static final IEventBus EVENT_BUS = BusBuilder.builder().classChecker(type -> {
        if (IModBusEvent.class.isAssignableFrom(type))
            throw new IllegalArgumentException(type.getSimpleName() + " is a mod-bus event and cannot go on the game bus");
    }).build();

    private NeoForge() {}
}
