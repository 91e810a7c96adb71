// Stand-in for Forge 47's ForgeConfigSpec (not the real Forge): a TOML-backed spec of typed, ranged values.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public boolean isLoaded() {
        return config != null;
    }

    // Takes a freshly read file: fills missing or invalid entries with their defaults and saves when it had to correct any.
    public void acceptConfig(CommentedConfig config) {
        boolean corrected = false;
        for (ConfigValue<?> value : values) {
            Object raw = config.get(value.path);
            Object fixed = value.correct(raw);
            if (fixed != raw) {
                config.set(value.path, fixed);
                corrected = true;
            }
            if (value.comment != null) {
                config.setComment(value.path, value.comment);
            }
        }
        this.config = config;
        if (corrected) {
            save();
        }
    }

    public void save() {
        // Does nothing when no config has been accepted, unlike Forge, whose save fails a null
        // check in that case.
        if (config instanceof FileConfig file) {
            file.save();
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;
        private ForgeConfigSpec built;

        public Builder comment(String... lines) {
            this.comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            path.addAll(Arrays.asList(name.split("\\.")));
            // Drops a comment given just before push, unlike Forge, which keeps it as the comment
            // of the pushed section.
            comment = null;
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(this, name, defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            // Adds no range line to the value's comment, unlike Forge, whose file comments gain a
            // line such as Range: 1 ~ 10.
            return add(new IntValue(this, name, defaultValue, v -> v instanceof Integer i && i >= min && i <= max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(this, name, defaultValue, v -> v instanceof Double d && d >= min && d <= max));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }

        public ForgeConfigSpec build() {
            built = new ForgeConfigSpec(List.copyOf(values));
            return built;
        }
    }

    public static class ConfigValue<T> {
        private final Builder owner;
        private final List<String> path;
        private final String comment;
        private final T defaultValue;
        private final Predicate<Object> valid;

        ConfigValue(Builder owner, String name, T defaultValue, Predicate<Object> valid) {
            this.owner = owner;
            this.path = new ArrayList<>(owner.path);
            this.path.addAll(Arrays.asList(name.split("\\.")));
            this.comment = owner.comment;
            this.defaultValue = defaultValue;
            this.valid = valid;
        }

        private ForgeConfigSpec spec() {
            if (owner.built == null || owner.built.config == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            }
            return owner.built;
        }

        Object correct(Object raw) {
            Object converted = convert(raw);
            return valid.test(converted) ? converted : defaultValue;
        }

        Object convert(Object raw) {
            return raw;
        }

        public List<String> getPath() {
            return path;
        }

        @SuppressWarnings("unchecked")
        public T get() {
            return (T) convert(spec().config.get(path));
        }

        public T getDefault() {
            return defaultValue;
        }

        public void set(T value) {
            spec().config.set(path, value);
        }

        public void save() {
            spec().save();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder owner, String name, boolean defaultValue) {
            super(owner, name, defaultValue, v -> v instanceof Boolean);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder owner, String name, int defaultValue, Predicate<Object> valid) {
            super(owner, name, defaultValue, valid);
        }

        @Override
        Object convert(Object raw) {
            return raw instanceof Long l && l == l.intValue() ? Integer.valueOf(l.intValue()) : raw;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder owner, String name, double defaultValue, Predicate<Object> valid) {
            super(owner, name, defaultValue, valid);
        }

        @Override
        Object convert(Object raw) {
            return raw instanceof Number n && !(raw instanceof Double) ? Double.valueOf(n.doubleValue()) : raw;
        }
    }
}
