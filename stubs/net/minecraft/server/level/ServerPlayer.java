// Stand-in for Minecraft 1.21.1 (not shipped with the mod): a connected player; its messages are printed as [NAME] text.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
        super(level, new Vec3(0.5, 64, 0.5), gameProfile);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public boolean hasPermissions(int level) {
        return server.getPlayerList().getPermissionLevel(getGameProfile()) >= level;
    }

    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<RelativeMovement> relative,
                              float yRot, float xRot) {
        // The relative set is ignored, so the coordinates are always absolute, whereas Minecraft
        // adds the flagged ones to the current position.
        moveTo(level, new Vec3(x, y, z), yRot, xRot);
        return true;
    }

    public void sendSystemMessage(Component message) {
        System.out.println("[" + getGameProfile().getName() + "] " + message);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, getGameProfile().getName());
    }
}
