// Stand-in for Minecraft 1.21.1 (not shipped with the mod): a count of one item.
package net.minecraft.world.item;

public final class ItemStack {
    /**
     * The empty stack holds a null item here, where Minecraft's holds air.
     */
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public boolean is(Item other) {
        return !isEmpty() && item == other;
    }

    public int getCount() {
        return count;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    @Override
    public String toString() {
        return item + " x" + count;
    }
}
