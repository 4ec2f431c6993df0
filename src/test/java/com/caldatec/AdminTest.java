/*
 * Drives the home commands through TestServer console lines and checks the printed chat. It covers
 * the /homeadmin list and tp subcommands and who may see them, and tab completion for home names
 * and subcommands. It also checks that homes, shares and the default home are read back from the
 * world folder after a restart. Each test gets a fresh temporary world. Player UUIDs come from
 * TestServer.uuid, so seeded JSON files match the players who join.
 */
package com.caldatec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldatec.data.HomeStorage;
import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.commands.CommandSourceStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AdminTest {

    @TempDir
    Path world;

    @Test
    void homeadminListsAndTeleportsForAdminsAndTheConsoleAndIsHiddenFromOthers() throws Exception {
        // Seeds Alice's home file before the server starts, named by her offline UUID; the second
        // home points at a dimension the server has no level for.
        Files.createDirectories(world.resolve("caldatec"));
        Files.writeString(world.resolve("caldatec/" + TestServer.uuid("Alice") + ".json"), "{\"homes\": ["
                + "{\"name\": \"base\", \"dimension\": \"minecraft:the_end\", \"x\": 4, \"y\": 50, \"z\": 4},"
                + "{\"name\": \"gone\", \"dimension\": \"caldatec:gone\", \"x\": 1, \"y\": 2, \"z\": 3}]}");
        try (TestServer s = new TestServer(world, "")) {
            s.run("join Alice", "join Bob", "join Carol");
            // Carol is not an operator, so the expected reply is the dispatcher's unknown-command
            // error rather than a permission message.
            assertTrue(s.run("Carol /homeadmin list Alice").contains("[Carol] Unknown or incomplete command"));
            // The count is 2 although only one line is checked, so the home in the missing
            // dimension is still counted; coordinates are floored, so 4 stays 4.
            assertTrue(s.run("/homeadmin list Alice").contains("[Server] Homes de Alice (2) :\n[Server]  - base : minecraft:the_end (4, 50, 4)"));
            assertTrue(s.run("/homeadmin list Carol").contains("[Server] Carol n'a aucun home."));
            // From the console, list works but tp needs a player source to move.
            assertTrue(s.run("/homeadmin tp Alice base").contains("[Server] A player is required to run this command here"));
            s.run("op Bob");
            assertTrue(s.run("Bob /homeadmin tp Alice base").contains("[Bob] Teleporte vers le home 'base' de Alice."));
            // Bob lands on the stored coordinates in the end dimension, with the JSON integer 4
            // read back as 4.0.
            assertTrue(s.run("info Bob").contains("Bob: minecraft:the_end 4.0 50.0 4.0"));
            assertTrue(s.run("Bob /homeadmin tp Alice nope").contains("Alice n'a pas de home nomme 'nope'."));
            // A home whose dimension has no level is reported by name instead of being used.
            assertTrue(s.run("Bob /homeadmin tp Alice gone").contains("La dimension du home 'gone' n'existe plus."));
        }
    }

    @Test
    void tabSuggestsOwnHomesAndTheTargetsHomesForAdmins() throws Exception {
        try (TestServer s = new TestServer(world, "")) {
            s.run("join Alice", "join Bob", "join Carol", "op Bob", "Alice /sethome base", "Alice /sethome bed",
                    "Alice /sethome camp");
            assertTrue(s.run("tab Alice /home b").contains("Suggestions: base, bed\n"));
            // With nothing typed after /home, the owner's home names and the subcommand literals
            // come back merged into one sorted list.
            assertTrue(s.run("tab Alice /home ").contains("Suggestions: base, bed, camp, rename, setdefault, share, unshare\n"));
            // Every subcommand that takes an existing home name suggests only the homes.
            for (String partial : new String[] {"/delhome ", "/home rename ", "/home setdefault ", "/home share ", "/home unshare "}) {
                assertTrue(s.run("tab Alice " + partial).contains("Suggestions: base, bed, camp\n"), partial);
            }
            assertTrue(s.run("tab Bob /homeadmin tp Alice c").contains("Suggestions: camp\n"));
            // A selector matching several players gives no home suggestions.
            assertTrue(s.run("tab Bob /homeadmin tp @a ").contains("Suggestions: \n"));
            // The non-operator gets no completion for the admin literal, consistent with the
            // command being hidden from him.
            assertTrue(s.run("tab Carol /homea").contains("Suggestions: \n"));
            // Completes directly against the dispatcher, with no leading slash and with the
            // server's own source, where no player is attached; no homes are suggested.
            CommandDispatcher<CommandSourceStack> dispatcher = s.server.getCommands().getDispatcher();
            assertEquals("[]", dispatcher.getCompletionSuggestions(dispatcher.parse("home b",
                    s.server.createCommandSourceStack())).join().getList().toString());
        }
    }

    @Test
    void homesSharesAndDefaultSurviveARestartAndAnUnreadableFileMeansNoHomes() throws Exception {
        try (TestServer s = new TestServer(world, "")) {
            s.run("join Alice", "join Bob", "Alice /sethome base", "Alice /sethome mine", "Alice /home setdefault mine",
                    "Alice /home share base Bob");
        }
        // Corrupts Bob's file while no server is running, so the next start has to read it.
        Files.writeString(world.resolve("caldatec/" + TestServer.uuid("Bob") + ".json"), "{not json");
        try (TestServer s = new TestServer(world, "")) {
            assertTrue(s.run("join Alice", "Alice /listhome").contains("[Alice] Vos homes (2) :\n[Alice]  - base"));
            // HomeStorage.get is queried while the second server is up, since storage is bound
            // only during a run.
            assertEquals("mine", HomeStorage.get(TestServer.uuid("Alice")).getDefault().orElseThrow().name());
            assertTrue(HomeStorage.get(TestServer.uuid("Alice")).get("base").orElseThrow().isSharedWith(TestServer.uuid("Bob")));
            String bob = s.run("join Bob", "Bob /listhome");
            // The unreadable file is logged with Bob's UUID and treated as no homes rather than
            // failing the join.
            assertTrue(bob.contains("Failed to load homes for player " + TestServer.uuid("Bob")));
            assertTrue(bob.contains("[Bob] Vous n'avez aucun home."));
        }
    }
}
