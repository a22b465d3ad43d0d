// 替身：Minecraft
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public float f_20883_;
    public float f_20885_;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private boolean sleeping;
    public float health = 20;

    public LivingEntity(Level level) {super(level);}

    /**
     * Creates any attribute on demand; Minecraft gives null for one the entity lacks.
     */
    public AttributeInstance m_21051_(Attribute attribute) {return attributes.computeIfAbsent(attribute, AttributeInstance::new);}
    public double m_21133_(Attribute attribute) {return m_21051_(attribute).m_22135_();}
    public ItemStack m_6844_(EquipmentSlot slot) {return equipment.getOrDefault(slot, ItemStack.f_41583_);}
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {equipment.put(slot, stack);}
    /**
     * Ignored here; Minecraft stores the speed.
     */
    public void m_7910_(float speed) {}
    public boolean m_21224_() {return health <= 0;}
    public void startSleeping(BlockPos pos) {sleeping = true;}
    public boolean isSleeping() {return sleeping;}
}
