// 替身：Curios
package top.theillusivec4.curios.api;

import java.util.*;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.*;

public final class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        ICuriosItemHandler handler = INVENTORIES.computeIfAbsent(entity, e -> {
            // Every entity gets two ring slots and one necklace slot; in Curios, slots come from
            // data and config, and entities without the capability get none.
            Map<String, ICurioStacksHandler> curios = Map.of("ring", stacks(2), "necklace", stacks(1));
            return () -> curios;
        });
        return LazyOptional.of(() -> handler);
    }

    private static ICurioStacksHandler stacks(int slots) {
        ItemStack[] stacks = new ItemStack[slots];
        Arrays.fill(stacks, ItemStack.f_41583_);
        IDynamicStackHandler handler = new IDynamicStackHandler() {
            public int getSlots() {return stacks.length;}
            public ItemStack getStackInSlot(int slot) {return stacks[slot];}
            public void setStackInSlot(int slot, ItemStack stack) {stacks[slot] = stack;}
        };
        return () -> handler;
    }
}
