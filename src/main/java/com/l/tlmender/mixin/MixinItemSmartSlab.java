/*
 * Flags a maid through EntityMaidAccessor as being stored to a slab whenever
 * ItemSmartSlab.storeMaidData starts.
 */
package com.l.tlmender.mixin;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.item.ItemSmartSlab;
import com.l.tlmender.api.EntityMaidAccessor;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ItemSmartSlab.class)
public class MixinItemSmartSlab {

    /**
     * Runs at HEAD and never cancels, so the original storing still follows the flag.
     */
    @Inject(
            method = "storeMaidData",
            at = @At("HEAD"),
            remap = false
    )
    private static void onStoreMaidData(ItemStack stack, EntityMaid maid, CallbackInfo ci) {
        // Leaves the flag unset for a null maid or when m_9236_().f_46443_ is true.
        if (maid == null || maid.m_9236_().f_46443_) {
            return;
        }
        ((EntityMaidAccessor) maid).tLM_Ender_0_1$setStoringToSlab(true);
    }
}
