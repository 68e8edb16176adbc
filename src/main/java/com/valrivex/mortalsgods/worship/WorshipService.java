package com.valrivex.mortalsgods.worship;

import com.valrivex.mortalsgods.Config;
import com.valrivex.mortalsgods.pantheon.Boon;
import com.valrivex.mortalsgods.pantheon.BoonType;
import com.valrivex.mortalsgods.pantheon.Currency;
import com.valrivex.mortalsgods.pantheon.CurrencyMode;
import com.valrivex.mortalsgods.pantheon.GodDef;
import com.valrivex.mortalsgods.pantheon.GroupDef;
import com.valrivex.mortalsgods.pantheon.Pantheon;
import com.valrivex.mortalsgods.pantheon.PantheonManager;
import com.valrivex.mortalsgods.pantheon.TabDef;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Game logic for the Pantheon: choosing allowed gods, consuming Favor
 * Currencies for Devotion, and favor decay. Stateless static helpers; all
 * mutable state lives in {@link WorshipData}.
 */
public final class WorshipService {
    private WorshipService() {}

    public enum OfferResult { OK, COOLDOWN, INSUFFICIENT, KILL_CURRENCY, NO_GOD, BLOCKED, EXCLUSIVE_LOCKED }

    public enum ChooseResult { OK, UNCHANGED, NO_GOD, BLOCKED, EXCLUSIVE_LOCKED }

    /** Effective cooldown: per-god override, else the global config default. */
    public static long cooldownTicksFor(GodDef god) {
        // Any negative per-god value falls back to the config default, while 0 is a real override.
        return god != null && god.cooldownTicks() >= 0 ? god.cooldownTicks() : Config.worshipCooldownTicks();
    }

    /** Effective patience window: per-god override, else global default. */
    public static long graceTicksFor(GodDef god) {
        return god != null && god.graceTicks() >= 0 ? god.graceTicks() : Config.favorGraceTicks();
    }

    /** Effective decay rate: per-god override, else global default. */
    public static double decayPerPeriodFor(GodDef god) {
        return god != null && god.decayPerPeriod() >= 0 ? god.decayPerPeriod() : Config.favorDecayPerPeriod();
    }

    /**
     * The decay rate actually applied: the god's own rate, scaled by
     * {@code warDecayMultiplier} for a demigod group or a group that has a
     * kill-currency god.
     */
    public static double effectiveDecayRate(GodDef god, GroupDef group) {
        // A group counts as a kill group if any of its gods has a kill currency.
        boolean slow = group != null && (group.demigod() || isKillGroup(group));
        return decayPerPeriodFor(god) * (slow ? Config.WAR_DECAY_MULTIPLIER.get() : 1.0);
    }

    /**
     * Whether this god's Devotion can decay at all. Decay needs a positive rate;
     * a kill-only god additionally decays only when {@code killsCountAsWorship}
     * is on.
     */
    public static boolean decays(GodDef god, GroupDef group) {
        if (effectiveDecayRate(god, group) <= 0) return false;
        // A kill-only god never decays unless killsCountAsWorship is enabled.
        return god == null || !god.isKillOnly() || Config.KILLS_COUNT_AS_WORSHIP.get();
    }

    /**
     * How long until this god's Favor next decays. Measured from the god's last
     * Devotion credit (see {@link #creditTick}), or from the last decay if the
     * god has no credit yet.
     *
     * @return ticks of patience remaining (a full grace window right after a
     *         credit, counting down to 0); {@code -1} if this god never decays
     *         (see {@link #decays}).
     */
    public static long patienceTicksFor(WorshipData data, GodDef god, GroupDef group, long now) {
        if (!decays(god, group)) return -1;
        Long last = creditTick(data, god.id());
        long base = last != null ? last : data.lastDecayTick;
        // With a grace of 6000 and 1000 ticks since the base, 5000 remain. The result is clamped
        // at 0 once grace has run out.
        return Math.max(0, graceTicksFor(god) - (now - base));
    }

    /**
     * The god-specific clock decay is measured from: its last credit
     * ({@link WorshipData#lastCredit}) when {@code killsCountAsWorship=true},
     * otherwise its last offer.
     */
    private static Long creditTick(WorshipData data, String godId) {
        return Config.KILLS_COUNT_AS_WORSHIP.get()
                ? data.lastCredit(godId) : data.lastOffer.get(godId);
    }

    /** Can the player choose/switch to {@code godId} (gate + exclusive tab)? */
    public static ChooseResult canChoose(ServerPlayer player, WorshipData data, String godId) {
        Pantheon p = PantheonManager.get();
        GroupDef group = p.groupOf(godId);
        if (group == null) return ChooseResult.NO_GOD;
        GodDef god = group.god(godId);
        if (god == null) return ChooseResult.NO_GOD;
        if (!allows(player, p, group, god)) return ChooseResult.BLOCKED;
        // Exclusive tab: locked while a god is chosen in a group of another exclusive tab.
        TabDef tab = p.tab(group.tab());
        if (tab != null && tab.exclusive()) {
            for (GroupDef g2 : p.groups()) {
                // Groups in the god's own tab never cause a lock.
                if (g2.tab().equals(group.tab())) continue;
                if (data.choice(g2.id()) != null) {
                    TabDef t2 = p.tab(g2.tab());
                    // Only a choice held in another exclusive tab locks this one.
                    if (t2 != null && t2.exclusive()) return ChooseResult.EXCLUSIVE_LOCKED;
                }
            }
        }
        return ChooseResult.OK;
    }

    /**
     * Is the gate open for this god? The god's, its group's and (if any) its
     * tab's requirements must all hold.
     */
    public static boolean allows(ServerPlayer player, Pantheon p, GroupDef group, GodDef god) {
        if (group == null || god == null) return false;
        TabDef tab = p.tab(group.tab());
        return god.require().test(player)
                && group.require().test(player)
                && (tab == null || tab.require().test(player));
    }

    /** Gate check by god id (no exclusive-tab check). */
    public static boolean allows(ServerPlayer player, String godId) {
        Pantheon p = PantheonManager.get();
        GroupDef g = p.groupOf(godId);
        return g != null && allows(player, p, g, g.god(godId));
    }

    /**
     * Follow {@code godId} in its group, replacing any god previously chosen
     * there: the old god's data is cleared and auto-revive charges are reset.
     * Requires the gate.
     */
    public static ChooseResult chooseGod(ServerPlayer player, WorshipData data, String godId) {
        ChooseResult allowed = canChoose(player, data, godId);
        if (allowed != ChooseResult.OK) return allowed;
        Pantheon p = PantheonManager.get();
        GroupDef group = p.groupOf(godId); // non-null: canChoose succeeded
        String old = data.choice(group.id());
        // Re-choosing the current god leaves its Devotion and charges intact.
        if (godId.equals(old)) return ChooseResult.UNCHANGED;
        if (old != null) {
            data.clearGod(old);           // old god's favor is cleared on the switch
            data.reviveCharges = 0;  // auto-revive charges don't carry over
        }
        // The group choice is which god this path follows; the old god in this
        // group is replaced.
        data.choices.put(group.id(), godId);
        return ChooseResult.OK;
    }

    /**
     * Consume Currency at {@code tier} to pray to {@code godId}: checks the gate
     * and cooldown, pays the offerable currencies (scaled by tier), chooses the
     * god, credits Devotion ({@code mult × favorMultiplier} of what was paid) and
     * refills auto-revive charges.
     */
    public static OfferResult offer(ServerPlayer player, WorshipData data, String godId, int tier) {
        Pantheon p = PantheonManager.get();
        GodDef god = p.god(godId);
        if (god == null) return OfferResult.NO_GOD;
        List<Currency> offerable = god.offerable();
        if (offerable.isEmpty()) return OfferResult.KILL_CURRENCY; // only kill currencies
        switch (canChoose(player, data, godId)) {
            case NO_GOD -> { return OfferResult.NO_GOD; }
            case BLOCKED -> { return OfferResult.BLOCKED; }
            case EXCLUSIVE_LOCKED -> { return OfferResult.EXCLUSIVE_LOCKED; }
            default -> { }
        }
        long now = player.serverLevel().getGameTime();
        Long last = data.lastOffer.get(godId);
        // The cooldown is per god and is measured from that god's last offer, not from kill
        // credits.
        if (last != null && now - last < cooldownTicksFor(god)) return OfferResult.COOLDOWN;
        // A tier of 0 or below is paid and credited as tier 1.
        int mult = Math.max(1, tier);
        double favorMult = consume(player, god, mult);
        if (favorMult < 0) return OfferResult.INSUFFICIENT; // nothing was consumed
        // This must run before refillCharges, because a switch resets reviveCharges to 0. Its
        // result is ignored because canChoose already returned OK above.
        chooseGod(player, data, godId); // offering also chooses the god
        // Tier 3 with a combined multiplier of 2.0 credits 6.0 Devotion.
        data.addDevotion(godId, mult * favorMult);
        data.lastOffer.put(godId, now);
        // This runs after addDevotion, so charge counts reflect the new Devotion total.
        refillCharges(data, god);
        return OfferResult.OK;
    }

    /**
     * Consume one tier's payment (scaled by {@code mult}) from {@code god}'s
     * offerable currencies. {@link CurrencyMode#ANY}: pay the first currency the
     * player can afford. Otherwise pay all or nothing (checked first, so a
     * failure consumes nothing). Returns the combined {@code favorMultiplier} of
     * the paid currencies, or {@code -1} on insufficiency.
     */
    private static double consume(ServerPlayer player, GodDef god, int mult) {
        List<Currency> offerable = god.offerable();
        if (god.currencyMode() == CurrencyMode.ANY) {
            // List order decides which currency is taken when several are affordable.
            for (Currency c : offerable) {
                if (canAfford(player, c, mult)) {
                    pay(player, c, mult);
                    return c.favorMultiplier;
                }
            }
            return -1;
        }
        // Every currency is checked before any is paid, so a failure leaves the inventory
        // untouched.
        for (Currency c : offerable) if (!canAfford(player, c, mult)) return -1; // nothing consumed
        double combined = 1.0;
        for (Currency c : offerable) {
            pay(player, c, mult);
            // Multipliers combine by product. Paying currencies of 1.5 and 2.0 gives 3.0.
            combined *= c.favorMultiplier;
        }
        return combined;
    }

    /** Can the player pay {@code mult}× this currency's tier cost? */
    public static boolean canAfford(ServerPlayer player, Currency c, int mult) {
        return switch (c.type) {
            case ITEM -> countItem(player, c) >= c.amount * mult;
            // This compares whole experience levels, not experience points.
            case XP -> player.experienceLevel >= c.levels * mult;
            // Kill currencies can never be paid by an offering.
            case KILL -> false;
        };
    }

    private static void pay(ServerPlayer player, Currency c, int mult) {
        switch (c.type) {
            case ITEM -> removeItem(player, c, c.amount * mult);
            case XP -> player.giveExperienceLevels(-c.levels * mult);
            default -> { }
        }
    }

    /**
     * The inventory slots an offering can be drawn from: the main inventory
     * (hotbar and grid) and the offhand. Armor slots are not included.
     */
    private static java.util.List<ItemStack> offerSlots(ServerPlayer player) {
        // The list holds the same ItemStack objects as the inventory, so shrinking them takes
        // items from the player.
        java.util.List<ItemStack> out = new java.util.ArrayList<>(player.getInventory().items);
        out.addAll(player.getInventory().offhand);
        return out;
    }

    private static int countItem(ServerPlayer player, Currency c) {
        int n = 0;
        for (ItemStack s : offerSlots(player)) if (c.matches(s)) n += s.getCount();
        return n;
    }

    private static void removeItem(ServerPlayer player, Currency c, int amount) {
        int left = amount;
        for (ItemStack s : offerSlots(player)) {
            if (left <= 0) break;
            if (c.matches(s)) {
                int take = Math.min(left, s.getCount());
                s.shrink(take);
                left -= take;
            }
        }
    }

    private static void refillCharges(WorshipData data, GodDef god) {
        for (Boon b : god.boons()) {
            if (b.type() == BoonType.AUTO_REVIVE) {
                int charges = (int) Math.floor(b.valueAt(data.devotion(god.id())));
                // A refill never lowers existing charges. A boon value of 2.7 yields 2 charges.
                data.reviveCharges = Math.max(data.reviveCharges, charges);
            }
        }
    }

    /**
     * Lazy exponential patience decay: {@code devotion ×= (1 - rate)} per elapsed
     * {@code decayPeriodTicks}, after accounting for the grace window. Decay is
     * PER GOD, measured from that god's own last credit (see {@link #creditTick}),
     * falling back to the global {@code lastDecayTick} for a never-credited god.
     * Gods still inside their grace window are left untouched; Devotion that
     * falls below 0.01 is removed.
     */
    public static void applyDecay(WorshipData data, long now) {
        // A zero clock counts as unset. The first call only starts the clock and never decays
        // anything.
        if (data.lastDecayTick == 0) { data.lastDecayTick = now; return; }
        long period = Config.decayPeriodTicks();
        long elapsed = now - data.lastDecayTick;
        // The period must be positive; a period of 0 throws ArithmeticException here.
        long periods = elapsed / period;
        if (periods <= 0) return;
        // Only whole periods are consumed and the remainder carries over. With a period of 1200
        // and 2500 ticks elapsed, two periods apply, the clock moves by 2400, and 100 ticks wait
        // for the next call.
        data.lastDecayTick += periods * period;
        Pantheon p = PantheonManager.get();
        // The keys are copied first because entries are removed inside the loop.
        for (String godId : data.devotion.keySet().toArray(new String[0])) {
            GodDef god = p.god(godId);
            Long credit = creditTick(data, godId);
            // The fallback reads the clock after it was advanced, so for a never-credited god this
            // gap is under one period.
            long last = credit != null ? credit : data.lastDecayTick;
            // A god inside its grace window is skipped, but the shared clock has already advanced,
            // so the periods skipped now are never applied later.
            if (now - last < graceTicksFor(god)) continue; // this god still forgiving
            GroupDef g = p.groupOf(godId);
            if (!decays(god, g)) continue; // e.g. a kill-only god while kills are no worship
            double rate = effectiveDecayRate(god, g); // per-god rate, scaled for demigod/kill groups
            // All elapsed periods compound at once. At rate 0.1 over 3 periods the factor is 0.9^3
            // = 0.729, so Devotion 10 becomes 7.29.
            double factor = Math.pow(1.0 - rate, periods);
            double next = data.devotion(godId) * factor;
            if (next < 0.01) data.devotion.remove(godId);
            else data.devotion.put(godId, next);
        }
    }

    private static boolean isKillGroup(GroupDef g) {
        for (GodDef god : g.gods()) if (god.hasKillCurrency()) return true;
        return false;
    }
}
