// Stand-in for Forge 47's ModConfig (not the real Forge): one registered config spec and its TOML file.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import net.minecraftforge.common.ForgeConfigSpec;

import java.nio.file.Path;

public class ModConfig {
    private final Type type;
    private final ForgeConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.fileName = modId + "-" + type.name().toLowerCase() + ".toml";
    }

    public Type getType() {
        return type;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public String getFileName() {
        return fileName;
    }

    // Reads (or creates) the file in the given folder and hands it to the spec.
    public void load(Path folder) {
        CommentedFileConfig file = CommentedFileConfig.builder(folder.resolve(fileName)).sync().preserveInsertionOrder().build();
        file.load();
        spec.acceptConfig(file);
        file.save();
    }

    public enum Type {
        COMMON,
        CLIENT,
        SERVER
    }
}
