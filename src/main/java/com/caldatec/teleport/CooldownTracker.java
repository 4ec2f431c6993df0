package com.caldatec.teleport;

import com.caldatec.config.CaldaTecConfig;

import java.util.Map;
import java.util.OptionalInt;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-player cooldown between two teleports. In-memory only.
 */
final class CooldownTracker {

    private static final Map<UUID, Long> LAST_TELEPORT_AT_MILLIS = new ConcurrentHashMap<>();

    private CooldownTracker() {
    }

    /**
     * @return the number of seconds the player must still wait before teleporting,
     *         or empty if there is no active cooldown.
     */
    static OptionalInt remainingSeconds(UUID playerId) {
        // While disabled, recorded times are ignored but kept, so re-enabling the cooldown applies
        // them again.
        if (!CaldaTecConfig.COOLDOWN_ENABLED.get()) {
            return OptionalInt.empty();
        }
        Long lastAt = LAST_TELEPORT_AT_MILLIS.get(playerId);
        if (lastAt == null) {
            return OptionalInt.empty();
        }
        long elapsedMillis = System.currentTimeMillis() - lastAt;
        // 1000L makes the multiply a long one, so a large seconds value cannot overflow int.
        long remainingMillis = CaldaTecConfig.COOLDOWN_SECONDS.get() * 1000L - elapsedMillis;
        if (remainingMillis <= 0) {
            return OptionalInt.empty();
        }
        // This rounds up, so a player never sees 0s while still blocked. For example, 1,500 ms
        // left shows as 2.
        return OptionalInt.of((int) Math.ceil(remainingMillis / 1000.0));
    }

    static void record(UUID playerId) {
        LAST_TELEPORT_AT_MILLIS.put(playerId, System.currentTimeMillis());
    }
}
