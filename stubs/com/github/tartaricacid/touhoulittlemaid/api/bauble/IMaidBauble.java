// 替身：车万女仆
package com.github.tartaricacid.touhoulittlemaid.api.bauble;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;

import org.apache.commons.lang3.mutable.MutableFloat;

public interface IMaidBauble {
    default boolean onInjured(EntityMaid maid, ItemStack stack, DamageSource source, MutableFloat amount) {return false;}
    default void onPutOn(EntityMaid maid, ItemStack stack) {}
    default void onTakeOff(EntityMaid maid, ItemStack stack) {}
    default void onTick(EntityMaid maid, ItemStack stack) {}
}
