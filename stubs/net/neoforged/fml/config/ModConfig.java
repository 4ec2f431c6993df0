// Stand-in for NeoForge 21.1's FML (not shipped with the mod): the registered config files, loaded by type.
package net.neoforged.fml.config;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class ModConfig {
    public enum Type {
        COMMON,
        CLIENT,
        SERVER,
        STARTUP
    }

    private static final List<ModConfig> CONFIGS = new CopyOnWriteArrayList<>();

    private final Type type;
    private final ModConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ModConfigSpec spec, String fileName) {
        this.type = type;
        this.spec = spec;
        this.fileName = fileName;
    }

    public static void register(ModConfig config) {
        CONFIGS.add(config);
    }

    /** Loads every config of that type from the folder, as a server does from world/serverconfig at start. */
    public static void loadConfigs(Type type, Path folder) {
        CONFIGS.stream().filter(config -> config.type == type).forEach(config -> config.spec.load(folder.resolve(config.fileName)));
    }
}
