// Stand-in for Minecraft 1.21.1 (not shipped with the mod): a player's 36 inventory slots.
package net.minecraft.world.entity.player;

import java.util.function.Predicate;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public Inventory() {
        super(36);
    }

    /** Puts the stack in the first empty slot; false when there is none. */
    public boolean add(ItemStack stack) {
        for (int slot = 0; slot < getContainerSize(); slot++) {
            if (getItem(slot).isEmpty()) {
                setItem(slot, stack);
                return true;
            }
        }
        return false;
    }

    /**
     * Counts the matching items here, then in the other container, removing up to maxCount of them;
     * a maxCount of 0 only counts.
     */
    public int clearOrCountMatchingItems(Predicate<ItemStack> predicate, int maxCount, Container other) {
        int found = 0;
        for (Container container : new Container[] {this, other}) {
            for (int slot = 0; slot < container.getContainerSize(); slot++) {
                ItemStack stack = container.getItem(slot);
                if (!predicate.test(stack)) {
                    continue;
                }
                int taken = maxCount == 0 ? stack.getCount() : Math.min(maxCount - found, stack.getCount());
                found += taken;
                if (maxCount != 0) {
                    stack.shrink(taken);
                    if (stack.isEmpty()) {
                        container.setItem(slot, ItemStack.EMPTY);
                    }
                    if (found >= maxCount) {
                        return found;
                    }
                }
            }
        }
        return found;
    }
}
