// Stand-in for Minecraft 1.21.1's AttributeMap: the attributes an entity has.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Holder<Attribute>, AttributeInstance> instances = new HashMap<>();

    public AttributeMap(Collection<Holder<Attribute>> attributes) {
        attributes.forEach(a -> instances.put(a, new AttributeInstance(a)));
    }

    /** The entity's instance, or {@code null} for an attribute it does not have. */
    public AttributeInstance getInstance(Holder<Attribute> attribute) { return instances.get(attribute); }
}
