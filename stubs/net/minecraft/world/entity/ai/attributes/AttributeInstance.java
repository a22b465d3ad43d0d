// 替身：Minecraft
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private final double baseValue;

    public AttributeInstance(Attribute attribute) {baseValue = attribute.defaultValue;}

    /**
     * Ignores modifiers and gives the default value.
     */
    public double m_22135_() {return baseValue;}
}
