/*
 * Checks the player commands for creating, listing, renaming, choosing a default and deleting
 * homes. The commands are typed as players through TestServer, and the tests read both the chat
 * output and the stored data through HomeStorage. Reusing a name goes through a confirmation step.
 * TestServer.confirmCommand pulls the clickable command from the output, and the same player then
 * types it.
 */
package com.caldatec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldatec.data.Home;
import com.caldatec.data.HomeStorage;
import com.caldatec.data.PlayerHomeData;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HomesTest {

    @TempDir
    Path world;

    /**
     * Reads a player's stored homes by offline UUID; only valid while a TestServer is running.
     */
    private static PlayerHomeData homes(String name) {
        return HomeStorage.get(TestServer.uuid(name));
    }

    @Test
    void sethomeSavesTheFirstAsDefaultAndOverwritesThroughTheConfirmationKeepingShares() throws Exception {
        try (TestServer s = new TestServer(world, "")) {
            // Players join at 0.5 64 0.5, so base and mine are both stored there before Alice
            // moves away.
            s.run("join Alice", "join Bob", "Alice /sethome base", "Alice /sethome mine", "Alice /home share base Bob",
                    "move Alice 10 70 -20");
            // Reusing a name does not overwrite at once; it prints a clickable confirm command.
            String asked = s.run("Alice /sethome base");
            assertTrue(asked.contains("[Alice] Un home nomme 'base' existe deja. [Confirmer l'ecrasement] <click: /caldatec confirm "));
            // Until the confirmation runs, base keeps its old x of 0.5.
            assertEquals(0.5, homes("Alice").get("base").orElseThrow().x());
            assertTrue(s.run("Alice " + TestServer.confirmCommand(asked)).contains("Home 'base' ecrase avec la nouvelle position."));
            Home base = homes("Alice").get("base").orElseThrow();
            // After confirming, x is the moved-to 10, and neither the share with Bob nor the
            // default flag is lost by the overwrite.
            assertEquals(10, base.x());
            assertTrue(base.isSharedWith(TestServer.uuid("Bob")));
            assertEquals("base", homes("Alice").getDefault().orElseThrow().name());
        }
    }

    @Test
    void sethomeIsRefusedPastThePerDimensionAndGlobalLimitsButMayOverwrite() throws Exception {
        // Global cap of 3 homes, and at most one home in the nether.
        String config = "[general]\nmaxHomes = 3\n[perDimensionLimits]\nperDimensionLimitsEnabled = true\n"
                + "perDimensionLimits = [\"minecraft:the_nether:1\"]\n";
        try (TestServer s = new TestServer(world, config)) {
            s.run("join Alice", "move Alice 5 40 5 minecraft:the_nether", "Alice /sethome hell");
            // The second nether home trips the per-dimension limit of 1 well before the global
            // cap.
            assertTrue(s.run("Alice /sethome hell2").contains("Limite de homes atteinte pour cette dimension (1 max)."));
            s.run("move Alice 0 64 0", "Alice /sethome a", "Alice /sethome b");
            // hell, a and b make 3, so a fourth name is refused by the global cap.
            assertTrue(s.run("Alice /sethome c").contains("Vous avez atteint la limite de 3 homes."));
            // Reusing an existing name is not a new home, so it passes the cap and reaches the
            // overwrite prompt.
            assertTrue(s.run("Alice /sethome a").contains("existe deja"));
            s.run("move Alice 5 40 5 minecraft:the_nether");
            // Overwriting a from the nether would move it there and make two nether homes, so the
            // dimension limit still refuses it.
            assertTrue(s.run("Alice /sethome a").contains("Limite de homes atteinte pour cette dimension (1 max)."));
            // hell already counts toward the nether, so overwriting it from there is allowed.
            assertTrue(s.run("Alice /sethome hell").contains("existe deja"));
            assertEquals(3, homes("Alice").size());
        }
    }

    @Test
    void listhomeListsTheHomesOrTellsHowToCreateOne() throws Exception {
        try (TestServer s = new TestServer(world, "")) {
            assertTrue(s.run("join Alice", "Alice /listhome")
                    .contains("[Alice] Vous n'avez aucun home. Utilisez /sethome <nom> pour en creer un."));
            s.run("Alice /sethome base", "move Alice -3.5 70 12 minecraft:the_end", "Alice /sethome end");
            // formatHomeLine floors each coordinate: spawn x 0.5 shows as 0, and -3.5 shows as -4,
            // not the -3 a plain cast would give.
            assertTrue(s.run("Alice /listhome").contains("[Alice] Vos homes (2) :\n[Alice]  - base : minecraft:overworld (0, 64, 0)\n"
                    + "[Alice]  - end : minecraft:the_end (-4, 70, 12)\n"));
        }
    }

    @Test
    void renameIsRefusedForTheSameNameAndOverwritesThroughTheConfirmationWithTheDefault() throws Exception {
        try (TestServer s = new TestServer(world, "")) {
            s.run("join Alice", "Alice /sethome base", "Alice /sethome mine");
            // Names compare without case, so BASE counts as the same name as base.
            assertTrue(s.run("Alice /home rename base BASE").contains("Le nouveau nom doit etre different de l'ancien."));
            assertTrue(s.run("Alice /home rename base camp").contains("Home 'base' renomme en 'camp'."));
            // The default, first given to base, follows the home to its new name.
            assertEquals("camp", homes("Alice").getDefault().orElseThrow().name());
            String asked = s.run("Alice /home rename camp mine");
            assertTrue(asked.contains("Un home nomme 'mine' existe deja."));
            // The confirmed rename replaces the old mine, leaving one home that keeps the renamed
            // home's default status.
            assertTrue(s.run("Alice " + TestServer.confirmCommand(asked)).contains("(ancien home 'mine' ecrase)"));
            assertEquals("[mine]", homes("Alice").names().toString());
            assertEquals("mine", homes("Alice").getDefault().orElseThrow().name());
        }
    }

    @Test
    void setdefaultChangesTheDefaultHome() throws Exception {
        try (TestServer s = new TestServer(world, "")) {
            s.run("join Alice", "Alice /sethome a", "Alice /sethome b");
            assertTrue(s.run("Alice /home setdefault b").contains("'b' est maintenant votre home par defaut."));
            assertEquals("b", homes("Alice").getDefault().orElseThrow().name());
            // With two homes, the unknown-name reply lists them.
            assertTrue(s.run("Alice /home setdefault zzz").contains("Aucun home nomme 'zzz'. Vos homes : a, b."));
        }
    }

    @Test
    void delhomeDeletesAndTheDefaultPassesToTheOldestRemainingHome() throws Exception {
        try (TestServer s = new TestServer(world, "")) {
            s.run("join Alice", "Alice /sethome a", "Alice /sethome b", "Alice /sethome c");
            // Deleting by A removes a, again ignoring case, and the reply echoes the name as
            // typed.
            assertTrue(s.run("Alice /delhome A").contains("Home 'A' supprime."));
            // a was the default, so the default passes to b, the oldest home left.
            assertEquals("b", homes("Alice").getDefault().orElseThrow().name());
            assertTrue(s.run("Alice /delhome zzz").contains("Aucun home nomme 'zzz'. Vos homes : b, c."));
        }
    }
}
