// Stand-in for Minecraft 1.21.1 (not shipped with the mod): a server dimension; particles and sounds are only printed.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel(ResourceKey<Level> dimension) {
        super(dimension);
    }

    public int sendParticles(ParticleOptions type, double x, double y, double z, int count,
                             double xDist, double yDist, double zDist, double speed) {
        System.out.println("* particles " + type.id() + " x" + count + " at " + x + " " + y + " " + z
                + " in " + dimension().location());
        // Minecraft returns how many players the particles were sent to, but this stub returns the
        // requested count.
        return count;
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        System.out.println("* sound " + sound.location() + " at " + x + " " + y + " " + z + " in " + dimension().location());
    }
}
