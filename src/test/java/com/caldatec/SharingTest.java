/*
 * Checks sharing a home with another player, reaching a shared home through the owner:name form,
 * and the one-time confirmation used for overwrites. Homes persist in the temporary world between
 * the two servers of a test. A later server therefore still knows homes made by an earlier one.
 */
package com.caldatec;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SharingTest {

    @TempDir
    Path world;

    @Test
    void shareAndUnshareAreRefusedTwiceForSelectorsOfSeveralAndWhenSharingIsOff() throws Exception {
        try (TestServer s = new TestServer(world, "")) {
            s.run("join Alice", "join Bob", "join Carol", "Alice /sethome base");
            assertTrue(s.run("Alice /home share base Bob")
                    .contains("[Alice] Home 'base' partage avec Bob. Il peut y acceder via /home Alice:base."));
            // Sharing or unsharing the same pair a second time is refused rather than silently
            // accepted.
            assertTrue(s.run("Alice /home share base Bob").contains("Ce home est deja partage avec Bob."));
            assertTrue(s.run("Alice /home unshare base Bob").contains("Home 'base' n'est plus partage avec Bob."));
            assertTrue(s.run("Alice /home unshare base Bob").contains("Ce home n'est pas partage avec Bob."));
            // @a matches all three joined players, while share needs exactly one.
            assertTrue(s.run("Alice /home share base @a").contains("Merci de cibler exactement un joueur."));
            // An unknown name fails in target resolution with the selector's own not-found error.
            assertTrue(s.run("Alice /home share base Nobody").contains("That player does not exist"));
        }
        // With sharing turned off, the base home saved by the first server still exists but cannot
        // be shared.
        try (TestServer s = new TestServer(world, "[homeSharing]\nhomeSharingEnabled = false\n")) {
            assertTrue(s.run("join Alice", "Alice /home share base Bob")
                    .contains("Le partage de homes est desactive sur ce serveur."));
        }
    }

    @Test
    void ownerColonNameTeleportsToASharedHomeOnlyAndFindsOfflineOwners() throws Exception {
        try (TestServer s = new TestServer(world, TestServer.NO_WARMUP)) {
            // Alice logs out before Bob uses her home, so the owner has to be found while offline.
            s.run("join Alice", "join Bob", "move Alice 20 70 20", "Alice /sethome base", "Alice /sethome mine",
                    "Alice /home share base Bob", "leave Alice");
            // The owner name is matched without case.
            assertTrue(s.run("Bob /home alice:base").contains("[Bob] Teleportation vers 'base'."));
            assertTrue(s.run("info Bob").contains("Bob: minecraft:overworld 20.0 70.0 20.0"));
            // Only shared homes are open to others, and mine was never shared.
            assertTrue(s.run("Bob /home Alice:mine").contains("Ce home ne vous a pas ete partage."));
            assertTrue(s.run("Bob /home Alice:nope").contains("Alice n'a pas de home nomme 'nope'."));
            assertTrue(s.run("Bob /home Zed:base").contains("Joueur 'Zed' introuvable."));
            // The owner may use the owner:name form for her own unshared home.
            assertTrue(s.run("join Alice", "move Alice 0 64 0", "Alice /home Alice:mine").contains("[Alice] Teleportation vers 'mine'."));
        }
    }

    @Test
    void confirmRunsOnceForItsOwnPlayerWithinThirtySeconds() throws Exception {
        try (TestServer s = new TestServer(world, "")) {
            s.run("join Alice", "join Bob", "Alice /sethome base", "move Alice 9 9 9");
            String confirm = TestServer.confirmCommand(s.run("Alice /sethome base"));
            String expired = "Cette confirmation a expire ou n'est plus valide.";
            // Another player typing the token gets the same expiry message, so a token belongs to
            // the player it was issued to.
            assertTrue(s.run("Bob " + confirm).contains("[Bob] " + expired));
            assertTrue(s.run("Alice " + confirm).contains("ecrase avec la nouvelle position"));
            // A token works once.
            assertTrue(s.run("Alice " + confirm).contains("[Alice] " + expired));
            String late = TestServer.confirmCommand(s.run("move Alice 1 1 1", "Alice /sethome base"));
            // Waits just past 30 s of wall-clock time with no ticks in between, so the test
            // expects expiry by elapsed time rather than by ticks.
            Thread.sleep(30_050);
            assertTrue(s.run("Alice " + late).contains(expired));
            // The expired overwrite left base where it was, at 9, 9, 9.
            assertFalse(s.run("Alice /listhome").contains("(1, 1, 1)"));
        }
    }
}
