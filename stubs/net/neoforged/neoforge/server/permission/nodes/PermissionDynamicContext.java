// Stand-in for NeoForge 21.1 (not shipped with the mod): extra context of a permission query; none is used here.
package net.neoforged.neoforge.server.permission.nodes;

public final class PermissionDynamicContext<T> {
    private PermissionDynamicContext() {
    }
}
