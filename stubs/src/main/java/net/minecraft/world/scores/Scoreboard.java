// Stand-in for Scoreboard (Minecraft 1.21.1): not the real code.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.NumberFormat;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

public class Scoreboard {
    private final Map<String, Objective> objectivesByName = new LinkedHashMap<>();
    private final Map<String, Map<Objective, Score>> playerScores = new HashMap<>();

    public Objective getObjective(String name) { return name == null ? null : objectivesByName.get(name); }

    public Objective addObjective(String name, ObjectiveCriteria criteria, Component displayName, ObjectiveCriteria.RenderType renderType,
                                  boolean displayAutoUpdate, NumberFormat numberFormat) {
        if (objectivesByName.containsKey(name)) throw new IllegalArgumentException("An objective with the name '" + name + "' already exists!");
        Objective o = new Objective(this, name, criteria, displayName, renderType, displayAutoUpdate, numberFormat);
        objectivesByName.put(name, o);
        return o;
    }

    public ScoreAccess getOrCreatePlayerScore(ScoreHolder holder, Objective objective) {
        Score score = playerScores.computeIfAbsent(holder.getScoreboardName(), k -> new HashMap<>()).computeIfAbsent(objective, k -> new Score());
        return new ScoreAccess() {
            // Only stores the value, whereas the game's score access also tells the scoreboard the
            // score changed.
            @Override public void set(int value) { score.value(value); }
        };
    }

    public ReadOnlyScoreInfo getPlayerScoreInfo(ScoreHolder holder, Objective objective) {
        Map<Objective, Score> scores = playerScores.get(holder.getScoreboardName());
        return scores == null ? null : scores.get(objective);
    }
}
