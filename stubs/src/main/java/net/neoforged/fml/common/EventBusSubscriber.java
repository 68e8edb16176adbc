// Stand-in for FML's @EventBusSubscriber (Minecraft 1.21.1 / NeoForge 21.1): not the real code.
package net.neoforged.fml.common;

import java.lang.annotation.*;
import net.neoforged.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    String modid() default "";

    Dist[] value() default { Dist.CLIENT, Dist.DEDICATED_SERVER };

    Bus bus() default Bus.GAME;

    enum Bus { GAME, MOD }
}
