/*
 * Parses "dimension_id:limit" entries from the perDimensionLimits config list. isValidEntry
 * validates each entry, and limitFor scans the loaded list for the dimension a home is being set
 * in.
 */
package com.caldatec.config;

import java.math.BigInteger;
import java.util.OptionalInt;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public final class PerDimensionLimits {

    /**
     * The greedy group takes everything up to the last colon, so "minecraft:the_nether:1" splits
     * into "minecraft:the_nether" and "1".
     */
    private static final Pattern ENTRY = Pattern.compile("^(.+):(\\d+)$");

    private PerDimensionLimits() {
    }

    /**
     * A bitLength below 32 keeps the limit within int range. "2147483647" has bitLength 31 and
     * passes, while "2147483648" has 32 and fails, so parseInt in limitFor cannot overflow on a
     * validated entry.
     */
    public static boolean isValidEntry(final Object raw) {
        if (!(raw instanceof String s)) return false;
        Matcher m = ENTRY.matcher(s);
        // The part before the limit must also parse as a resource location, and the limit must fit
        // in an int.
        return m.matches() && ResourceLocation.tryParse(m.group(1)) != null
                && new BigInteger(m.group(2)).bitLength() < Integer.SIZE;
    }

    public static OptionalInt limitFor(final ResourceKey<Level> dimension) {
        String dimensionId = dimension.location().toString();
        for (String rawEntry : CaldaTecConfig.PER_DIMENSION_LIMITS.get()) {
            Matcher m = ENTRY.matcher(rawEntry);
            // Compares against the full namespaced id. If a dimension appears twice, the first
            // matching entry wins.
            if (m.matches() && m.group(1).equals(dimensionId)) {
                return OptionalInt.of(Integer.parseInt(m.group(2)));
            }
        }
        return OptionalInt.empty();
    }
}
