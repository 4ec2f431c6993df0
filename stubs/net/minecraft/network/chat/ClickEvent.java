// Stand-in for Minecraft 1.21.1 (not shipped with the mod): what clicking a chat text does.
package net.minecraft.network.chat;

public class ClickEvent {
    public enum Action {
        RUN_COMMAND
    }

    private final Action action;
    private final String value;

    public ClickEvent(Action action, String value) {
        this.action = action;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
