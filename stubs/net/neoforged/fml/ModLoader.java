// Stand-in for NeoForge 21.1's FML mod loading (not shipped with the mod): finds each mod through
// META-INF/neoforge.mods.toml, builds its @Mod class with a mod bus and its ModContainer, and puts its
// @EventBusSubscriber classes on the game bus. Mods are loaded once per JVM.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

public final class ModLoader {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static List<ModContainer> mods;

    private ModLoader() {
    }

    public static synchronized List<ModContainer> loadMods() {
        if (mods != null) {
            return mods;
        }
        mods = new ArrayList<>();
        try {
            for (URL file : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                Config metadata = new TomlParser().parse(file);
                List<Class<?>> classes = classesUnder(Path.of(file.toURI()).getParent().getParent());
                for (Config mod : metadata.<List<Config>>get("mods")) {
                    mods.add(load(mod.get("modId"), classes));
                    LOGGER.info("Loaded mod {} {}", mod.<String>get("modId"), mod.<String>get("version"));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load the mods", e);
        }
        return mods;
    }

    private static ModContainer load(String modId, List<Class<?>> classes) throws ReflectiveOperationException {
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(modId);
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                // Only the first declared constructor is tried, and any parameter other than
                // IEventBus or ModContainer gets null, whereas FML picks a constructor whose
                // parameters it can supply and fails when none fits.
                Constructor<?> constructor = type.getDeclaredConstructors()[0];
                Object[] args = Stream.of(constructor.getParameterTypes())
                        .map(param -> param == IEventBus.class ? modBus : param == ModContainer.class ? container : null)
                        .toArray();
                try {
                    constructor.newInstance(args);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("Mod " + modId + " failed to construct", e.getCause());
                }
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId)) {
                // Every subscriber goes on the game bus, whatever bus or Dist its annotation
                // names, whereas FML puts MOD-bus subscribers on the mod's own bus.
                NeoForge.EVENT_BUS.register(type);
            }
        }
        return container;
    }

    private static List<Class<?>> classesUnder(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader()));
            }
        }
        return classes;
    }
}
