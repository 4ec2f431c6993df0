// Stand-in for Minecraft 1.21.1 (not shipped with the mod): a chat text that can be styled and extended.
// toString() is what the stand-in server prints: the text, with a clickable part's command after it.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private Style style = Style.EMPTY;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent withStyle(ChatFormatting color) {
        style = style.withColor(color);
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder all = new StringBuilder(text);
        siblings.forEach(sibling -> all.append(sibling.getString()));
        return all.toString();
    }

    @Override
    public String toString() {
        StringBuilder all = new StringBuilder(text);
        if (style.getClickEvent() != null) {
            all.append(" <click: ").append(style.getClickEvent().getValue()).append('>');
        }
        siblings.forEach(all::append);
        return all.toString();
    }
}
