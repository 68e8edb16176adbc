package com.valrivex.mortalsgods.integration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.neoforged.fml.ModList;

/**
 * Scale bridge (Pehkui) for the Emperor's scales. Pehkui is a soft dependency, so every
 * call is reflective (zero compile dependency) and no-ops when Pehkui is absent or its API
 * surface differs.
 */
public final class PehkuiBridge {
    private PehkuiBridge() {}

    /**
     * null means not probed yet. The probe runs at most once, and any failure is cached as false.
     */
    private static Boolean available;
    private static Class<?> scaleTypesCls;
    private static final Map<String, Object> TYPES = new HashMap<>();

    private static boolean available() {
        if (available == null) {
            try {
                available = ModList.get().isLoaded("pehkui");
                // A missing ScaleTypes class throws here, and the catch marks Pehkui unavailable.
                if (available) scaleTypesCls = Class.forName("pehkui.api.ScaleTypes");
            } catch (Throwable t) { available = false; }
        }
        return available;
    }

    private static Object scaleType(String name) {
        // containsKey also catches cached nulls, so a missing field is looked up only once.
        if (TYPES.containsKey(name)) return TYPES.get(name);
        Object o = null;
        // Scale types are read as public static fields, hence get(null).
        try { o = scaleTypesCls.getField(name).get(null); } catch (Throwable ignored) {}
        TYPES.put(name, o);
        return o;
    }

    /** Best-effort set of one Pehkui scale type on an entity (public API ScaleData). */
    private static void setScale(Entity e, String typeName, double value) {
        if (!available()) return;
        Object type = scaleType(typeName);
        if (type == null) return;
        try {
            java.lang.reflect.Method getScaleData = type.getClass().getMethod("getScaleData", Entity.class);
            Object data = getScaleData.invoke(type, e);
            // setTargetScale is preferred. setScale is used only when that method does not exist.
            try { data.getClass().getMethod("setTargetScale", float.class).invoke(data, (float) value); }
            catch (NoSuchMethodException ignored) { data.getClass().getMethod("setScale", float.class).invoke(data, (float) value); }
        } catch (Throwable ignored) {}
    }


    /**
     * Emperor scales: each stat rides its own Pehkui scale type — HEALTH, ATTACK_DAMAGE,
     * MOTION and BLOCK_REACH. Does nothing without Pehkui.
     */
    public static void applyEmperorScales(Entity e, double health, double strength, double speed, double reach) {
        // Each type is applied on its own. A missing type skips only that stat.
        setScale(e, "HEALTH", health);
        setScale(e, "ATTACK_DAMAGE", strength);
        setScale(e, "MOTION", speed);
        setScale(e, "BLOCK_REACH", reach);
    }

}
