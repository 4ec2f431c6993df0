/*
 * Plays a burst of particles and a sound at a position when teleport effects are enabled in the
 * config. The configured effect type picks one of three particle-and-sound pairs, and any other
 * type plays nothing.
 */
package com.caldatec.teleport;

import com.caldatec.config.CaldaTecConfig;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;

/** Configurable particles and sound played at a teleport position. */
final class TeleportEffects {
    private TeleportEffects() {
    }

    static void play(ServerLevel level, Vec3 pos) {
        if (!CaldaTecConfig.TELEPORT_EFFECTS_ENABLED.get()) {
            return;
        }
        // The config value is turned into an enum on every call, so a config change takes effect
        // on the next teleport.
        TeleportEffectType type = TeleportEffectType.fromConfig(CaldaTecConfig.TELEPORT_EFFECT_TYPE.get());
        switch (type) {
            case PORTAL -> spawn(level, pos, ParticleTypes.PORTAL, SoundEvents.ENDERMAN_TELEPORT);
            case END_ROD -> spawn(level, pos, ParticleTypes.END_ROD, SoundEvents.BEACON_ACTIVATE);
            case WITCH -> spawn(level, pos, ParticleTypes.WITCH, SoundEvents.EVOKER_CAST_SPELL);
            // Types without a case here play no particles and no sound.
            default -> {
            }
        }
    }

    private static void spawn(ServerLevel level, Vec3 pos, ParticleOptions particle, SoundEvent sound) {
        // Sends 40 particles centred one block above the position, spread 0.5 on each axis, with
        // speed 0.05.
        level.sendParticles(particle, pos.x(), pos.y() + 1.0, pos.z(), 40, 0.5, 0.5, 0.5, 0.05);
        // The sound plays at the position itself in the players sound category, at full volume and
        // normal pitch.
        level.playSound(null, pos.x(), pos.y(), pos.z(), sound, SoundSource.PLAYERS, 1.0F, 1.0F);
    }
}
