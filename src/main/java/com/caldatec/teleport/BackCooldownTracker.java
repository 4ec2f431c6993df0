package com.caldatec.teleport;

import com.caldatec.config.CaldaTecConfig;

import java.util.Map;
import java.util.OptionalInt;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-player cooldown between two {@code /back} uses. In-memory only.
 */
final class BackCooldownTracker {

    private static final Map<UUID, Long> LAST_BACK_AT_MILLIS = new ConcurrentHashMap<>();

    private BackCooldownTracker() {
    }

    /**
     * @return the number of seconds the player must still wait before using
     *         {@code /back}, or empty if there is no active cooldown.
     */
    static OptionalInt remainingSeconds(UUID playerId) {
        // While disabled, recorded times are ignored but kept, so re-enabling the cooldown applies
        // them again.
        if (!CaldaTecConfig.BACK_COOLDOWN_ENABLED.get()) {
            return OptionalInt.empty();
        }
        Long lastAt = LAST_BACK_AT_MILLIS.get(playerId);
        if (lastAt == null) {
            return OptionalInt.empty();
        }
        long elapsedMillis = System.currentTimeMillis() - lastAt;
        // 1000L makes the multiply a long one, so a large seconds value cannot overflow int.
        long remainingMillis = CaldaTecConfig.BACK_COOLDOWN_SECONDS.get() * 1000L - elapsedMillis;
        if (remainingMillis <= 0) {
            return OptionalInt.empty();
        }
        // This rounds up, so time left always shows as at least 1s. For example, 4,200 ms left
        // shows as 5.
        return OptionalInt.of((int) Math.ceil(remainingMillis / 1000.0));
    }

    static void record(UUID playerId) {
        LAST_BACK_AT_MILLIS.put(playerId, System.currentTimeMillis());
    }
}
