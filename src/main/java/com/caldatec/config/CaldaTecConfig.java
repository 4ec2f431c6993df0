/*
 * Declares the home commands' settings as one NeoForge ModConfigSpec. A static block walks a
 * single builder through one section per feature: push opens a section, each define sets a key
 * with its default and its range or validator, and pop closes it. SPEC is built last from
 * everything defined. Other code reads values through get(), for example SetHomeCommand comparing
 * the home count with MAX_HOMES.get().
 */
package com.caldatec.config;

import java.util.List;
import java.util.Locale;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class CaldaTecConfig {
    /**
     * Used only during static initialization. Every push must be matched by a pop, or later keys
     * would nest inside the previous section.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Each public value is final and assigned exactly once in the static block below, before SPEC
     * is built.
     */
    public static final ModConfigSpec.IntValue MAX_HOMES;
    public static final ModConfigSpec.BooleanValue WARMUP_ENABLED;
    public static final ModConfigSpec.IntValue WARMUP_SECONDS;
    public static final ModConfigSpec.BooleanValue WARMUP_CANCEL_ON_MOVE;
    public static final ModConfigSpec.BooleanValue WARMUP_CANCEL_ON_DAMAGE;
    public static final ModConfigSpec.BooleanValue COOLDOWN_ENABLED;
    public static final ModConfigSpec.IntValue COOLDOWN_SECONDS;
    public static final ModConfigSpec.BooleanValue HOME_SHARING_ENABLED;

    public static final ModConfigSpec.BooleanValue TELEPORT_EFFECTS_ENABLED;
    public static final ModConfigSpec.ConfigValue<String> TELEPORT_EFFECT_TYPE;

    public static final ModConfigSpec.BooleanValue DEFAULT_HOME_ENABLED;

    public static final ModConfigSpec.BooleanValue PER_DIMENSION_LIMITS_ENABLED;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> PER_DIMENSION_LIMITS;

    public static final ModConfigSpec.BooleanValue TELEPORT_COST_ENABLED;
    public static final ModConfigSpec.ConfigValue<String> TELEPORT_COST_TYPE;
    public static final ModConfigSpec.IntValue TELEPORT_COST_AMOUNT;
    public static final ModConfigSpec.ConfigValue<String> TELEPORT_COST_ITEM;

    public static final ModConfigSpec.BooleanValue CROSS_DIMENSION_TELEPORT_ENABLED;

    public static final ModConfigSpec.BooleanValue LOG_TELEPORTS_ENABLED;

    public static final ModConfigSpec.BooleanValue BACK_ENABLED;
    public static final ModConfigSpec.BooleanValue BACK_COOLDOWN_ENABLED;
    public static final ModConfigSpec.IntValue BACK_COOLDOWN_SECONDS;

    public static final ModConfigSpec SPEC;

    static {
        BUILDER.push("general");
        // Stored as general.maxHomes. The minimum of 1 leaves room for at least one home. With the
        // default 5, SetHomeCommand refuses a new home once the player already has 5, while
        // overwriting an existing name is not counted.
        MAX_HOMES = BUILDER
                .comment("Nombre maximum de homes qu'un joueur peut creer.")
                .defineInRange("maxHomes", 5, 1, Integer.MAX_VALUE);
        BUILDER.pop();

        BUILDER.push("warmupCooldown");
        WARMUP_ENABLED = BUILDER
                .comment("Si true, /home affiche un decompte avant de teleporter le joueur.")
                .define("warmupEnabled", true);
        // Allowed range is 0 to 600 seconds; the file value must fall within it to pass
        // validation.
        WARMUP_SECONDS = BUILDER
                .comment("Duree du decompte, en secondes.")
                .defineInRange("warmupSeconds", 3, 0, 600);
        WARMUP_CANCEL_ON_MOVE = BUILDER
                .comment("Si true, tout mouvement du joueur pendant le decompte annule la teleportation.")
                .define("warmupCancelOnMove", true);
        WARMUP_CANCEL_ON_DAMAGE = BUILDER
                .comment("Si true, subir des degats pendant le decompte annule la teleportation.")
                .define("warmupCancelOnDamage", true);
        COOLDOWN_ENABLED = BUILDER
                .comment("Si true, un delai est impose entre deux teleportations via /home.")
                .define("cooldownEnabled", true);
        // Capped at 86400 seconds, which is one day.
        COOLDOWN_SECONDS = BUILDER
                .comment("Duree du cooldown apres une teleportation reussie, en secondes.")
                .defineInRange("cooldownSeconds", 30, 0, 86400);
        BUILDER.pop();

        BUILDER.push("homeSharing");
        HOME_SHARING_ENABLED = BUILDER
                .comment(
                        "Si true, active /home share, /home unshare, et la syntaxe /home <proprietaire>:<nom>",
                        "pour se teleporter vers un home partage par un autre joueur."
                )
                .define("homeSharingEnabled", true);
        BUILDER.pop();

        BUILDER.push("teleportEffects");
        TELEPORT_EFFECTS_ENABLED = BUILDER
                .comment("Si true, joue une particule et un son au depart et a l'arrivee d'une teleportation.")
                .define("teleportEffectsEnabled", true);
        // Checked by isValidEffectType, which ignores case, so "Portal" is accepted as well as
        // "portal".
        TELEPORT_EFFECT_TYPE = BUILDER
                .comment("Type d'effet joue. Valeurs possibles : none, portal, end_rod, witch.")
                .define("teleportEffectType", "portal", CaldaTecConfig::isValidEffectType);
        BUILDER.pop();

        BUILDER.push("defaultHome");
        DEFAULT_HOME_ENABLED = BUILDER
                .comment(
                        "Si true, /home sans argument teleporte vers le home marque comme 'par defaut'",
                        "(le premier home cree, sauf changement via /home setdefault). Si false,",
                        "/home sans argument affiche une erreur demandant de preciser un nom."
                )
                .define("defaultHomeEnabled", true);
        BUILDER.pop();

        BUILDER.push("perDimensionLimits");
        // Defaults to false, so the list below has no effect on SetHomeCommand until this is
        // switched on.
        PER_DIMENSION_LIMITS_ENABLED = BUILDER
                .comment(
                        "Si true, applique des limites de homes specifiques a certaines dimensions,",
                        "en plus de la limite globale 'maxHomes'."
                )
                .define("perDimensionLimitsEnabled", false);
        // Defaults to an empty list, meaning no dimension has its own limit. The supplier is only
        // the template for a newly added element. Each element must pass
        // PerDimensionLimits.isValidEntry, so "minecraft:the_nether:1" is accepted while "nether"
        // is rejected because it has no numeric limit.
        PER_DIMENSION_LIMITS = BUILDER
                .comment(
                        "Limites par dimension, au format \"dimension_id:limite\".",
                        "Exemple : [\"minecraft:the_nether:1\", \"minecraft:the_end:0\"]"
                )
                .defineListAllowEmpty(
                        "perDimensionLimits",
                        List.of(),
                        () -> "minecraft:the_end:0",
                        PerDimensionLimits::isValidEntry
                );
        BUILDER.pop();

        BUILDER.push("teleportCost");
        TELEPORT_COST_ENABLED = BUILDER
                .comment("Si true, un cout est retire au joueur a chaque teleportation via /home.")
                .define("teleportCostEnabled", false);
        // Checked case-insensitively by isValidCostType; only xp and item pass.
        TELEPORT_COST_TYPE = BUILDER
                .comment("Type de cout. Valeurs possibles : xp, item.")
                .define("teleportCostType", "xp", CaldaTecConfig::isValidCostType);
        // Zero is within range. The unit depends on teleportCostType: experience levels for xp,
        // item count for item.
        TELEPORT_COST_AMOUNT = BUILDER
                .comment("Montant du cout : niveaux d'experience si type=xp, quantite d'objets si type=item.")
                .defineInRange("teleportCostAmount", 10, 0, Integer.MAX_VALUE);
        // Defined without a validator, so any string is accepted here.
        TELEPORT_COST_ITEM = BUILDER
                .comment("Identifiant de l'item utilise comme cout lorsque type=item.")
                .define("teleportCostItem", "minecraft:ender_pearl");
        BUILDER.pop();

        BUILDER.push("crossDimensionTeleport");
        CROSS_DIMENSION_TELEPORT_ENABLED = BUILDER
                .comment(
                        "Si false, /home <nom> refuse de teleporter le joueur vers un home situe",
                        "dans une dimension differente de celle ou il se trouve actuellement."
                )
                .define("crossDimensionTeleportEnabled", true);
        BUILDER.pop();

        BUILDER.push("adminLogs");
        LOG_TELEPORTS_ENABLED = BUILDER
                .comment(
                        "Si true, ecrit une ligne de log (niveau INFO, console/latest.log uniquement)",
                        "a chaque teleportation reussie via /home."
                )
                .define("logTeleportsEnabled", false);
        BUILDER.pop();

        BUILDER.push("back");
        BACK_ENABLED = BUILDER
                .comment(
                        "Si true, active la commande /back qui ramene le joueur a sa position",
                        "juste avant sa derniere teleportation via /home ou sa derniere mort."
                )
                .define("backEnabled", true);
        BACK_COOLDOWN_ENABLED = BUILDER
                .comment(
                        "Si true, un delai est impose entre deux teleportations via /back.",
                        "Independant du cooldown de /home."
                )
                .define("backCooldownEnabled", true);
        BACK_COOLDOWN_SECONDS = BUILDER
                .comment("Duree du cooldown apres une teleportation /back reussie, en secondes.")
                .defineInRange("backCooldownSeconds", 30, 0, 86400);
        BUILDER.pop();

        // Must run after every define, since the spec contains only the keys added to the builder
        // before build is called.
        SPEC = BUILDER.build();
    }

    private CaldaTecConfig() {
    }

    /**
     * Non-String values return false, so a number written for this key fails validation.
     * Lowercasing with Locale.ROOT keeps the comparison independent of the server's default
     * locale.
     */
    private static boolean isValidEffectType(final Object value) {
        if (value instanceof String s) {
            return switch (s.toLowerCase(Locale.ROOT)) {
                case "none", "portal", "end_rod", "witch" -> true;
                default -> false;
            };
        }
        return false;
    }

    /**
     * Follows the same pattern as isValidEffectType but with the two cost types.
     */
    private static boolean isValidCostType(final Object value) {
        if (value instanceof String s) {
            return switch (s.toLowerCase(Locale.ROOT)) {
                case "xp", "item" -> true;
                default -> false;
            };
        }
        return false;
    }
}
