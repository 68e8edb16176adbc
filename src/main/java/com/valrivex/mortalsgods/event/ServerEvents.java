package com.valrivex.mortalsgods.event;

import com.valrivex.mortalsgods.Config;
import com.valrivex.mortalsgods.altar.AltarService;
import com.valrivex.mortalsgods.boon.BoonEngine;
import com.valrivex.mortalsgods.command.MGCommand;
import com.valrivex.mortalsgods.integration.EmperorService;
import com.valrivex.mortalsgods.pantheon.BoonType;
import com.valrivex.mortalsgods.worship.WorshipData;
import com.valrivex.mortalsgods.worship.WorshipManager;
import com.valrivex.mortalsgods.worship.WorshipService;

import java.util.HashSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Server-side game events: worship tick, commands, devotion crediting on kills,
 * durability boons on crafting, and kneel state on login/logout.
 *
 * <p>Kill crediting listens to {@link LivingDeathEvent} and only counts gods the killer
 * is currently allowed to worship. The same hook also handles the
 * {@link BoonType#AUTO_REVIVE} ward: a single charge is consumed to cancel the player's
 * own death and restore them in place.
 */
@EventBusSubscriber(modid = "mortalsgods")
public final class ServerEvents {

    private ServerEvents() {}

    /**
     * Counts ServerTickEvent.Post calls. It is static, so its value carries over between server
     * instances started in the same JVM.
     */
    private static int tickCounter = 0;

    /** Server tick: devotion decay, boons and screen refresh, once per second per online player. */
    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Pre-increment means the body runs on every 20th tick, which is once per second at 20
        // TPS. The counter is reset right after.
        if (++tickCounter < 20) return;
        tickCounter = 0;
        MinecraftServer server = event.getServer();
        WorshipManager mgr = WorshipManager.get(server);
        // One overworld clock drives decay for every player, whatever dimension they are in.
        long now = server.overworld().getGameTime();
        boolean ambiance = Config.SANCTUM_AMBIANCE.get();
        // One ambiance burst per sanctum per tick, however many players stand in it.
        java.util.Set<Long> litAltars = new HashSet<>();
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            WorshipData data = mgr.data(p.getUUID());
            WorshipService.applyDecay(data, now);
            BoonEngine.tick(p, data);
            // Keep any open screen in sync with the latest worship data
            com.valrivex.mortalsgods.net.Network.refreshOpenScreen(p, data);
            if (ambiance) {
                AltarService.ActiveSanctum s = AltarService.findActiveSanctum(p);
                // Set.add returns false for an altar already lit this pass, so a second player in
                // the same sanctum adds no extra burst.
                if (s != null && litAltars.add(s.altar().asLong())) {
                    emitSanctumAmbiance(p.serverLevel(), s);
                }
            }
        }
        // Emperor scaling (applied through Pehkui when installed) while the emperor is online.
        EmperorService.tick(server);
        // Marked dirty every second without checking for changes, because decay and boons may have
        // changed any player's data.
        mgr.setDirty();
    }

    /** A handful of room cells get a few motes, more for higher tiers (bounded). */
    private static void emitSanctumAmbiance(ServerLevel lvl, AltarService.ActiveSanctum s) {
        // Reservoir-sample a few cells from the room without materializing its (large)
        // cell set — this runs per sanctum per second on the server tick.
        net.minecraft.util.RandomSource rnd = lvl.getRandom();
        // Count grows with the square of the tier: tier 1 gives 2, tier 2 gives 8, tier 3 gives
        // 18. Tier 0 gives an empty array and so no particles.
        int motes = s.tier() * s.tier() * 2;
        long[] picks = new long[motes];
        int seen = 0;
        for (long l : s.room()) {
            // The first `motes` cells fill the reservoir. After that, the cell numbered `seen`
            // replaces a random slot with probability motes/seen, so every cell is equally likely
            // to end up picked.
            if (++seen <= motes) {
                picks[seen - 1] = l;
            } else {
                int j = rnd.nextInt(seen);
                if (j < motes) picks[j] = l;
            }
        }
        // A room with fewer cells than `motes` fills only `seen` slots. The rest of the array is
        // never read.
        int n = Math.min(motes, seen);
        for (int i = 0; i < n; i++) {
            BlockPos c = BlockPos.of(picks[i]);
            // Random offset inside the chosen block cell, so motes do not line up on block
            // corners.
            double x = c.getX() + rnd.nextDouble();
            double y = c.getY() + rnd.nextDouble();
            double z = c.getZ() + rnd.nextDouble();
            // One particle with zero spread and zero speed, placed exactly at the chosen point.
            lvl.sendParticles(ParticleTypes.END_ROD, x, y, z, 1, 0, 0, 0, 0);
            // Tier 3 and above: about one chosen cell in three also gets a WAX_ON mote.
            if (s.tier() >= 3 && rnd.nextInt(3) == 0) {
                lvl.sendParticles(net.minecraft.core.particles.ParticleTypes.WAX_ON, x, y, z, 1, 0, 0, 0, 0);
            }
        }
        // Roughly a 1-in-12 chance per sanctum per second, so a chime comes on average every 12
        // seconds.
        if (rnd.nextInt(12) == 0) {
            lvl.playSound(null, s.altar(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.AMBIENT, 0.22f, 1.3f);
        }
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        MGCommand.register(event.getDispatcher());
    }

    /** Order matters here: the auto-revive ward cancels the player's death BEFORE kill
     *  credit (no devotion is gained from a death that never happened). */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // When a player's death is not cancelled, creditEntityKills still runs after the
        // player-kill path. A player victim can therefore also pay out through entity currencies
        // whose matches() accepts players.
        if (event.getEntity() instanceof ServerPlayer victim && onPlayerDeath(event, victim)) return;
        creditEntityKills(event);
    }

    /** Auto-revive ward (first) then player-kill crediting (second), for a player death.
     *  @return true if the death was cancelled. */
    private static boolean onPlayerDeath(LivingDeathEvent event, ServerPlayer victim) {
        MinecraftServer server = victim.getServer();
        // Without a server there is nothing to read. Returning false leaves the death uncancelled.
        if (server == null) return false;
        // Kneeling stops on every death, including one the ward then cancels.
        com.valrivex.mortalsgods.worship.KneelManager.stop(victim);

        WorshipManager mgr = WorshipManager.get(server);
        WorshipData vData = mgr.data(victim.getUUID());
        // Both conditions are needed: a stored charge and an active AUTO_REVIVE boon. A charge is
        // spent only when both hold.
        if (vData.reviveCharges > 0
                && BoonEngine.activeValue(victim, vData, BoonType.AUTO_REVIVE) > 0) {
            vData.reviveCharges--;
            // Cancelling the event stops the death. Health was at or below zero, so it is set back
            // to 1.
            event.setCanceled(true);
            victim.setHealth(1f);
            // Every effect is cleared first, beneficial ones too. The player is then left with
            // Regeneration II for 45 s (900 ticks; amplifier 1 is level II), Absorption II for 5 s
            // and Fire Resistance for 40 s.
            victim.removeAllEffects();
            victim.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 20 * 45, 1));
            victim.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 20 * 5, 1));
            victim.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 20 * 40, 0));
            victim.level().broadcastEntityEvent(victim, (byte) 35);
            mgr.setDirty();
            return true;
        }

        // Player kills: each kill-driven god of the killer either steals a share of the
        // victim's devotion (favor theft) or pays out through a player-targeting kill currency.
        Entity attacker = event.getSource().getEntity();
        // Self-kills earn nothing here.
        if (attacker instanceof ServerPlayer killer && killer != victim) {
            WorshipData kData = mgr.data(killer.getUUID());
            com.valrivex.mortalsgods.pantheon.Pantheon pan =
                    com.valrivex.mortalsgods.pantheon.PantheonManager.get();
            long now = killer.serverLevel().getGameTime();
            boolean warGain = false;
            for (com.valrivex.mortalsgods.pantheon.GroupDef g : pan.groups()) {
                // Only demigod groups, and groups where some god has a kill currency, are
                // considered.
                if (!isKillDriven(g)) continue;
                String kGod = kData.choice(g.id());
                if (kGod == null) continue;
                com.valrivex.mortalsgods.pantheon.GodDef killerGod = g.god(kGod);
                if (killerGod == null || !WorshipService.allows(killer, pan, g, killerGod)) continue;
                com.valrivex.mortalsgods.pantheon.Boon theft = findBoon(killerGod,
                        BoonType.FAVOR_THEFT);
                String vGod = vData.choice(g.id());
                // A god with FAVOR_THEFT never falls through to kill currencies in this group,
                // even when nothing is stolen.
                if (theft != null) {
                    // Theft: if the victim follows a different god of this group, move a
                    // fraction (scaled by the killer's devotion) of their favor to the killer.
                    if (vGod == null || vGod.equals(kGod)) continue;
                    // Example: fraction 0.1 and victim devotion 40 gives stolen 4. The victim
                    // drops to 36 and the killer gains 4.
                    double fraction = theft.valueAt(kData.devotion(kGod));
                    double stolen = vData.devotion(vGod) * fraction;
                    // Nothing is stolen when the victim's devotion or the fraction is zero.
                    // lastKill is then left untouched.
                    if (stolen <= 0) continue;
                    // Writes the map directly. Exactly `stolen` is removed from the victim's god.
                    vData.devotion.put(vGod, vData.devotion(vGod) - stolen);
                    kData.addDevotion(kGod, stolen);
                    kData.lastKill.put(kGod, now);
                    warGain = true;
                    continue;
                }
                // Non-theft kill currency: the first player-targeting currency whose target
                // matches the victim pays out, if recordKill accepts this victim.
                for (com.valrivex.mortalsgods.pantheon.Currency c : killerGod.killCurrencies()) {
                    // Entity-hunting currencies are skipped here. creditEntityKills handles entity
                    // matches.
                    if (c.huntsEntities()) continue;
                    if (!targetMatches(c, pan, g, kGod, vData)) continue;
                    // When recordKill refuses this victim, nothing is paid, and the break below
                    // still ends the search for this group.
                    if (kData.recordKill(kGod, victim.getUUID())) {
                        kData.addDevotion(kGod, c.favorMultiplier);
                        kData.lastKill.put(kGod, now);
                        warGain = true;
                    }
                    break; // one currency per group fires per kill
                }
            }
            // At most one horn per kill, however many groups paid out.
            if (warGain) {
                killer.serverLevel().playSound(null, killer.getX(), killer.getY(), killer.getZ(),
                        SoundEvents.RAID_HORN, SoundSource.PLAYERS, 0.8f, 1.0f);
            }
            mgr.setDirty();
        }
        return false;
    }

    /** Does this kill currency's target match the kill victim {@code vData}? A null target
     *  means rival followers. */
    private static boolean targetMatches(com.valrivex.mortalsgods.pantheon.Currency c,
                                         com.valrivex.mortalsgods.pantheon.Pantheon pan,
                                         com.valrivex.mortalsgods.pantheon.GroupDef g,
                                         String killerGod,
                                         WorshipData vData) {
        // A null target is read as rival_followers.
        String target = c.target == null ? "rival_followers" : c.target;
        String vGod = vData.choice(g.id());
        // Rival followers, and any unknown target, match a victim who follows a different
        // god of the same group; known targets are matched against the victim's choices below.
        if (target.equals("rival_followers") || !com.valrivex.mortalsgods.pantheon.Currency.isKnownTarget(target)) {
            return vGod != null && !vGod.equals(killerGod);
        }
        return switch (target) {
            case "any_player" -> true;
            case "non_believers" -> {
                // Non-believers are victims with no choice in any group.
                for (com.valrivex.mortalsgods.pantheon.GroupDef other : pan.groups()) if (vData.choice(other.id()) != null) yield false;
                yield true;
            }
            default -> {
                if (target.startsWith("god:")) {
                    // "god:" is 4 characters, so "god:x" wants god "x". It matches only if the
                    // victim chose x in the group that owns x.
                    String want = target.substring(4);
                    com.valrivex.mortalsgods.pantheon.GroupDef owner = pan.groupOf(want);
                    yield owner != null && want.equals(vData.choice(owner.id()));
                }
                if (target.startsWith("group:")) {
                    String want = target.substring(6);
                    // "group:" is 6 characters. Any choice in that group matches.
                    yield vData.choice(want) != null;
                }
                if (target.startsWith("tab:")) {
                    // Matches if the victim has a choice in any group shown on that tab.
                    String want = target.substring(4);
                    for (com.valrivex.mortalsgods.pantheon.GroupDef other : pan.groups()) {
                        if (other.tab().equals(want) && vData.choice(other.id()) != null) {
                            yield true;
                        }
                    }
                    yield false;
                }
                // A known target with no case here matches nothing.
                yield false;
            }
        };
    }

    /** A worshipper kills some entity: credit each of the killer's allowed gods'
     *  matching kill currencies. */
    private static void creditEntityKills(LivingDeathEvent event) {
        Entity attacker = event.getSource().getEntity();
        // Self-kills and non-player killers credit nothing.
        if (!(attacker instanceof ServerPlayer killer) || killer == event.getEntity()) return;
        MinecraftServer server = killer.getServer();
        if (server == null) return;
        WorshipManager mgr = WorshipManager.get(server);
        WorshipData kData = mgr.data(killer.getUUID());
        com.valrivex.mortalsgods.pantheon.Pantheon pan = com.valrivex.mortalsgods.pantheon.PantheonManager.get();
        long now = killer.serverLevel().getGameTime();
        boolean gain = false;
        for (com.valrivex.mortalsgods.pantheon.GroupDef g : pan.groups()) {
            String gid = kData.choice(g.id());
            if (gid == null) continue;
            com.valrivex.mortalsgods.pantheon.GodDef god = g.god(gid);
            if (god == null || !WorshipService.allows(killer, pan, g, god)) continue;
            for (com.valrivex.mortalsgods.pantheon.Currency c : god.killCurrencies()) {
                // Only the first matching currency pays. The order of killCurrencies() decides
                // which one.
                if (!c.matches(event.getEntity())) continue;
                // favorMultiplier is added as a flat devotion amount per kill.
                kData.addDevotion(gid, c.favorMultiplier);
                kData.lastKill.put(gid, now);
                gain = true;
                break; // one currency per group per kill (mirrors the rival path)
            }
        }
        if (gain) mgr.setDirty();
    }

    private static boolean isKillDriven(com.valrivex.mortalsgods.pantheon.GroupDef g) {
        // Demigod groups are kill-driven even when none of their gods has a kill currency.
        if (g.demigod()) return true;
        for (com.valrivex.mortalsgods.pantheon.GodDef god : g.gods()) {
            if (god.hasKillCurrency()) return true;
        }
        return false;
    }

    private static com.valrivex.mortalsgods.pantheon.Boon findBoon(
            com.valrivex.mortalsgods.pantheon.GodDef g, BoonType type) {
        // The first boon of the requested type wins. Null means the god has none.
        for (com.valrivex.mortalsgods.pantheon.Boon b : g.boons()) if (b.type() == type) return b;
        return null;
    }

    /** Durability boon: widen the crafted item's max damage. */
    @SubscribeEvent
    public static void onCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        ItemStack stack = event.getCrafting();
        if (!stack.isDamageableItem()) return;
        WorshipManager mgr = WorshipManager.get(sp.getServer());
        double val = BoonEngine.activeValue(sp, mgr.data(sp.getUUID()), BoonType.DURABILITY);
        if (val <= 0) return;
        int base = stack.getMaxDamage();
        // val is a fraction. Example: base 250 with val 0.2 gives round(300) = 300. The check
        // below writes only when the value actually grows.
        int boosted = (int) Math.round(base * (1 + val));
        // Only this crafted stack gets the new MAX_DAMAGE component.
        if (boosted > base) stack.set(net.minecraft.core.component.DataComponents.MAX_DAMAGE, boosted);
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            // Sync kneel state to the joining player.
            com.valrivex.mortalsgods.worship.KneelManager.syncTo(sp);
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // These run for any logging-out player entity, before the ServerPlayer check.
        BoonEngine.forget(event.getEntity().getUUID());
        com.valrivex.mortalsgods.net.Network.forgetWatcher(event.getEntity().getUUID());
        if (event.getEntity() instanceof ServerPlayer sp) {
            com.valrivex.mortalsgods.worship.KneelManager.stop(sp);
        }
    }
}
