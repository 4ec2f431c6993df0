// Stand-in for NeoForge 21.1 (not shipped with the mod): the kind of value a permission node answers.
package net.neoforged.neoforge.server.permission.nodes;

public final class PermissionType<T> {
    PermissionType() {
    }
}
