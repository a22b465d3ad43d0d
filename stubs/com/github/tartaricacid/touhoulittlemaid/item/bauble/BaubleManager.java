// 替身：车万女仆
package com.github.tartaricacid.touhoulittlemaid.item.bauble;

import com.github.tartaricacid.touhoulittlemaid.api.bauble.IMaidBauble;

import java.util.*;

import javax.annotation.Nullable;

import net.minecraft.world.item.*;
import net.minecraftforge.registries.RegistryObject;

public final class BaubleManager {
    private static final Map<Item, IMaidBauble> BAUBLES = new HashMap<>();

    public void bind(RegistryObject<Item> item, IMaidBauble bauble) {BAUBLES.put(item.get(), bauble);}

    @Nullable
    public static IMaidBauble getBauble(ItemStack stack) {return BAUBLES.get(stack.getItem());}
}
