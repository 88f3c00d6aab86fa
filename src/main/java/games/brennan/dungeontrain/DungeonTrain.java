package games.brennan.dungeontrain;

import games.brennan.dungeontrain.advancement.RandomBookVariantSeenTrigger;
import games.brennan.dungeontrain.net.BurritoScreenTimePacket;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's entry point, constructed by the loader with the mod's event bus. Registers with the
 * game only what it must be told of.
 */
@Mod(DungeonTrain.MOD_ID)
public final class DungeonTrain {

    public static final String MOD_ID = "dungeontrain";

    /**
     * Entries added to a DeferredRegister reach the game only after register(modBus) runs in the
     * constructor.
     */
    private static final DeferredRegister<CriterionTrigger<?>> TRIGGERS =
            DeferredRegister.create(Registries.TRIGGER_TYPE, MOD_ID);
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, MOD_ID);

    /** Fired by the rest of the mod when a player sees a random book's variant. */
    public static final DeferredHolder<CriterionTrigger<?>, RandomBookVariantSeenTrigger> RANDOM_BOOK_VARIANT_SEEN =
            TRIGGERS.register("random_book_variant_seen", RandomBookVariantSeenTrigger::new);

    /** The green dungeon trial key that opens green vaults. */
    public static final DeferredHolder<Item, Item> DUNGEON_TRIAL_KEY =
            ITEMS.register("dungeon_trial_key", () -> new Item(new Item.Properties()));

    public DungeonTrain(IEventBus modBus) {
        TRIGGERS.register(modBus);
        ITEMS.register(modBus);
        // Client and server must both offer version "1". The packet is accepted only when it
        // travels from client to server.
        modBus.addListener(RegisterPayloadHandlersEvent.class, event -> event.registrar("1")
                .playToServer(BurritoScreenTimePacket.TYPE, BurritoScreenTimePacket.STREAM_CODEC, BurritoScreenTimePacket::handle));
    }

    /** True on a development run, when the loader is not in production. */
    public static boolean isDevBuild() {
        // Inverts the loader's production flag.
        return !FMLEnvironment.production;
    }
}
