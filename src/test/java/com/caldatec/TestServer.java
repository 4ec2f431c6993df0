package com.caldatec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModLoader;

/**
 * Starts the stand-in server on a world folder as the console does, with the mod found and loaded by
 * the stand-in loader, runs console lines and returns what the server printed since the last call.
 */
final class TestServer implements AutoCloseable {
    /** Config that teleports at once and keeps no cooldown. */
    static final String NO_WARMUP = "[warmupCooldown]\nwarmupEnabled = false\ncooldownEnabled = false\n";

    private static final PrintStream OUT = System.out;
    private static final PrintStream ERR = System.err;

    final MinecraftServer server;
    private final Main console;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private int read;

    /** config: TOML written to caldatec-server.toml before the start; the loader adds the other keys. */
    TestServer(Path world, String config) throws IOException {
        Files.createDirectories(world.resolve("serverconfig"));
        Files.writeString(world.resolve("serverconfig/caldatec-server.toml"), config);
        PrintStream capture = new PrintStream(printed, true, StandardCharsets.UTF_8);
        System.setOut(capture);
        System.setErr(capture);
        ModLoader.loadMods();
        server = new MinecraftServer(world);
        server.start();
        console = new Main(server);
    }

    /** Each line as typed at the console, then one tick. */
    String run(String... lines) {
        for (String line : lines) {
            console.handle(line);
            server.tickServer(() -> true);
        }
        return printed();
    }

    String ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tickServer(() -> true);
        }
        return printed();
    }

    private String printed() {
        String all = printed.toString(StandardCharsets.UTF_8);
        String fresh = all.substring(read);
        read = all.length();
        return fresh;
    }

    ServerPlayer player(String name) {
        return server.getPlayerList().getPlayerByName(name);
    }

    static UUID uuid(String name) {
        return Main.offlinePlayerId(name);
    }

    /** The command of the last clickable confirmation printed. */
    static String confirmCommand(String printed) {
        Matcher m = Pattern.compile("<click: (/caldatec confirm [0-9a-f]+)>").matcher(printed);
        String command = null;
        while (m.find()) {
            command = m.group(1);
        }
        return command;
    }

    @Override
    public void close() {
        server.stop();
        System.setOut(OUT);
        System.setErr(ERR);
    }
}
