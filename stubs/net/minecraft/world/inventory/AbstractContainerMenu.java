// Stand-in for Minecraft 1.21.1 (not shipped with the mod): an open menu; there is no client to sync.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
    public void broadcastChanges() {
    }
}
