package com.caldatec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldatec.config.CaldaTecConfig;
import com.caldatec.data.HomeStorage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModAndConfigTest {

    @TempDir
    Path world;

    @Test
    void modIsLoadedAndItsStorageBoundToTheWorldWhileTheServerRuns() throws Exception {
        try (TestServer s = new TestServer(world, "")) {
            assertEquals("caldatec", ModLoader.loadMods().get(0).getModId());
            assertTrue(s.run("join Alice", "Alice /sethome base").contains("[Alice] Home 'base' enregistre."));
            // Each player's homes are saved as a JSON file named by UUID under the world's
            // caldatec folder.
            assertTrue(Files.exists(world.resolve("caldatec/" + TestServer.uuid("Alice") + ".json")));
        }
        // Once the server is closed the storage is unbound, so any lookup throws.
        assertThrows(IllegalStateException.class, () -> HomeStorage.get(TestServer.uuid("Alice")));
    }

    @Test
    void configIsWrittenWithEveryDefaultAndAChangedValueApplies() throws Exception {
        try (TestServer s = new TestServer(world, "[general]\nmaxHomes = 1\n")) {
            // The file, written with only maxHomes, is filled in with every other key, each with
            // its comment and range.
            String toml = Files.readString(world.resolve("serverconfig/caldatec-server.toml"));
            assertTrue(toml.contains("maxHomes = 1"));
            assertTrue(toml.contains("#Duree du decompte, en secondes.\n\t#Range: 0 ~ 600\n\twarmupSeconds = 3"));
            assertTrue(toml.contains("backCooldownSeconds = 30"));
            s.run("join Alice", "Alice /sethome base");
            assertTrue(s.run("Alice /sethome mine").contains("Vous avez atteint la limite de 1 homes."));
        }
    }

    @Test
    void invalidValuesFallBackToTheirDefaults() throws Exception {
        // Each value here is invalid: maxHomes below its range, an unknown effect type and cost
        // type, and a limit entry without the dimension:count form.
        String config = "[general]\nmaxHomes = 0\n[teleportEffects]\nteleportEffectType = \"fire\"\n"
                + "[perDimensionLimits]\nperDimensionLimits = [\"minecraft:the_nether:1\", \"the_end\"]\n"
                + "[teleportCost]\nteleportCostType = \"gold\"\n";
        try (TestServer s = new TestServer(world, config)) {
            assertEquals(5, CaldaTecConfig.MAX_HOMES.get());
            assertEquals("portal", CaldaTecConfig.TELEPORT_EFFECT_TYPE.get());
            // One malformed entry empties the whole per-dimension list instead of keeping the
            // valid nether entry.
            assertEquals(List.of(), CaldaTecConfig.PER_DIMENSION_LIMITS.get());
            assertEquals("xp", CaldaTecConfig.TELEPORT_COST_TYPE.get());
            // The corrected value, not the rejected one, is what remains in the file.
            assertFalse(Files.readString(world.resolve("serverconfig/caldatec-server.toml")).contains("gold"));
        }
    }
}
