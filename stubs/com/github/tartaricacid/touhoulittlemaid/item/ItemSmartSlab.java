// 替身：车万女仆
package com.github.tartaricacid.touhoulittlemaid.item;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class ItemSmartSlab {
    public static void storeMaidData(ItemStack stack, EntityMaid maid) {
        CompoundTag data = new CompoundTag();
        maid.m_7380_(data);
        stack.getOrCreateTag().put("MaidInfo", data);
    }
}
