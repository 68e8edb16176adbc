package com.valrivex.mortalsgods.integration;

import com.valrivex.mortalsgods.Config;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * The Emperor: the appointed player (set in-game), or — when unset — the first online
 * player listed in {@link Config#DEMIGOD_PLAYERS}.
 *
 * <p>While online, the Emperor's health, strength, speed and reach scales grow toward
 * their configured caps in proportion to the net favor of demigod-group followers: each
 * vow to a group's first god adds its devotion, each vow to another god subtracts it.
 */
public final class EmperorService {

    private EmperorService() {}

    /** Net-favor scale for the emperor scaling: at this much net favor the scaling
     *  fraction is 1 - e^-1. */
    private static final double FAVOR_TAU = 30.0;

    /** Tick entry (called once a second, like the worship tick). Applies the emperor's
     *  scales when the demigod war is enabled and the emperor is online. */
    public static void tick(MinecraftServer server) {
        // Returning early resets nothing, so scales applied earlier are left as they are.
        if (!Config.ENABLE_DEMIGOD_WAR.get()) return;
        com.valrivex.mortalsgods.worship.WorshipManager mgr = com.valrivex.mortalsgods.worship.WorshipManager.get(server);
        // Only an online emperor is scaled.
        java.util.UUID emp = activeEmperor(server);
        // An appointed emperor who is offline still counts, so the config fallback is not
        // consulted.
        if (emp == null) return;
        ServerPlayer p = server.getPlayerList().getPlayer(emp);
        if (p == null) return;
        double net = netFavor(mgr);
        // frac is 0 for net ≤ 0, about 0.632 at net 30 and about 0.865 at net 60. It approaches 1
        // but never reaches it.
        double frac = net <= 0 ? 0 : 1 - Math.exp(-net / FAVOR_TAU);
        // Linear from 1 toward the cap. For example, cap 2.0 with frac 0.632 gives 1.632. A cap
        // below 1 shrinks the stat instead.
        double hS = 1 + frac * (Config.EMPEROR_HEALTH_SCALE_CAP.get() - 1);
        double sS = 1 + frac * (Config.EMPEROR_STRENGTH_SCALE_CAP.get() - 1);
        double mS = 1 + frac * (Config.EMPEROR_SPEED_SCALE_CAP.get() - 1);
        double kS = 1 + frac * (Config.EMPEROR_REACH_SCALE_CAP.get() - 1);
        PehkuiBridge.applyEmperorScales(p, hS, sS, mS, kS);
    }

    /**
     * The emperor: the appointed Emperor, or else the first online player named in
     * {@link Config#DEMIGOD_PLAYERS}; null if neither applies.
     */
    public static java.util.UUID activeEmperor(MinecraftServer server) {
        java.util.UUID explicit = com.valrivex.mortalsgods.worship.WorshipManager.get(server).getEmperor();
        if (explicit != null) return explicit;
        // Config order sets priority: the first listed name that is online wins.
        for (String name : Config.DEMIGOD_PLAYERS.get()) {
            if (name == null || name.isBlank()) continue;
            ServerPlayer p = server.getPlayerList().getPlayerByName(name.trim());
            if (p != null) return p.getUUID();
        }
        return null;
    }

    /** The emperor's display name, or an empty string when there is none. */
    public static String activeEmperorName(MinecraftServer server) {
        java.util.UUID emp = activeEmperor(server);
        // An empty string, not null, signals no emperor.
        if (emp == null) return "";
        ServerPlayer p = server.getPlayerList().getPlayer(emp);
        if (p != null) return p.getGameProfile().getName();
        // Offline: fall back to the name stored with the appointment.
        return com.valrivex.mortalsgods.worship.WorshipManager.get(server).getEmperorName();
    }

    /** Net favor across every demigod group: +devotion for each vow to its supporter
     *  (the group's first god), -devotion for each vow to another god. Players without a
     *  choice in a group are neutral there. */
    private static double netFavor(com.valrivex.mortalsgods.worship.WorshipManager mgr) {
        com.valrivex.mortalsgods.pantheon.Pantheon pan = com.valrivex.mortalsgods.pantheon.PantheonManager.get();
        double net = 0;
        // Sums over every entry allData() returns, whether or not that player is online.
        for (com.valrivex.mortalsgods.worship.WorshipData d : mgr.allData()) {
            for (com.valrivex.mortalsgods.pantheon.GroupDef g : pan.groups()) {
                // Demigod groups with no gods are skipped, so get(0) below is never called on an
                // empty list.
                if (!g.demigod() || g.gods().isEmpty()) continue;
                String choice = d.choice(g.id());
                if (choice == null) continue;
                // The first god in the group's list is the supporter, so reordering the gods flips
                // the sign of the favor.
                String supporter = g.gods().get(0).id();
                double devotion = d.devotion(choice);
                // Example: supporters at 20 and 15 and one rival at 10 give a net of 25.
                if (choice.equals(supporter)) net += devotion;
                else net -= devotion;
            }
        }
        return net;
    }

}
