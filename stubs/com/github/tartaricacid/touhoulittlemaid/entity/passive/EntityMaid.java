// 替身：车万女仆
package com.github.tartaricacid.touhoulittlemaid.entity.passive;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.ai.control.MaidMoveControl;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityMaid extends Mob {
    private static final EntityDataAccessor<Float> RESTRICT_RADIUS = new EntityDataAccessor<>();
    private final Brain<EntityMaid> brain = new Brain<>();
    private IMaidTask task = () -> new ResourceLocation("touhou_little_maid", "idle");
    private LivingEntity owner;
    public boolean homeModeEnable;

    public EntityMaid(Level level) {
        super(level);
        this.f_21342_ = new MaidMoveControl(this);
        m_20088_().m_135381_(RESTRICT_RADIUS, 16.0F);
    }

    public Brain<EntityMaid> m_6274_() {return brain;}
    public void tame(Player player) {owner = player;}
    public LivingEntity m_269323_() {return owner;}
    public boolean m_21830_(LivingEntity entity) {return entity == owner;}
    public IMaidTask getTask() {return task;}
    public void setTask(IMaidTask task) {this.task = task;}
    public boolean isHomeModeEnable() {return homeModeEnable;}
    public boolean canBrainMoving() {return !isSleeping();}
    public float m_21535_() {return m_20088_().get(RESTRICT_RADIUS);}
    /**
     * Lands exactly on the owner; the maid mod searches for a free spot nearby.
     */
    public void teleportToOwner(LivingEntity owner) {setPos(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());}

    public boolean openMaidGui(Player player) {
        if (!(player instanceof ServerPlayer) || isSleeping()) {return false;}
        player.containerMenu = this;
        return true;
    }

    /**
     * Saves only the home-mode flag and skips super, unlike the maid mod, which also saves the
     * rest of its state.
     */
    public void m_7380_(CompoundTag tag) {tag.m_128379_("HomeModeEnable", homeModeEnable);}
    public void m_7378_(CompoundTag tag) {homeModeEnable = tag.m_128471_("HomeModeEnable");}

    // MixinRemove 注入这里
    @Override
    public void m_142687_(RemovalReason reason) {super.m_142687_(reason);}
}
