/*
 * Adds per-maid flags to EntityMaid and exposes them through EntityMaidAccessor getters and
 * setters. It swaps the maid's movement control for a MaidFlightMoveControl once construction
 * ends. Only the wheel flag is saved and reloaded. The bauble, flying and storing-to-slab flags
 * live in memory only, and MixinRemove reads the storing and wheel flags when the maid is removed.
 */
package com.l.tlmender.mixin;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.l.tlmender.api.EntityMaidAccessor;
import com.l.tlmender.entity.ai.control.MaidFlightMoveControl;

import java.lang.reflect.Field;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = EntityMaid.class)
public abstract class MixinEntityMaid implements EntityMaidAccessor {

    /**
     * Each of these three flags starts false and is never written to save data, so it is false
     * again after a reload until something sets it.
     */
    @Unique private boolean tLM_Ender_0_1$hasEnderMoveBauble = false;
    @Unique private boolean tLM_Ender_0_1$hasFlightBauble = false;
    @Unique private boolean tLM_Ender_0_1$isFlying = false;

    //存入魂符时置位，移除时放行
    @Unique private transient boolean tlm$storingToSlab;

    @Override
    public boolean tLM_Ender_0_1$getHasEnderMoveBauble() {return tLM_Ender_0_1$hasEnderMoveBauble;}
    @Override
    public void tLM_Ender_0_1$setHasEnderMoveBauble(boolean value) {this.tLM_Ender_0_1$hasEnderMoveBauble = value;}
    @Override
    public boolean tLM_Ender_0_1$getHasFlightBauble() {return tLM_Ender_0_1$hasFlightBauble;}
    @Override
    public void tLM_Ender_0_1$setHasFlightBauble(boolean value) {this.tLM_Ender_0_1$hasFlightBauble = value;}
    @Override
    public boolean tLM_Ender_0_1$isFlying() {return tLM_Ender_0_1$isFlying;}
    @Override
    public void tLM_Ender_0_1$setFlyingFlag(boolean flag) {this.tLM_Ender_0_1$isFlying = flag;}

    @Override
    public boolean tLM_Ender_0_1$isStoringToSlab() {return this.tlm$storingToSlab;}
    @Override
    public void tLM_Ender_0_1$setStoringToSlab(boolean value) {this.tlm$storingToSlab = value;}

    //车轮
    @Unique private boolean tLM_Ender_0_1$Wheel = false;
    @Override
    public boolean tLM_Ender_0_1$getWheel() {return tLM_Ender_0_1$Wheel;}
    @Override
    public void tLM_Ender_0_1$setWheel(boolean value) {this.tLM_Ender_0_1$Wheel = value;}

    //构造结束时换上飞行移动控制
    @Inject(method = "<init>", at = @At("TAIL"))
    private void onInit(CallbackInfo ci) {
        try {
            // The field is looked up on Mob, where it is declared, and opened by reflection; if
            // the lookup or the set fails, the constructor throws, so no maid is built without the
            // flight control.
            Field field = Mob.class.getDeclaredField("f_21342_");
            field.setAccessible(true);
            // The double cast through Object is needed because the mixin class is not statically
            // an EntityMaid.
            field.set(this, new MaidFlightMoveControl((EntityMaid) (Object) this));
        } catch (Exception e) {
            throw new RuntimeException("无法设置 Mob.f_21342_ 字段", e);
        }
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void onSave(CompoundTag tag, CallbackInfo ci) {
        // This runs at TAIL, so the wheel flag is added after the maid's own data has been
        // written.
        tag.m_128379_("MakoraWheel", this.tLM_Ender_0_1$Wheel);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void onLoad(CompoundTag tag, CallbackInfo ci) {
        // This is guarded by a check on the key, so a tag without MakoraWheel leaves the field at
        // its false default.
        if (tag.m_128441_("MakoraWheel")) {
            this.tLM_Ender_0_1$Wheel = tag.m_128471_("MakoraWheel");
        }
    }
}
