package com.caldatec.permission;

import com.caldatec.CaldaTec;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.server.permission.events.PermissionGatherEvent;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;
import net.neoforged.neoforge.server.permission.nodes.PermissionTypes;

/**
 * Mod permission nodes, integrated with {@link net.neoforged.neoforge.server.permission.PermissionAPI}.
 *
 * <p>A BOOLEAN node that defaults to "op level 2", so permission mods can grant/deny it.</p>
 */
@EventBusSubscriber(modid = CaldaTec.MODID)
public final class CaldaTecPermissions {

    /**
     * Gates the admin commands. Defaults to op level 2.
     */
    public static final PermissionNode<Boolean> ADMIN = new PermissionNode<>(
            CaldaTec.MODID,
            "admin",
            PermissionTypes.BOOLEAN,
            (player, playerId, context) -> player != null && player.hasPermissions(2));

    private CaldaTecPermissions() {
    }

    /**
     * A node only becomes known to the permission API if it is added here. Its default resolver
     * denies when no online player is given.
     */
    @SubscribeEvent
    static void onGatherNodes(PermissionGatherEvent.Nodes event) {
        event.addNodes(ADMIN);
    }
}
