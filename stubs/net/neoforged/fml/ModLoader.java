// Stand-in for FML's mod loading: constructs a @Mod class with its mod bus, fires the registration events and registers its @EventBusSubscriber classes.
package net.neoforged.fml;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private ModLoader() {}

    public static void load(Class<?> modClass, Dist dist) throws ReflectiveOperationException, IOException {
        FMLEnvironment.dist = dist;
        String modId = modClass.getAnnotation(Mod.class).value();
        ModList.get().addLoaded(modId);
        IEventBus modBus = BusBuilder.builder().build();
        construct(modClass, modBus, dist);
        BuiltInRegistries.bootstrap();
        BuiltInRegistries.all().forEach(registry -> modBus.post(new RegisterEvent(registry)));
        modBus.post(new RegisterPayloadHandlersEvent());
        // Subscriber classes are registered only after the registration events above have fired,
        // so their handlers for those events never run here, whereas FML registers them while
        // constructing the mod, before those events.
        for (Class<?> type : classesBeside(modClass)) {
            EventBusSubscriber sub = type.getAnnotation(EventBusSubscriber.class);
            if (sub != null && sub.modid().equals(modId) && Arrays.asList(sub.value()).contains(dist)) {
                (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        }
    }

    /** Calls the constructor, handing it the mod bus and the side, as it asks. */
    private static void construct(Class<?> modClass, IEventBus modBus, Dist dist)
            throws ReflectiveOperationException {
        Constructor<?> constructor = modClass.getConstructors()[0];
        // Any parameter other than the bus or the side gets null here, where FML would pass the
        // mod container or fail.
        Object[] args = Arrays.stream(constructor.getParameterTypes())
                .map(t -> t == IEventBus.class ? modBus : t == Dist.class ? dist : null)
                .toArray();
        constructor.newInstance(args);
    }

    /** Every class in the mod class's package and below, from its folder or jar. */
    private static List<Class<?>> classesBeside(Class<?> modClass) throws IOException {
        Path root;
        try {
            root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        String pkg = modClass.getPackageName().replace('.', '/');
        try (FileSystem jar = Files.isDirectory(root) ? null : FileSystems.newFileSystem(root)) {
            Path base = jar == null ? root : jar.getPath("/");
            try (Stream<Path> files = Files.walk(base.resolve(pkg))) {
                return files.filter(p -> p.toString().endsWith(".class"))
                        .map(p -> base.relativize(p).toString().replace('/', '.').replaceAll("\\.class$", ""))
                        .<Class<?>>map(name -> load(name, modClass.getClassLoader()))
                        .toList();
            }
        }
    }

    private static Class<?> load(String name, ClassLoader loader) {
        try {
            return Class.forName(name, false, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
