package games.brennan.dungeontrain.mixin.advancementplaques;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.client.gui.components.toasts.AdvancementToast;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the advancement held by an {@link AdvancementToast} through its {@code advancement} field.
 */
@Mixin(AdvancementToast.class)
public interface AdvancementToastAccessor {

    /**
     * Uses the field's unmapped name; the accessor breaks if the field is renamed.
     */
    @Accessor("advancement")
    AdvancementHolder dungeontrain$advancement();
}
