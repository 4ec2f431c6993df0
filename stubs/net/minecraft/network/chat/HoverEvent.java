// Stand-in for Minecraft 1.21.1 (not shipped with the mod): what hovering a chat text shows.
package net.minecraft.network.chat;

public class HoverEvent {
    public enum Action {
        SHOW_TEXT
    }

    private final Action action;
    private final Component value;

    public HoverEvent(Action action, Component value) {
        this.action = action;
        this.value = value;
    }
}
