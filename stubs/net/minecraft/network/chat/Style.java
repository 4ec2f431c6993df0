// Stand-in for Minecraft 1.21.1 (not shipped with the mod): colour, click and hover of a chat text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * Holds only colour, click and hover; Minecraft's Style also carries bold, italic, font and
 * insertion.
 */
public final class Style {
    public static final Style EMPTY = new Style(null, null, null);

    private final ChatFormatting color;
    private final ClickEvent clickEvent;
    private final HoverEvent hoverEvent;

    private Style(ChatFormatting color, ClickEvent clickEvent, HoverEvent hoverEvent) {
        this.color = color;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
    }

    public ClickEvent getClickEvent() {
        return clickEvent;
    }

    public Style withColor(ChatFormatting newColor) {
        return new Style(newColor, clickEvent, hoverEvent);
    }

    public Style withClickEvent(ClickEvent newClickEvent) {
        return new Style(color, newClickEvent, hoverEvent);
    }

    public Style withHoverEvent(HoverEvent newHoverEvent) {
        return new Style(color, clickEvent, newHoverEvent);
    }
}
