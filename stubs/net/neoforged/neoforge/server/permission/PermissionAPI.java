// Stand-in for NeoForge 21.1's permission API (not shipped with the mod): the nodes gathered at server start,
// each answered by its default resolver.
package net.neoforged.neoforge.server.permission;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.server.permission.events.PermissionGatherEvent;
import net.neoforged.neoforge.server.permission.nodes.PermissionDynamicContext;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;

public final class PermissionAPI {
    private static final Map<String, PermissionNode<?>> NODES = new ConcurrentHashMap<>();

    private PermissionAPI() {
    }

    public static void initializePermissionAPI() {
        NODES.clear();
        NeoForge.EVENT_BUS.post(new PermissionGatherEvent.Nodes()).getNodes()
                .forEach(node -> NODES.put(node.getNodeName(), node));
    }

    public static <T> T getPermission(ServerPlayer player, PermissionNode<T> node, PermissionDynamicContext<?>... context) {
        if (NODES.get(node.getNodeName()) != node) {
            // NeoForge throws UnregisteredPermissionException here and asks its selected handler,
            // not always the default resolver as below.
            throw new IllegalStateException("Permission node " + node.getNodeName() + " was not registered");
        }
        return node.getDefaultResolver().resolve(player, player.getUUID(), context);
    }
}
