// Stand-in for NeoForge 21.1 (not shipped with the mod): the kind of value a permission node answers.
package net.neoforged.neoforge.server.permission.nodes;

public final class PermissionType<T> {
    private final Class<T> typeToken;

    PermissionType(Class<T> typeToken) {
        this.typeToken = typeToken;
    }

    public Class<T> typeToken() {
        return typeToken;
    }
}
