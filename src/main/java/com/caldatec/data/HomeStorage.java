/*
 * Keeps each player's homes in memory and mirrors them to one JSON file per player under the world
 * folder. The server set by onServerStarting is needed to build file paths, so get and save throw
 * IllegalStateException when no server is set. get loads a player lazily through load and caches
 * the result; save replaces the cached object and rewrites the whole file. Each file holds a
 * HomeListDto, with dimensions written as namespaced strings by DimensionKeyAdapter.
 */
package com.caldatec.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.caldatec.CaldaTec;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Loads/saves each player's homes as a JSON file under
 * {@code <world>/caldatec/<playerUUID>.json}, and keeps a cache of loaded
 * players.
 */
public final class HomeStorage {

    /**
     * The adapter is registered for the exact ResourceKey<Level> type, the declared type of
     * Home.dimension, so Gson uses it for that field.
     */
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .registerTypeAdapter(new TypeToken<ResourceKey<Level>>() {}.getType(), new DimensionKeyAdapter())
            .create();

    private static final Map<UUID, PlayerHomeData> CACHE = new ConcurrentHashMap<>();
    private static MinecraftServer server;

    private HomeStorage() {
    }

    public static void onServerStarting(MinecraftServer newServer) {
        server = newServer;
        CACHE.clear();
    }

    public static void onServerStopped() {
        server = null;
        CACHE.clear();
    }

    /** The (cached or freshly loaded) home data for a player. Loaded lazily on first access. */
    public static PlayerHomeData get(UUID playerId) {
        // If load throws, for example because no server is set, nothing is cached and the
        // exception reaches the caller.
        return CACHE.computeIfAbsent(playerId, HomeStorage::load);
    }

    /** Persist a player's homes; updates the cache and writes the JSON file synchronously. */
    public static void save(UUID playerId, PlayerHomeData data) {
        // The cache is updated before writing, so if the write below fails it is only logged, and
        // the new homes stay in memory.
        CACHE.put(playerId, data);
        Path file = fileFor(playerId);
        try {
            Files.createDirectories(file.getParent());
            // Null when there is no default; Gson omits null fields by default, so the key is then
            // absent from the file and reads back as null.
            String defaultHomeName = data.getDefault().map(Home::name).orElse(null);
            String json = GSON.toJson(new HomeListDto(data.all().stream().toList(), defaultHomeName), HomeListDto.class);
            Files.writeString(file, json, StandardCharsets.UTF_8);
        } catch (IOException e) {
            CaldaTec.LOGGER.error("Failed to save homes for player {}", playerId, e);
        }
    }

    private static PlayerHomeData load(UUID playerId) {
        PlayerHomeData data = new PlayerHomeData();
        Path file = fileFor(playerId);
        // A player with no file gets an empty data object, which get then caches.
        if (!Files.isRegularFile(file)) {
            return data;
        }
        try {
            String json = Files.readString(file, StandardCharsets.UTF_8);
            HomeListDto dto = GSON.fromJson(json, HomeListDto.class);
            if (dto != null && dto.homes() != null) {
                dto.homes().forEach(data::put);
            }
            // The saved default is restored only if a home with that name (compared
            // case-insensitively through has) was loaded.
            if (dto != null && dto.defaultHome() != null && data.has(dto.defaultHome())) {
                data.setDefault(dto.defaultHome());
            }
        } catch (IOException | JsonParseException e) {
            CaldaTec.LOGGER.error("Failed to load homes for player {}", playerId, e);
        }
        return data;
    }

    private static Path fileFor(UUID playerId) {
        return directory().resolve(playerId + ".json");
    }

    private static Path directory() {
        if (server == null) {
            throw new IllegalStateException("HomeStorage used while no server is running");
        }
        // Gives <world>/caldatec, so a player's file is <world>/caldatec/<uuid>.json.
        return server.getWorldPath(LevelResource.ROOT).resolve("caldatec");
    }

    /** On-disk shape: the player's homes plus the name of their default one (nullable). */
    private record HomeListDto(List<Home> homes, String defaultHome) {
    }

    /** Serializes a {@link ResourceKey}<Level> as its {@code <namespace>:<path>} string. */
    private static final class DimensionKeyAdapter implements JsonSerializer<ResourceKey<Level>>, JsonDeserializer<ResourceKey<Level>> {

        @Override
        public JsonElement serialize(ResourceKey<Level> src, Type typeOfSrc, JsonSerializationContext context) {
            // For example, a key for minecraft:the_nether is written as the string
            // "minecraft:the_nether".
            return new JsonPrimitive(src.location().toString());
        }

        @Override
        public ResourceKey<Level> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // The key is created whether or not such a level exists, so a missing dimension only
            // shows up when a teleport looks it up.
            ResourceLocation location = ResourceLocation.parse(json.getAsString());
            return ResourceKey.create(Registries.DIMENSION, location);
        }
    }
}
