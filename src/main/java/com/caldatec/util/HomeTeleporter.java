package com.caldatec.util;

import com.caldatec.data.Home;

import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Moves a player to a home, in the home's own dimension and with its rotation.
 */
public final class HomeTeleporter {

    private HomeTeleporter() {
    }

    /** @return false, without moving the player, when the server has no level for the home's dimension. */
    public static boolean teleport(ServerPlayer player, Home home) {
        MinecraftServer server = player.getServer();
        ServerLevel level = server == null ? null : server.getLevel(home.dimension());
        if (level == null) {
            return false;
        }
        player.teleportTo(level, home.x(), home.y(), home.z(), Set.of(), home.yaw(), home.pitch());
        return true;
    }
}
