// Stand-in for Minecraft 1.21.1 (not shipped with the mod): the item registry, with a few vanilla items.
package net.minecraft.core.registries;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(Stream.of(
                    Items.ENDER_PEARL, Items.DIAMOND, Items.GOLD_INGOT, Items.IRON_INGOT, Items.EMERALD, Items.BREAD)
            .collect(Collectors.toMap(Item::getId, item -> item)));

    private BuiltInRegistries() {
    }

}
