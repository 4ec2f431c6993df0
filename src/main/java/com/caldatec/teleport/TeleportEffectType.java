package com.caldatec.teleport;

import java.util.Locale;

/**
 * Particle effect for teleport start/end points.
 */
enum TeleportEffectType {
    NONE,
    PORTAL,
    END_ROD,
    WITCH;

    /**
     * Config string -> enum (case-insensitive), falling back to {@link #PORTAL} on anything unrecognized.
     */
    static TeleportEffectType fromConfig(String raw) {
        try {
            // Matching ignores case. Any unknown name yields PORTAL rather than NONE, so particles
            // stay on after a typo.
            return TeleportEffectType.valueOf(raw.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return PORTAL;
        }
    }
}
