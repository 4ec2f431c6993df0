// Stand-in for NeoForge 21.1's FML (not shipped with the mod): a loaded mod, its id and its mod bus.
package net.neoforged.fml;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;

    public ModContainer(String modId, IEventBus eventBus) {
        this.modId = modId;
        this.eventBus = eventBus;
    }

    public String getModId() {
        return modId;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    /** The file is named after the mod and the type, as in caldatec-server.toml. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        ModConfig.register(new ModConfig(type, spec, modId + "-" + type.name().toLowerCase(java.util.Locale.ROOT) + ".toml"));
    }
}
