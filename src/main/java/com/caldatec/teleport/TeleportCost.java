package com.caldatec.teleport;

import com.caldatec.config.CaldaTecConfig;
import com.caldatec.util.Messages;

import java.util.Locale;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Optional resource/experience cost for a home teleport. The cost is charged
 * at execution time, so a warmup that gets cancelled does not consume resources.
 *
 * <p>Two modes: an experience-<b>level</b> cost (no item), or an <b>item</b>
 * cost taken from the inventory.</p>
 */
final class TeleportCost {

    private TeleportCost() {
    }

    /** @return true if the player can afford the configured teleport cost. */
    static boolean canAfford(ServerPlayer player) {
        int amount = CaldaTecConfig.TELEPORT_COST_AMOUNT.get();
        if (isItemType()) {
            // Counting covers the main inventory and the crafting grid, the same slots charge()
            // clears from.
            return countItem(player) >= amount;
        }
        // An amount of 0 is always affordable in either mode.
        return player.experienceLevel >= amount;
    }

    /** Take the configured cost. Call only after {@link #canAfford}. */
    static void charge(ServerPlayer player) {
        int amount = CaldaTecConfig.TELEPORT_COST_AMOUNT.get();
        if (isItemType()) {
            Item item = resolveItem();
            // Remove up to amount matching items from the inventory and the crafting grid.
            player.getInventory().clearOrCountMatchingItems(
                    stack -> stack.is(item), amount, player.inventoryMenu.getCraftSlots());
            // This pushes the changed inventory to the client right away.
            player.containerMenu.broadcastChanges();
        } else {
            // A negative amount removes levels, so 3 here takes three levels.
            player.giveExperienceLevels(-amount);
        }
    }

    /** The chat message shown when the player cannot afford the teleport. */
    static Component insufficientFundsMessage() {
        int amount = CaldaTecConfig.TELEPORT_COST_AMOUNT.get();
        if (isItemType()) {
            return Messages.error("Il vous faut " + amount + "x " + CaldaTecConfig.TELEPORT_COST_ITEM.get() + " pour vous teleporter.");
        }
        return Messages.error("Il vous faut " + amount + " niveau(x) d'experience pour vous teleporter.");
    }

    private static boolean isItemType() {
        // The type is compared ignoring case. Any value other than "item" means an
        // experience-level cost.
        return "item".equals(CaldaTecConfig.TELEPORT_COST_TYPE.get().toLowerCase(Locale.ROOT));
    }

    private static int countItem(ServerPlayer player) {
        Item item = resolveItem();
        // A max count of 0 only counts matching items and removes none.
        return player.getInventory().clearOrCountMatchingItems(
                stack -> stack.is(item), 0, player.inventoryMenu.getCraftSlots());
    }

    private static Item resolveItem() {
        ResourceLocation id = ResourceLocation.parse(CaldaTecConfig.TELEPORT_COST_ITEM.get());
        // An unregistered item id falls back to ender pearls, while the message still shows the
        // configured id.
        return BuiltInRegistries.ITEM.getOptional(id).orElse(Items.ENDER_PEARL);
    }
}
