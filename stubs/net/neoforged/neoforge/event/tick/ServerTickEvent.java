// Stand-in for NeoForge 21.1 (not shipped with the mod): posted at each server tick, 20 a second.
package net.neoforged.neoforge.event.tick;

import net.neoforged.bus.api.Event;

public abstract class ServerTickEvent extends Event {
    public static class Post extends ServerTickEvent {
    }
}
