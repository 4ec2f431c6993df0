package com.caldatec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test uses its own player names: cooldowns and back locations are kept per player for the JVM's life. */
class TeleportTest {

    @TempDir
    Path world;

    @Test
    void homeTeleportsAfterTheWarmupWithEffectsCostBackLocationAndLogLine() throws Exception {
        // Cost is 2 of the default type, experience levels, and teleports are logged.
        String config = "[teleportCost]\nteleportCostEnabled = true\nteleportCostAmount = 2\n[adminLogs]\nlogTeleportsEnabled = true\n";
        try (TestServer s = new TestServer(world, config)) {
            // Hugo has 5 levels and base is set at spawn 0.5 64 0.5, then he moves away to 100 70
            // -40.
            s.run("join Hugo", "xp Hugo 5", "Hugo /sethome base", "move Hugo 100 70 -40");
            assertTrue(s.run("Hugo /home base").contains("[Hugo] Teleportation dans 3s. Ne bougez pas."));
            // The run above already ticked once, so 59 of the 60 warmup ticks pass without a
            // teleport.
            assertFalse(s.ticks(58).contains("Teleportation vers"));
            // The 60th tick completes the warmup.
            String done = s.ticks(1);
            // Particles show at the departure point one block above the feet, so y 70 becomes 71,
            // while the sound plays at the arrival point.
            assertTrue(done.contains("* particles minecraft:portal x40 at 100.0 71.0 -40.0 in minecraft:overworld"));
            assertTrue(done.contains("* sound minecraft:entity.enderman.teleport at 0.5 64.0 0.5 in minecraft:overworld"));
            assertTrue(done.contains("[Hugo] Teleportation vers 'base'."));
            assertTrue(done.contains("Teleport home: player=Hugo home='base' from=minecraft:overworld to=minecraft:overworld"));
            // 5 levels less the cost of 2 leaves 3, and the home's stored rotation is applied.
            assertTrue(s.run("info Hugo").contains("Hugo: minecraft:overworld 0.5 64.0 0.5 rotation 0.0 0.0 levels 3"));
            // /back also waits out the 60-tick warmup, then returns to the point left, 100 70 -40.
            s.run("Hugo /back");
            s.ticks(60);
            assertTrue(s.run("info Hugo").contains("Hugo: minecraft:overworld 100.0 70.0 -40.0"));
        }
    }

    @Test
    void warmupIsCancelledByMovingDamageAndDimensionChangeAndDroppedAtLogout() throws Exception {
        try (TestServer s = new TestServer(world, "")) {
            s.run("join Ines", "Ines /sethome base", "Ines /home base");
            // A second /home during a warmup is refused, not queued.
            assertTrue(s.run("Ines /home base").contains("Une teleportation est deja en cours."));
            // A move of half a block, z 0.5 to 1, is enough to cancel.
            assertTrue(s.run("move Ines 0.5 64 1").contains("Teleportation annulee : vous avez bouge."));
            s.run("Ines /home base");
            assertTrue(s.run("hurt Ines").contains("Teleportation annulee : vous avez subi des degats."));
            s.run("Ines /home base");
            // Changing dimension cancels even though the coordinates match the previous position.
            assertTrue(s.run("move Ines 0.5 64 1 minecraft:the_nether").contains("Teleportation annulee : changement de dimension."));
            // Starts a warmup, then logs out and back in before it ends.
            s.run("move Ines 0.5 64 0.5", "Ines /home base", "leave Ines", "join Ines");
            // 80 ticks is past the 60-tick warmup and nothing fires, so the pending teleport did
            // not survive the logout.
            assertFalse(s.ticks(80).contains("Teleportation"));
        }
    }

    @Test
    void gatesRefuseOtherDimensionCooldownAndUnaffordableCost() throws Exception {
        // Without a warmup, /home runs at once and starts the cooldown; cross-dimension travel is
        // off.
        String config = "[warmupCooldown]\nwarmupEnabled = false\n[crossDimensionTeleport]\ncrossDimensionTeleportEnabled = false\n";
        try (TestServer s = new TestServer(world, config)) {
            s.run("join Jade", "Jade /sethome base", "move Jade 1 2 3 minecraft:the_nether");
            assertTrue(s.run("Jade /home base").contains("Vous devez etre dans la meme dimension que ce home pour vous y teleporter."));
            s.run("move Jade 1 2 3", "Jade /home base");
            // The default cooldown is 30 s, and no time has passed since the previous teleport.
            assertTrue(s.run("Jade /home base").contains("Vous devez attendre encore 30s avant de vous teleporter a nouveau."));
        }
        // A new server with cost on at the default amount, 10 levels.
        try (TestServer s = new TestServer(world, "[teleportCost]\nteleportCostEnabled = true\n")) {
            // Kim can pay when /home starts the warmup, then drops to 9 levels before it ends.
            s.run("join Kim", "xp Kim 10", "Kim /sethome base", "Kim /home base", "xp Kim 9");
            // The cost is checked again when the warmup finishes, and the teleport is refused.
            assertTrue(s.ticks(60).contains("[Kim] Il vous faut 10 niveau(x) d'experience pour vous teleporter."));
            assertTrue(s.run("Kim /home base").contains("Il vous faut 10 niveau(x)"));
            // A refused teleport takes no levels.
            assertTrue(s.run("info Kim").contains("levels 9"));
        }
    }

    @Test
    void itemCostCountsTheCraftingGridAndAnUnknownItemMeansEnderPearls() throws Exception {
        // The item id does not exist, so ender pearls are charged, while the message still names
        // the configured id.
        String config = TestServer.NO_WARMUP + "[teleportCost]\nteleportCostEnabled = true\nteleportCostType = \"item\"\n"
                + "teleportCostAmount = 3\nteleportCostItem = \"minecraft:no_such_item\"\n";
        try (TestServer s = new TestServer(world, config)) {
            s.run("join Lea", "Lea /sethome base", "give Lea minecraft:ender_pearl 2", "give Lea minecraft:diamond 5");
            // Two pearls in the inventory fall short of 3.
            assertTrue(s.run("Lea /home base").contains("Il vous faut 3x minecraft:no_such_item pour vous teleporter."));
            // Four more pearls in slot 1 of the 2x2 crafting grid bring the total to 6.
            s.player("Lea").inventoryMenu.getCraftSlots().setItem(1, new ItemStack(Items.ENDER_PEARL, 4));
            assertTrue(s.run("Lea /home base").contains("Teleportation vers 'base'."));
            // The 3 pearls are taken as 2 from the inventory and 1 from the grid, leaving only the
            // diamonds there and 3 pearls in the grid.
            assertTrue(s.run("info Lea").endsWith("inventory: minecraft:diamond x5\n"));
            assertEquals(3, s.player("Lea").inventoryMenu.getCraftSlots().getItem(1).getCount());
        }
    }

    @Test
    void effectTypeEndRodPlaysItsOwnParticleAndNonePlaysNothing() throws Exception {
        // The effect type is matched without case, and end rod comes with its own sound.
        try (TestServer s = new TestServer(world, TestServer.NO_WARMUP + "[teleportEffects]\nteleportEffectType = \"END_ROD\"\n")) {
            String shown = s.run("join Max", "Max /sethome base", "Max /home base");
            assertTrue(shown.contains("* particles minecraft:end_rod x40"));
            assertTrue(shown.contains("* sound minecraft:block.beacon.activate"));
        }
        try (TestServer s = new TestServer(world, TestServer.NO_WARMUP + "[teleportEffects]\nteleportEffectType = \"none\"\n")) {
            // No sethome here: base was saved by the first server in the same world folder.
            String shown = s.run("join Max", "Max /home base");
            assertTrue(shown.contains("Teleportation vers 'base'."));
            // With none, no particle or sound line is printed at all.
            assertFalse(shown.contains("* "));
        }
    }

    @Test
    void unknownHomeNameGetsTheMessageForNoneOneOrTwoAndThreeOrMoreHomes() throws Exception {
        try (TestServer s = new TestServer(world, TestServer.NO_WARMUP)) {
            // With no homes, the reply tells how to create one.
            assertTrue(s.run("join Ned", "Ned /home x").contains("Aucun home nomme 'x'. Vous n'avez aucun home. "
                    + "Utilisez /sethome <nom> pour en creer un."));
            // One or two homes are listed inline.
            assertTrue(s.run("Ned /sethome a", "Ned /home x").contains("Aucun home nomme 'x'. Vos homes : a."));
            // From three homes on, the reply points to /listhome instead.
            assertTrue(s.run("Ned /sethome b", "Ned /sethome c", "Ned /home x")
                    .contains("Aucun home nomme 'x'. Utilisez /listhome pour voir vos homes."));
        }
    }

    @Test
    void homeAloneGoesToTheDefaultOrSaysThereIsNoneOrThatDefaultsAreOff() throws Exception {
        try (TestServer s = new TestServer(world, TestServer.NO_WARMUP)) {
            assertTrue(s.run("join Olga", "Olga /home").contains("Vous n'avez pas de home par defaut."));
            // The first home set becomes the default, so bare /home goes to top.
            s.run("move Olga 7 80 7", "Olga /sethome top", "move Olga 0 64 0");
            assertTrue(s.run("Olga /home").contains("Teleportation vers 'top'."));
            assertTrue(s.run("info Olga").contains("Olga: minecraft:overworld 7.0 80.0 7.0"));
        }
        try (TestServer s = new TestServer(world, TestServer.NO_WARMUP + "[defaultHome]\ndefaultHomeEnabled = false\n")) {
            // With defaults off, bare /home asks for a name.
            assertTrue(s.run("join Olga", "Olga /home").contains("Precisez un nom de home : /home <nom>."));
        }
    }

    @Test
    void backReturnsAfterDeathUnlessOffEmptyOrCoolingDown() throws Exception {
        try (TestServer s = new TestServer(world, TestServer.NO_WARMUP)) {
            assertTrue(s.run("join Paul", "Paul /back").contains("Vous n'avez nulle part ou revenir."));
            // Dying records the place of death, dimension included, as the /back target.
            s.run("move Paul 30 12 -9 minecraft:the_nether", "die Paul");
            assertTrue(s.run("Paul /back").contains("Teleportation vers votre position precedente."));
            assertTrue(s.run("info Paul").contains("Paul: minecraft:the_nether 30.0 12.0 -9.0"));
            // The back cooldown is its default 30 s.
            assertTrue(s.run("die Paul", "Paul /back").contains("Vous devez attendre encore 30s avant d'utiliser /back a nouveau."));
        }
        try (TestServer s = new TestServer(world, TestServer.NO_WARMUP + "[back]\nbackEnabled = false\n")) {
            assertTrue(s.run("join Paul", "Paul /back").contains("La commande /back est desactivee sur ce serveur."));
        }
    }

    @Test
    void homeInADimensionThatNoLongerExistsIsReported() throws Exception {
        Files.createDirectories(world.resolve("caldatec"));
        Files.writeString(world.resolve("caldatec/" + TestServer.uuid("Quinn") + ".json"),
                "{\"homes\": [{\"name\": \"gone\", \"dimension\": \"caldatec:gone\", \"x\": 1, \"y\": 2, \"z\": 3}]}");
        try (TestServer s = new TestServer(world, TestServer.NO_WARMUP)) {
            assertTrue(s.run("join Quinn", "Quinn /home gone").contains("La dimension du home 'gone' n'existe plus."));
            // The player is not moved and stays at spawn.
            assertTrue(s.run("info Quinn").contains("Quinn: minecraft:overworld 0.5 64.0 0.5"));
        }
    }
}
