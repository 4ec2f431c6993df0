// Stand-in for the Minecraft 1.21.1 dedicated server console (not shipped with the mod): loads the mod, starts a
// server on a world folder (default "world", or the first argument), then runs 20 ticks a second and, between
// ticks on the same thread, one line at a time from standard input (see the README for the lines).
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public final class Main {
    private static final String END_OF_INPUT = "\u0000end";
    private static final long TICK_NANOS = TimeUnit.MILLISECONDS.toNanos(50);

    private final MinecraftServer server;

    public Main(MinecraftServer server) {
        this.server = server;
    }

    public static void main(String[] args) throws InterruptedException {
        // The server's log goes to the console at INFO, whatever level the launching Maven set for itself.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        ModLoader.loadMods();
        MinecraftServer server = new MinecraftServer(Path.of(args.length > 0 ? args[0] : "world"));
        server.start();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add(END_OF_INPUT);
        }, "console");
        reader.setDaemon(true);
        reader.start();
        Main console = new Main(server);
        long nextTick = System.nanoTime();
        boolean running = true;
        while (running) {
            server.tickServer(() -> true);
            nextTick += TICK_NANOS;
            String line = lines.poll(Math.max(0, nextTick - System.nanoTime()), TimeUnit.NANOSECONDS);
            if (line != null) {
                running = !line.equals(END_OF_INPUT) && console.handle(line);
                LockSupport.parkNanos(nextTick - System.nanoTime());
            }
        }
        server.stop();
    }

    /** Runs one console line; false once the server is to stop. */
    public boolean handle(String line) {
        if (line.startsWith("/")) {
            server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line);
            return true;
        }
        String[] words = line.trim().split(" +");
        if (words[0].equals("stop")) {
            return false;
        }
        if (words.length < 2) {
            System.out.println("Unknown console line: " + line);
            return true;
        }
        if (words[0].equals("join")) {
            server.getPlayerList().placeNewPlayer(new ServerPlayer(server, server.overworld(),
                    new GameProfile(offlinePlayerId(words[1]), words[1])));
            return true;
        }
        boolean command = words[1].startsWith("/");
        ServerPlayer player = server.getPlayerList().getPlayerByName(command ? words[0] : words[1]);
        if (player == null) {
            System.out.println("That player is not online: " + line);
        } else if (command) {
            server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line.substring(line.indexOf('/')));
        } else {
            handlePlayerLine(player, words, line);
        }
        return true;
    }

    /** The id of a player who joins under this name, as an offline-mode server gives it. */
    public static UUID offlinePlayerId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private void handlePlayerLine(ServerPlayer player, String[] words, String line) {
        switch (words[0]) {
            case "leave" -> server.getPlayerList().remove(player);
            case "op" -> {
                server.getPlayerList().op(player.getGameProfile());
                System.out.println("Made " + words[1] + " a server operator");
            }
            case "move" -> {
                ResourceLocation id = ResourceLocation.parse(words.length > 5 ? words[5] : "minecraft:overworld");
                ServerLevel level = server.getLevel(ResourceKey.create(Registries.DIMENSION, id));
                if (level == null) {
                    System.out.println("Unknown dimension: " + id);
                    return;
                }
                player.teleportTo(level, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                        Double.parseDouble(words[4]), Set.of(), player.getYRot(), player.getXRot());
            }
            case "hurt" -> NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(player));
            case "die" -> {
                System.out.println(words[1] + " died");
                if (!NeoForge.EVENT_BUS.post(new LivingDeathEvent(player)).isCanceled()) {
                    player.teleportTo(server.overworld(), 0.5, 64, 0.5, Set.of(), 0, 0);
                }
            }
            case "xp" -> player.experienceLevel = Integer.parseInt(words[2]);
            case "give" -> BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(words[2])).ifPresentOrElse(
                    item -> player.getInventory().add(new ItemStack(item, Integer.parseInt(words[3]))),
                    () -> System.out.println("Unknown item: " + words[2]));
            case "info" -> {
                StringBuilder items = new StringBuilder();
                for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
                    ItemStack stack = player.getInventory().getItem(slot);
                    items.append(stack.isEmpty() ? "" : " " + stack);
                }
                System.out.println(words[1] + ": " + player.level().dimension().location() + " " + player.position()
                        + " rotation " + player.getYRot() + " " + player.getXRot()
                        + " levels " + player.experienceLevel + " inventory:" + items);
            }
            case "tab" -> {
                String[] parts = line.split(" ", 3);
                String partial = parts.length > 2 ? parts[2] : "";
                CommandDispatcher<CommandSourceStack> dispatcher = server.getCommands().getDispatcher();
                CommandSourceStack source = player.createCommandSourceStack();
                System.out.println("Suggestions: " + String.join(", ", dispatcher.getCompletionSuggestions(
                        dispatcher.parse(partial.startsWith("/") ? partial.substring(1) : partial, source)).join().getList()));
            }
            default -> System.out.println("Unknown console line: " + line);
        }
    }
}
