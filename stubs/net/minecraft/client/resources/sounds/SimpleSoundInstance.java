// Stand-in for Minecraft 1.21.1's SimpleSoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/**
 * Keeps only the sound's id, pitch and volume, whereas the game's sound also carries a category, a
 * position and attenuation.
 */
public record SimpleSoundInstance(ResourceLocation getLocation, float pitch, float volume) implements SoundInstance {
    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch, float volume) {
        return new SimpleSoundInstance(sound.getLocation(), pitch, volume);
    }
}
