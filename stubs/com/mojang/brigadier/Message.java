// Stand-in for Brigadier (not shipped with the mod): the text of a command error.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
