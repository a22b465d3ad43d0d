/*
 * Blocks the server-side removal of a maid whose wheel flag is set, unless the removal comes from
 * storing it to a slab, from the maid's own state, or from a dimension change or chunk unload.
 */
package com.l.tlmender.mixin;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.l.tlmender.api.EntityMaidAccessor;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = EntityMaid.class)
public abstract class MixinRemove {
    @Inject(method = "remove", at = @At("HEAD"), cancellable = true)
    private void onRemove(Entity.RemovalReason reason, CallbackInfo ci) {
        EntityMaid maid = (EntityMaid) (Object) this;
        if (maid.m_9236_().f_46443_) {return;}
        if (((EntityMaidAccessor) maid).tLM_Ender_0_1$isStoringToSlab()) {return;}
        if (maid.m_21224_()) {return;}
        // These reasons move or unload the entity rather than end it, so blocking them could keep
        // the maid where it should not be.
        if (reason == Entity.RemovalReason.CHANGED_DIMENSION ||
                reason == Entity.RemovalReason.UNLOADED_TO_CHUNK ||
                reason == Entity.RemovalReason.UNLOADED_WITH_PLAYER) {return;}
        boolean hasWawa = ((EntityMaidAccessor) maid).tLM_Ender_0_1$getWheel();
        // Any other reason, for example a discard, is cancelled at HEAD, so the removal never
        // runs.
        if (hasWawa) {ci.cancel();}
    }
}
