// Stand-in for NeoForge 21.1's FML (not shipped with the mod): a loaded mod and its id.
package net.neoforged.fml;

import java.util.Locale;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }

    /** The file is named after the mod and the type, as in caldatec-server.toml. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        ModConfig.register(new ModConfig(type, spec, modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
    }
}
