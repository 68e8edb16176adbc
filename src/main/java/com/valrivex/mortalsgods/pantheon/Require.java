package com.valrivex.mortalsgods.pantheon;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.ReadOnlyScoreInfo;
import net.minecraft.world.scores.Scoreboard;

/**
 * A set of gates evaluated against a player. All checks must pass. Absent / empty fields are
 * ignored, so gates are opt-in.
 *
 * <p>Supported keys (all optional):
 * <ul>
 *   <li>{@code tag} / {@code allTags}: the player must have ALL of these scoreboard tags.</li>
 *   <li>{@code anyTags}: the player must have AT LEAST ONE of these tags.</li>
 *   <li>{@code noneTags}: the player must have NONE of these tags.</li>
 *   <li>{@code scores}: list of {@code {objective, min?, max?, equals?}}; reads live scoreboard values.</li>
 * </ul>
 */
public record Require(List<String> allTags, List<String> anyTags, List<String> noneTags,
                      List<Score> scores) {

    /**
     * Both bounds are inclusive, and null leaves that side open. An "equals" entry is stored as
     * min == max, so this record needs no separate equals field.
     */
    public record Score(String objective, Integer min, Integer max) {}

    public static final Require ALWAYS = new Require(List.of(), List.of(), List.of(), List.of());

    public boolean isAlways() {
        return allTags.isEmpty() && anyTags.isEmpty() && noneTags.isEmpty() && scores.isEmpty();
    }

    public boolean test(ServerPlayer player) {
        // This runs before the null check, so an empty requirement passes even for a null player.
        if (isAlways()) return true;
        if (player == null) return false;
        Set<String> tags = player.getTags();
        for (String t : allTags) if (!tags.contains(t)) return false;
        for (String t : noneTags) if (tags.contains(t)) return false;
        if (!anyTags.isEmpty()) {
            boolean any = false;
            for (String t : anyTags) if (tags.contains(t)) { any = true; break; }
            if (!any) return false;
        }
        if (!scores.isEmpty()) {
            Scoreboard sb = player.getScoreboard();
            for (Score sc : scores) {
                Objective obj = sb.getObjective(sc.objective());
                // A missing objective or an unset score reads as 0. For example, "min": 1 then
                // fails and "max": 0 passes.
                int v = 0;
                if (obj != null) {
                    ReadOnlyScoreInfo info = sb.getPlayerScoreInfo(player, obj);
                    if (info != null) v = info.value();
                }
                if (sc.min() != null && v < sc.min()) return false;
                if (sc.max() != null && v > sc.max()) return false;
            }
        }
        return true;
    }

    public static Require parse(JsonObject o) {
        if (o == null) return ALWAYS;
        List<String> all = new ArrayList<>(strings(o, "allTags"));
        // A single "tag" string is appended to the allTags list, so both keys add to the same
        // all-of check.
        if (o.has("tag") && o.get("tag").isJsonPrimitive()) all.add(o.get("tag").getAsString());
        List<String> any = strings(o, "anyTags");
        List<String> none = strings(o, "noneTags");
        List<Score> scores = new ArrayList<>();
        if (o.has("scores") && o.get("scores").isJsonArray()) {
            for (JsonElement se : o.getAsJsonArray("scores")) {
                if (!se.isJsonObject()) continue;
                JsonObject so = se.getAsJsonObject();
                // Score entries without an objective are dropped rather than failing the whole
                // parse.
                if (!so.has("objective")) continue;
                Integer min = so.has("min") ? so.get("min").getAsInt() : null;
                Integer max = so.has("max") ? so.get("max").getAsInt() : null;
                // "equals" overrides any min or max given in the same entry.
                if (so.has("equals")) { min = so.get("equals").getAsInt(); max = min; }
                scores.add(new Score(so.get("objective").getAsString(), min, max));
            }
        }
        Require r = new Require(List.copyOf(all), List.copyOf(any), List.copyOf(none), List.copyOf(scores));
        // A requirement that parses to nothing collapses to the shared ALWAYS instance.
        return r.isAlways() ? ALWAYS : r;
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) {
            JsonArray arr = o.getAsJsonArray(key);
            for (JsonElement e : arr) if (e.isJsonPrimitive()) out.add(e.getAsString());
        }
        return out;
    }
}
