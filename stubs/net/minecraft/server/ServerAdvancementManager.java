// Stand-in for Minecraft 1.21.1's ServerAdvancementManager: the advancements loaded from each loaded namespace's data.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementType;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModList;
import org.slf4j.Logger;

public class ServerAdvancementManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Map<ResourceLocation, AdvancementHolder> advancements = new LinkedHashMap<>();

    /** Loads every {@code data/<namespace>/advancement/**.json} of the loaded namespaces; a bad one is skipped. */
    public ServerAdvancementManager() {
        // Reads the advancement JSON from the classpath once, at construction, whereas the game
        // loads advancements from data packs on each reload.
        try {
            for (String namespace : ModList.get().namespaces()) {
                for (URL url : Collections.list(getClass().getClassLoader().getResources("data/" + namespace + "/advancement"))) {
                    load(namespace, url.toURI());
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private void load(String namespace, URI dir) throws IOException {
        try (FileSystem jar = "jar".equals(dir.getScheme()) ? FileSystems.newFileSystem(dir, Map.of()) : null) {
            Path root = Path.of(dir);
            List<Path> files;
            try (Stream<Path> walk = Files.walk(root)) {
                files = walk.filter(p -> p.toString().endsWith(".json")).sorted().toList();
            }
            for (Path file : files) {
                String path = root.relativize(file).toString().replace('\\', '/');
                ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, path.substring(0, path.length() - 5));
                try (Reader reader = Files.newBufferedReader(file)) {
                    advancements.put(id, new AdvancementHolder(id, read(JsonParser.parseReader(reader).getAsJsonObject())));
                } catch (RuntimeException e) {
                    LOGGER.error("Parsing error loading custom advancement {}: {}", id, e.getMessage());
                }
            }
        }
    }

    private static Advancement read(JsonObject json) {
        // The parent is only parsed and never checked to exist, whereas the game drops an
        // advancement whose parent is missing.
        Optional<ResourceLocation> parent = Optional.ofNullable(json.get("parent")).map(p -> ResourceLocation.parse(p.getAsString()));
        // Only titles and descriptions given as translate keys, the frame and the hidden flag are
        // read, and icon, toast and chat flags, rewards and requirements are ignored; a plain-text
        // title, which the game accepts, makes the whole advancement fail here.
        Optional<DisplayInfo> display = Optional.ofNullable(json.getAsJsonObject("display")).map(d -> new DisplayInfo(
                text(d, "title"), text(d, "description"),
                AdvancementType.valueOf(d.has("frame") ? d.get("frame").getAsString().toUpperCase(Locale.ROOT) : "TASK"),
                d.has("hidden") && d.get("hidden").getAsBoolean()));
        Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
        json.getAsJsonObject("criteria").entrySet().forEach(e -> criteria.put(e.getKey(), criterion(e.getValue().getAsJsonObject())));
        return new Advancement(parent, display, criteria);
    }

    private static Component text(JsonObject display, String field) {
        return Component.translatable(display.getAsJsonObject(field).get("translate").getAsString());
    }

    /** The trigger named by id from the trigger registry, its conditions read with the trigger's codec. */
    @SuppressWarnings("unchecked")
    private static <T extends CriterionTriggerInstance> Criterion<T> criterion(JsonObject json) {
        ResourceLocation id = ResourceLocation.parse(json.get("trigger").getAsString());
        CriterionTrigger<T> trigger = (CriterionTrigger<T>) BuiltInRegistries.TRIGGER_TYPES.get(id);
        if (trigger == null) throw new IllegalArgumentException("Unknown criterion trigger " + id);
        JsonElement conditions = json.has("conditions") ? json.get("conditions") : new JsonObject();
        DataResult<T> instance = trigger.codec().parse(JsonOps.INSTANCE, conditions);
        return new Criterion<>(trigger, instance.result().orElseThrow(
                () -> new IllegalArgumentException(id + ": " + instance.error().get().message())));
    }

    public AdvancementHolder get(ResourceLocation id) { return advancements.get(id); }

    public Collection<AdvancementHolder> getAllAdvancements() { return advancements.values(); }
}
