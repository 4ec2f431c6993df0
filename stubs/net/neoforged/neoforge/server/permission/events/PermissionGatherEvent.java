// Stand-in for NeoForge 21.1 (not shipped with the mod): Nodes is posted at server start to gather permission nodes.
package net.neoforged.neoforge.server.permission.events;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;

public abstract class PermissionGatherEvent extends Event {
    public static class Nodes extends PermissionGatherEvent {
        private final List<PermissionNode<?>> nodes = new ArrayList<>();

        public Collection<PermissionNode<?>> getNodes() {
            return Collections.unmodifiableList(nodes);
        }

        public void addNodes(PermissionNode<?>... newNodes) {
            Collections.addAll(nodes, newNodes);
        }
    }
}
