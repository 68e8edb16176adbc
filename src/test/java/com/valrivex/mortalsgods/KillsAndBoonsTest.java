package com.valrivex.mortalsgods;

import static org.junit.jupiter.api.Assertions.*;

import com.valrivex.mortalsgods.worship.WorshipData;
import com.valrivex.mortalsgods.worship.WorshipManager;
import java.nio.file.Files;
import java.util.Map;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.*;
import standin.Host;

/** Kill credit, the auto-revive ward and the durability boon. */
class KillsAndBoonsTest {
    static Host host;

    @BeforeAll
    static void boot() throws Exception {
        String k = "{'type':'kill','target':'", e = "{'type':'kill','entity':'minecraft:";
        Files.writeString(TestWorld.modConfig().resolve("pantheon.json"), ("{'groups':["
                + grp("hunt", "", god("hunter", "[" + e + "zombie','favorMultiplier':2},{'type':'kill','entity':'#minecraft:skeletons','favorMultiplier':3}]", ""))
                + grp("gated", "", god("gh", e + "zombie'},'require':{'tag':'ok'}", ""))
                + grp("war", "", god("thief", k + "rival_followers'}", "{'type':'favor_theft','cap':0.5,'tau':0},") + "," + god("rival", "{'type':'kill'}", ""))
                + grp("t1", "", god("ap", k + "any_player'}", "")) + grp("t2", "", god("nb", k + "non_believers'}", ""))
                + grp("t3", "", god("rf", k + "rival_followers'}", "") + "," + god("rf2", "{'type':'xp'}", ""))
                + grp("t4", "", god("gd", k + "god:rival'}", "")) + grp("t5", "", god("gr", k + "group:war'}", ""))
                + grp("t6", "", god("tb", k + "tab:b'}", "")) + grp("bg", "b", god("bgod", "{'type':'xp'}", ""))
                + grp("life", "b", god("warden", "{'type':'xp'}", "{'type':'auto_revive','cap':2,'tau':0},{'type':'durability','cap':0.5,'tau':0},"))
                + "]}").replace(",]", "]").replace('\'', '"'));
        host = TestWorld.boot();
    }

    static String grp(String id, String tab, String gods) { return "{'id':'" + id + "','tab':'" + (tab.isEmpty() ? "a" : tab) + "','gods':[" + gods + "]},"; }
    static String god(String id, String cur, String boons) { return "{'id':'" + id + "','currency':" + cur + ",'boons':[" + boons + "{'type':'max_health','cap':1}]}"; }

    @BeforeEach void start() { host.startServer(); TestWorld.clear(); }
    @AfterEach void stop() { host.stopServer(); }

    static WorshipData data(ServerPlayer p) { return WorshipManager.get(host.server).data(p.getUUID()); }

    /** Joins a player following group=god pairs, each god at devotion 10 when {@code dev}. */
    static ServerPlayer follower(String name, boolean dev, String... vows) {
        ServerPlayer p = host.join(name, false);
        for (String v : vows) {
            String[] gv = v.split("=");
            data(p).choices.put(gv[0], gv[1]);
            if (dev) data(p).devotion.put(gv[1], 10.0);
        }
        return p;
    }

    static boolean horn() { boolean h = TestWorld.out().contains("[sound] minecraft:event.raid.horn"); TestWorld.clear(); return h; }

    @Test
    void entityHuntsPayFavorMultiplierForAllowedGodsOnly() {
        ServerPlayer k = follower("Hunter", false, "hunt=hunter", "gated=gh");
        assertTrue(host.kill(EntityType.ZOMBIE.create(k.level()), k));
        assertEquals(Map.of("hunter", 2.0), data(k).devotion);
        host.kill(EntityType.STRAY.create(k.level()), k);
        assertEquals(Map.of("hunter", 5.0), data(k).devotion);
        k.addTag("ok");
        host.kill(EntityType.ZOMBIE.create(k.level()), k);
        assertEquals(Map.of("hunter", 7.0, "gh", 1.0), data(k).devotion);
    }

    @Test
    void playerKillTargetsPayOncePerVictimAndHornSounds() {
        ServerPlayer k = follower("Slayer", false, "t1=ap", "t2=nb", "t3=rf", "t4=gd", "t5=gr", "t6=tb");
        ServerPlayer v = follower("Vic", false, "war=rival", "t3=rf2", "bg=bgod");
        host.kill(v, k);
        assertEquals(Map.of("ap", 1.0, "rf", 1.0, "gd", 1.0, "gr", 1.0, "tb", 1.0), data(k).devotion);
        assertTrue(horn());
        v.setHealth(20);
        host.kill(v, k);
        assertEquals(Map.of("ap", 1.0, "rf", 1.0, "gd", 1.0, "gr", 1.0, "tb", 1.0), data(k).devotion);
        assertFalse(horn());
        // Only a rival follower in tab a: god:, group: and tab:b do not match.
        host.kill(follower("Wes", false, "t3=rf2"), k);
        assertEquals(Map.of("ap", 2.0, "rf", 2.0, "gd", 1.0, "gr", 1.0, "tb", 1.0), data(k).devotion);
        host.kill(follower("Nob", false), k);
        assertEquals(Map.of("ap", 3.0, "nb", 1.0, "rf", 2.0, "gd", 1.0, "gr", 1.0, "tb", 1.0), data(k).devotion);
    }

    @Test
    void favorTheftMovesDevotionFromRivalFollower() {
        ServerPlayer k = follower("Thief", true, "war=thief");
        ServerPlayer v = follower("Mark", false, "war=rival");
        data(v).devotion.put("rival", 40.0);
        host.kill(v, k);
        assertEquals(20.0, data(v).devotion("rival"), 1e-9);
        assertEquals(30.0, data(k).devotion("thief"), 1e-9);
        assertTrue(horn());
        host.kill(follower("Same", true, "war=thief"), k);
        assertEquals(30.0, data(k).devotion("thief"), 1e-9);
        assertFalse(horn());
    }

    @Test
    void autoReviveSpendsOneChargeAndCreditsNoKill() {
        ServerPlayer k = follower("Reaper", false, "t1=ap");
        ServerPlayer v = follower("Saint", true, "life=warden");
        data(v).reviveCharges = 1;
        assertFalse(host.kill(v, k));
        assertEquals(1f, v.getHealth());
        assertEquals(1, v.getEffect(MobEffects.REGENERATION).getAmplifier());
        assertTrue(v.hasEffect(MobEffects.ABSORPTION) && v.hasEffect(MobEffects.FIRE_RESISTANCE));
        assertEquals(0, data(v).reviveCharges);
        assertEquals(0.0, data(k).devotion("ap"));
        assertTrue(host.kill(v, k));
        // A charge without an active boon does not save the player.
        ServerPlayer lay = follower("Lay", false, "life=warden");
        data(lay).reviveCharges = 1;
        assertTrue(host.kill(lay, k));
        assertEquals(1, data(lay).reviveCharges);
    }

    @Test
    void durabilityBoonWidensOnlyTheCraftedDamageableStack() {
        ServerPlayer smith = follower("Smith", true, "life=warden");
        assertEquals(375, host.craft(smith, new ItemStack(Items.IRON_SWORD)).getMaxDamage());
        assertEquals(250, new ItemStack(Items.IRON_SWORD).getMaxDamage());
        assertFalse(host.craft(smith, new ItemStack(Items.DIRT)).has(DataComponents.MAX_DAMAGE));
        assertEquals(250, host.craft(follower("Plain", false, "life=warden"), new ItemStack(Items.IRON_SWORD)).getMaxDamage());
    }
}
