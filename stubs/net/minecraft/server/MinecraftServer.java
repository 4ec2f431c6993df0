// Stand-in for Minecraft 1.21.1 (not shipped with the mod): a server with a world folder, the three vanilla levels,
// its players and commands. No world is simulated; a tick only posts ServerTickEvent.Post.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.server.permission.PermissionAPI;

public class MinecraftServer {
    private final Path worldPath;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final GameProfileCache profileCache = new GameProfileCache();
    private final Commands commands = new Commands();

    public MinecraftServer(Path worldPath) {
        this.worldPath = worldPath;
        for (ResourceKey<Level> dimension : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            levels.put(dimension, new ServerLevel(dimension));
        }
    }

    /** Loads the server configs of the world, gathers permission nodes, registers commands, then starts. */
    public void start() {
        ModConfig.loadConfigs(ModConfig.Type.SERVER, worldPath.resolve("serverconfig"));
        PermissionAPI.initializePermissionAPI();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(this));
    }

    /** Logs every player out, then stops. */
    public void stop() {
        // Minecraft posts ServerStoppingEvent before logging players out and saves the world, but
        // this stub does neither.
        playerList.getPlayers().forEach(playerList::remove);
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }

    public void tickServer(BooleanSupplier hasTimeLeft) {
        // Minecraft posts ServerTickEvent.Pre and ticks every level, but this stub ignores
        // hasTimeLeft and only posts ServerTickEvent.Post.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public Path getWorldPath(LevelResource resource) {
        return worldPath.resolve(resource.getId()).normalize();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public GameProfileCache getProfileCache() {
        return profileCache;
    }

    public Commands getCommands() {
        return commands;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, "Server");
    }

    public void sendSystemMessage(Component message) {
        System.out.println("[Server] " + message);
    }
}
