// Stand-in for Minecraft 1.21.1 (not shipped with the mod): the player's own menu with its 2x2 crafting grid.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;

public class InventoryMenu extends AbstractContainerMenu {
    private final Container craftSlots = new SimpleContainer(4);

    public Container getCraftSlots() {
        return craftSlots;
    }
}
