// Stand-in for NeoForge's ModConfigSpec (values in memory, no file IO) (Minecraft 1.21.1 / NeoForge 21.1): not the real code.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private ModConfigSpec() {}

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private String comment = "";

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            // A comment given before push is dropped here, while NeoForge keeps it as that
            // section's comment.
            comment = "";
            return this;
        }

        public Builder pop() {
            if (path.isEmpty()) throw new IllegalArgumentException("pop() without push()");
            path.remove(path.size() - 1);
            return this;
        }

        private <T, V extends ConfigValue<T>> V add(V value, String name, T def, Range<?> range) {
            List<String> p = new ArrayList<>(path);
            p.add(name);
            value.path = List.copyOf(p);
            value.spec = new ValueSpec(comment, def, range);
            comment = "";
            return value;
        }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(), name, def, null);
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(), name, def, new Range<>(min, max));
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(), name, def, new Range<>(min, max));
        }

        /**
         * Ignores the element factory and validator, whereas NeoForge checks each list element
         * with the validator.
         */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> def, Supplier<T> newElement, Predicate<Object> elementValidator) {
            return add(new ConfigValue<List<? extends T>>(), name, def, null);
        }

        public ModConfigSpec build() {
            if (!path.isEmpty()) throw new IllegalStateException("Missing pop() for " + path);
            return new ModConfigSpec();
        }
    }

    public static class Range<V extends Comparable<? super V>> {
        private final V min, max;

        Range(V min, V max) { this.min = min; this.max = max; }

        public V getMin() { return min; }

        public V getMax() { return max; }
    }

    public static class ValueSpec {
        private final String comment;
        private final Object def;
        private final Range<?> range;

        ValueSpec(String comment, Object def, Range<?> range) {
            this.comment = comment;
            this.def = def;
            this.range = range;
        }

        public String getComment() { return comment; }

        public Object getDefault() { return def; }

        @SuppressWarnings("unchecked")
        public <V extends Comparable<? super V>> Range<V> getRange() { return (Range<V>) range; }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        List<String> path;
        ValueSpec spec;
        private T value;
        private boolean set;

        ConfigValue() {}

        public List<String> getPath() { return path; }

        public ValueSpec getSpec() { return spec; }

        @SuppressWarnings("unchecked")
        public T getDefault() { return (T) spec.getDefault(); }

        @Override
        public T get() { return set ? value : getDefault(); }

        public void set(T value) {
            this.value = value;
            this.set = true;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {}

    public static class IntValue extends ConfigValue<Integer> {}

    public static class DoubleValue extends ConfigValue<Double> {}
}
