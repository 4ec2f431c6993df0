package com.caldatec.data;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * In-memory index of a player's homes (and their default). Keys are the
 * lowercased home name; the display name is stored on {@link Home#name()}.
 */
public final class PlayerHomeData {

    /**
     * Insertion order is kept. names() and all() list homes oldest first, and the fallback in
     * remove() picks the oldest remaining home. Re-putting an existing key keeps its position.
     */
    private final Map<String, Home> homesByKey = new LinkedHashMap<>();
    private String defaultHomeKey;

    public static String normalize(String name) {
        // Locale.ROOT keeps keys the same whatever the server's default locale is.
        return name.toLowerCase(Locale.ROOT);
    }

    public Optional<Home> get(String name) {
        return Optional.ofNullable(homesByKey.get(normalize(name)));
    }

    public boolean has(String name) {
        return homesByKey.containsKey(normalize(name));
    }

    public void put(Home home) {
        // A home whose name matches an existing one ignoring case replaces it.
        homesByKey.put(normalize(home.name()), home);
    }

    public void remove(String name) {
        String key = normalize(name);
        homesByKey.remove(key);
        if (key.equals(defaultHomeKey)) {
            // Fall back to the first remaining home, or none.
            defaultHomeKey = homesByKey.isEmpty() ? null : homesByKey.keySet().iterator().next();
        }
    }

    /**
     * Rename a home, keeping it as the default if it was the default.
     */
    public void rename(String oldName, String newName) {
        String oldKey = normalize(oldName);
        // The home is removed and put back, so a renamed home moves to the end of the order. If
        // newName already names another home, that home is replaced. An unknown oldName changes
        // nothing.
        Home home = homesByKey.remove(oldKey);
        if (home != null) {
            put(home.withName(newName));
            if (oldKey.equals(defaultHomeKey)) {
                defaultHomeKey = normalize(newName);
            }
        }
    }

    public int size() {
        return homesByKey.size();
    }

    public Collection<Home> all() {
        return List.copyOf(homesByKey.values());
    }

    public List<String> names() {
        return homesByKey.values().stream().map(Home::name).toList();
    }

    public void setDefault(String name) {
        // This does not check that the home exists. getDefault() stays empty until such a home is
        // put.
        this.defaultHomeKey = normalize(name);
    }

    public boolean isDefault(String name) {
        return normalize(name).equals(defaultHomeKey);
    }

    public Optional<Home> getDefault() {
        return defaultHomeKey == null ? Optional.empty() : Optional.ofNullable(homesByKey.get(defaultHomeKey));
    }
}
