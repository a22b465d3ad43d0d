// 替身：Minecraft
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Level level;
    private final SynchedEntityData entityData = new SynchedEntityData();
    private Vec3 position = new Vec3(0, 0, 0);
    private Vec3 deltaMovement = position;
    private float yRot;
    private boolean noGravity;
    private RemovalReason removalReason;
    private Component customName;

    public Entity(Level level) {this.level = level;}

    public Level m_9236_() {return level;}
    public SynchedEntityData m_20088_() {return entityData;}
    public Vec3 m_20182_() {return position;}
    public double m_20185_() {return position.f_82479_;}
    public double m_20186_() {return position.f_82480_;}
    public double m_20189_() {return position.f_82481_;}
    public void setPos(double x, double y, double z) {position = new Vec3(x, y, z);}
    /**
     * Eye height is a fixed 1.5 here; Minecraft derives it from the entity's pose and size.
     */
    public float m_20192_() {return 1.5F;}
    public double m_20188_() {return m_20186_() + m_20192_();}
    public float m_20270_(Entity other) {return (float) position.m_82546_(other.position).m_82553_();}
    public Vec3 m_20184_() {return deltaMovement;}
    public void m_20256_(Vec3 motion) {deltaMovement = motion;}
    public void m_20334_(double x, double y, double z) {deltaMovement = new Vec3(x, y, z);}
    public float m_146908_() {return yRot;}
    public void m_146922_(float yRot) {this.yRot = yRot;}
    public void m_20242_(boolean noGravity) {this.noGravity = noGravity;}
    public boolean isNoGravity() {return noGravity;}
    public boolean m_5833_() {return false;}
    public boolean m_6084_() {return removalReason == null;}
    public void m_142687_(RemovalReason reason) {removalReason = reason;}
    public void setCustomName(Component name) {customName = name;}
    public Component m_7755_() {return customName != null ? customName : Component.m_237113_(getClass().getSimpleName());}
    /**
     * Drops go into a list on the level instead of spawning an item entity.
     */
    public void m_19983_(ItemStack stack) {level.drops.add(stack);}

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }
}
