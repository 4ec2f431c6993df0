// Stand-in for Minecraft 1.21.1 (not shipped with the mod): a few vanilla items.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item ENDER_PEARL = item("ender_pearl");
    public static final Item DIAMOND = item("diamond");
    public static final Item GOLD_INGOT = item("gold_ingot");
    public static final Item IRON_INGOT = item("iron_ingot");
    public static final Item EMERALD = item("emerald");
    public static final Item BREAD = item("bread");

    private Items() {
    }

    /**
     * Unlike Minecraft, each item here is created but never registered.
     */
    private static Item item(String path) {
        return new Item(ResourceLocation.withDefaultNamespace(path));
    }
}
