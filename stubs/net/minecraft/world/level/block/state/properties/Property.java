// Stand-in for Minecraft 1.21.1's Property: a named blockstate property; equal by name and values, as in the game.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;

    protected Property(String name, Class<T> valueClass) {
        this.name = name;
        this.valueClass = valueClass;
    }

    public String getName() { return name; }

    public Class<T> getValueClass() { return valueClass; }

    public abstract List<T> getPossibleValues();

    @Override
    public boolean equals(Object o) {
        return o instanceof Property<?> p && name.equals(p.name) && valueClass == p.valueClass
                && getPossibleValues().equals(p.getPossibleValues());
    }

    @Override
    public int hashCode() { return 31 * name.hashCode() + getPossibleValues().hashCode(); }

    @Override
    public String toString() { return name; }
}
