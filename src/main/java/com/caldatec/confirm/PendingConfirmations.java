package com.caldatec.confirm;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Pending confirmations. A token is created when we ask "are you sure?";
 * confirming it runs the action. Tokens belong to the player who created
 * them and expire after a short window.
 */
public final class PendingConfirmations {

    private static final long TTL_MILLIS = 30_000L;

    private record Pending(Runnable action, long expiresAtMillis) {
    }

    private static final Map<UUID, Map<String, Pending>> PENDING = new ConcurrentHashMap<>();

    private PendingConfirmations() {
    }

    public static String create(UUID playerId, Runnable action) {
        // The mask keeps the low 32 random bits, so a token is at most 8 hex digits and carries no
        // leading zeros.
        String token = Long.toHexString(ThreadLocalRandom.current().nextLong() & 0xFFFF_FFFFL);
        // Tokens are held per player, so one player's token is never found under another player's
        // id.
        Map<String, Pending> playerPending = PENDING.computeIfAbsent(playerId, id -> new ConcurrentHashMap<>());
        playerPending.put(token, new Pending(action, System.currentTimeMillis() + TTL_MILLIS));
        return token;
    }

    /**
     * Consume a confirmation. @return true if the action was found and ran.
     */
    public static boolean confirm(UUID playerId, String token) {
        Map<String, Pending> playerPending = PENDING.get(playerId);
        if (playerPending == null) {
            return false;
        }
        // The token is removed before the expiry check, so each token is single-use. An expired
        // token is dropped on its first attempt, and any later call returns false.
        Pending pending = playerPending.remove(token);
        if (pending == null) {
            return false;
        }
        if (System.currentTimeMillis() > pending.expiresAtMillis()) {
            return false;
        }
        pending.action().run();
        return true;
    }
}
