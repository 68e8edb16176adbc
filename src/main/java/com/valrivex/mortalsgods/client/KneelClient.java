package com.valrivex.mortalsgods.client;

import com.valrivex.mortalsgods.net.KneelSyncMsg;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.Util;
import net.minecraft.util.Mth;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side ease-in/out for the kneel pose, keyed by player UUID so remote players animate
 * too. A {@link KneelSyncMsg} starts it — {@code kneeling=true} eases in toward the kneeling
 * pose, {@code kneeling=false} eases out back to standing. {@link #progress} ramps smoothly
 * between 0 (standing) and 1 (fully kneeling) so {@link KneelRender} lerps the pose over
 * ~{@value #TRANSITION_MS}ms instead of snapping.
 */
public final class KneelClient {

    private KneelClient() {}

    private static final long TRANSITION_MS = 350;

    /**
     * Per-player animation state. {@code inStart} is when the rise began; {@code outStart}
     * is set (and >0) only once they stand back up, which flips progress to descend instead.
     */
    private static final class State {
        final float yaw;
        final long inStart;
        long outStart = 0L; // 0 == still kneeling / rising
        State(float yaw, long inStart) { this.yaw = yaw; this.inStart = inStart; }
    }

    /**
     * Concurrent map: entries are written on the main thread through enqueueWork, and progress
     * removes them while rendering.
     */
    private static final Map<UUID, State> STATES = new ConcurrentHashMap<>();

    /** Network entry point — work runs on the main client thread via ctx.enqueueWork. */
    public static void handle(KneelSyncMsg msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (msg.kneeling()) {
                // (Re)start the rise. Overwriting resets inStart so a quick unkneel/kneel
                // re-eases from 0 instead of popping.
                STATES.put(msg.player(), new State(msg.yaw(), Util.getMillis()));
            } else {
                State s = STATES.get(msg.player());
                // A repeated stand-up message does not restart a descent already under way.
                if (s != null && s.outStart == 0L) {
                    s.outStart = Util.getMillis(); // begin descending; entry kept until done
                }
            }
        });
    }

    /**
     * 0 = standing, 1 = fully kneeling, eased (smoothstep) over the transition. Rises while
     * the player is kneeling and descends once they get back up; the descending entry is
     * removed when it reaches 0.
     */
    public static float progress(UUID id) {
        if (id == null) return 0f;
        State s = STATES.get(id);
        if (s == null) return 0f;
        long now = Util.getMillis();
        if (s.outStart > 0L) {
            // The descent starts from the rise reached when standing up, so an unfinished rise
            // does not pop. Example after a full rise: 70 ms after standing, out = 0.2, and
            // smooth(0.8) = 0.896.
            float held = clamp01((s.outStart - s.inStart) / (float) TRANSITION_MS);
            float out = clamp01((now - s.outStart) / (float) TRANSITION_MS);
            // Removal only happens here, so the entry lives until progress is next asked for this
            // player.
            if (out >= held) { STATES.remove(id); return 0f; } // fully stood up
            return smooth(held - out); // descend from the held pose back to 0
        }
        // Clamped at 1, so the full pose holds for as long as the player stays kneeling.
        return smooth(clamp01((now - s.inStart) / (float) TRANSITION_MS));
    }

    /** Stored kneel yaw for a player (0 if none). */
    public static float yaw(UUID id) {
        State s = STATES.get(id);
        return s == null ? 0f : s.yaw;
    }

    private static float clamp01(float v) {
        return Mth.clamp(v, 0f, 1f);
    }

    /** Smoothstep for a gentle ease-in/out instead of a linear ramp. */
    private static float smooth(float t) {
        // Maps 0→0, 0.5→0.5 and 1→1, with zero slope at both ends.
        return t * t * (3f - 2f * t);
    }
}
