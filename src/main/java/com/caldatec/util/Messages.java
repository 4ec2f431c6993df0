package com.caldatec.util;

import com.caldatec.data.Home;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;

/**
 * Chat texts sent by the commands: errors in red, successes in green, information in yellow.
 */
public final class Messages {

    private Messages() {
    }

    public static MutableComponent error(String text) {
        return Component.literal(text).withStyle(ChatFormatting.RED);
    }

    public static MutableComponent success(String text) {
        return Component.literal(text).withStyle(ChatFormatting.GREEN);
    }

    public static MutableComponent info(String text) {
        return Component.literal(text).withStyle(ChatFormatting.YELLOW);
    }

    /** A label that runs the command when clicked, with the hover text shown over it. */
    public static MutableComponent clickToRun(String label, String hover, String command) {
        return Component.literal(label).withStyle(style -> style
                .withColor(ChatFormatting.GREEN)
                .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command))
                .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal(hover))));
    }

    /** One line of /listhome: the name, the dimension id and the block coordinates. */
    public static MutableComponent formatHomeLine(Home home) {
        return Component.literal(" - " + home.name() + " : " + home.dimension().location()
                + " (" + (int) Math.floor(home.x()) + ", " + (int) Math.floor(home.y())
                + ", " + (int) Math.floor(home.z()) + ")");
    }
}
