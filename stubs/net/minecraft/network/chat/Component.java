// Stand-in for Minecraft 1.21.1 (not shipped with the mod): a chat text with its style and appended parts.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    /** The plain text, appended parts included. */
    String getString();
}
