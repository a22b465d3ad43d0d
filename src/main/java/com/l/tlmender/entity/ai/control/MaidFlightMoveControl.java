/*
 * Steers a maid by setting its velocity directly whenever its flight-bauble flag is set and the
 * brain's m_21954_ check for Activity.f_37982_ is false; otherwise it restores any overridden
 * restrict radius and defers to MaidMoveControl. Each tick picks one goal point: a live or
 * recently lost attack target, the walk-target memory, the owner, or the maid's own position to
 * hover. It then turns at most 30 degrees toward that point and replaces the velocity. State
 * carried between ticks is the last attack target with its linger counter, a 40-tick combat
 * timeout and the cached original radius. Ranged combat raises the radius to 40, and every other
 * path writes the cached value back.
 */
package com.l.tlmender.entity.ai.control;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.ai.control.MaidMoveControl;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.l.tlmender.api.EntityMaidAccessor;

import java.lang.reflect.Field;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.behavior.BlockPosTracker;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.phys.Vec3;

public class MaidFlightMoveControl extends MaidMoveControl {
    private final EntityMaid maid;
    /**
     * Horizontal band kept from a target during ranged tasks: inside 12..18 the maid hovers,
     * outside it heads to exactly 12.
     */
    private static final double MIN_RANGED_DISTANCE = 12.0;
    private static final double MAX_RANGED_DISTANCE = 18.0;
    // 跟随主人时的最小追赶距离
    private static final double FLIGHT_FOLLOW_DISTANCE = 4.0;
    // 远程战斗锁定的限制半径
    private static final float RANGED_RESTRICT_RADIUS = 40.0f;
    
    // 攻击目标记忆：用于在攻击目标记忆丢失后继续追击仍存活的目标
    private LivingEntity lastAttackTarget = null;
    /**
     * -1 means the attack memory was present last tick. The counter rises once per tick while the
     * remembered target is alive, so the target is kept for values -1 through 29, which is 31
     * ticks, then dropped.
     */
    private int lostAttackTargetTick = -1;
    private static final int ATTACK_LINGER_TICKS = 30; // 目标消失后继续追击的时长
    
    // 战斗超时计数器：用于控制女仆在消灭目标后何时回头找主人
    private int combatTimeout = 0;
    
    /**
     * Only these task ids count as ranged; any other task uses the melee branch.
     */
    private static final Set<ResourceLocation> RANGED_TASK_UIDS = Set.of(
        new ResourceLocation("touhou_little_maid", "ranged_attack"),
        new ResourceLocation("touhou_little_maid", "gun_attack"),
        new ResourceLocation("maidspell", "spell_combat_far")
    );
    /**
     * -1 means nothing is cached. A positive value means the radius was forced to 40 and must be
     * restored from here.
     */
    private float cachedOriginalRadius = -1.0f;
    
    // 缓存 RESTRICT_RADIUS accessor，延迟初始化
    private static EntityDataAccessor<Float> RESTRICT_RADIUS_ACCESSOR = null;
    
    /**
     * The accessor is read once from a static field by reflection and cached. If the lookup fails,
     * a RuntimeException propagates out of the tick that called this.
     */
    private static EntityDataAccessor<Float> getRestrictRadiusAccessor(EntityMaid maid) {
        if (RESTRICT_RADIUS_ACCESSOR == null) {
            try {
                Field field = EntityMaid.class.getDeclaredField("RESTRICT_RADIUS");
                field.setAccessible(true);
                @SuppressWarnings("unchecked")
                EntityDataAccessor<Float> accessor = (EntityDataAccessor<Float>) field.get(null);
                RESTRICT_RADIUS_ACCESSOR = accessor;
            } catch (Exception e) {
                throw new RuntimeException("无法获取 EntityMaid.RESTRICT_RADIUS 字段", e);
            }
        }
        return RESTRICT_RADIUS_ACCESSOR;
    }

    public MaidFlightMoveControl(EntityMaid maid) {
        super(maid);
        this.maid = maid;
    }

    /**
     * Calls m_20242_(false) on every tick it returns false, so it has a side effect and must run
     * before the tick branches.
     */
    private boolean isFlying() {
        boolean hasBauble = ((EntityMaidAccessor) this.maid).tLM_Ender_0_1$getHasFlightBauble();
        boolean canFly = hasBauble && !this.maid.m_6274_().m_21954_(Activity.f_37982_);
        if (!canFly) {
            this.maid.m_20242_(false); // 主动强制脱离无重力状态
        }
        return canFly;
    }

    @Override
    public void m_8126_() {
        // The flag is rewritten every tick, so readers of the accessor see the current tick's
        // result.
        boolean flying = this.isFlying();
        ((EntityMaidAccessor) this.maid).tLM_Ender_0_1$setFlyingFlag(flying);

        if (flying) {
            if (this.maid.m_21573_().m_26572_()) {
                this.maid.m_21573_().m_26573_();
            }
            performFlightMovement();
        } else {
            // 自动释放活动半径锁定
            if (this.cachedOriginalRadius > 0.0f) {
                // Leaving flight mid-combat would otherwise keep the forced radius of 40 after
                // flight ends.
                this.maid.m_20088_().m_135381_(getRestrictRadiusAccessor(maid), this.cachedOriginalRadius);
                this.cachedOriginalRadius = -1.0f;
            }
            super.m_8126_();
        }
    }

    private void performFlightMovement() {
        double targetX, targetY, targetZ;
        // speedMod keeps this inherited value only in the tracker fallback near the end; every
        // other branch assigns its own.
        double speedMod = this.f_24978_;

        // 目标检索：支持攻击记忆缓冲（30 ticks 延迟释放）
        LivingEntity target = null;
        // Target priority: a live attack memory, then the remembered target while it lives and the
        // linger counter is below 30, otherwise both fields are reset.
        var attackMem = this.maid.m_6274_().m_21952_(MemoryModuleType.f_26372_);
        if (attackMem.isPresent() && attackMem.get().m_6084_()) {
            target = attackMem.get();
            this.lastAttackTarget = target;
            this.lostAttackTargetTick = -1;
        } else if (this.lastAttackTarget != null && this.lastAttackTarget.m_6084_() && this.lostAttackTargetTick < ATTACK_LINGER_TICKS) {
            target = this.lastAttackTarget;
            this.lostAttackTargetTick++;
        } else {
            this.lastAttackTarget = null;
            this.lostAttackTargetTick = -1;
        }

        // 更新战斗计时器
        if (target != null) {
            // The timer counts down only on flying ticks without a target, so it freezes while the
            // maid is not flying.
            this.combatTimeout = 40; // 2 秒
        } else if (this.combatTimeout > 0) {
            this.combatTimeout--;
        }

        // 按优先级处理目标设定
        // 追击攻击目标时清除行走目标
        if (target != null) {
            // Erasing the walk target while fighting keeps the owner-follow branches from running
            // once the target is gone.
            this.maid.m_6274_().m_21936_(MemoryModuleType.f_26370_);
            IMaidTask currentTask = this.maid.getTask();
            boolean isRanged = RANGED_TASK_UIDS.contains(currentTask.getUid());
            LivingEntity owner = this.maid.m_269323_();
            // 战斗中瞬移到主人身边的触发距离
            double fightTeleportDist = (this.maid.m_21535_() + 4.0) * 1.4;
            if (isRanged) {
                // 远程维持安全距离并强制提高活动圈范围
                if (this.cachedOriginalRadius < 0) {
                    // Caching only while no value is stored keeps later ticks from caching the
                    // override of 40 itself.
                    this.cachedOriginalRadius = this.maid.m_21535_();
                }
                this.maid.m_20088_().m_135381_(getRestrictRadiusAccessor(maid), RANGED_RESTRICT_RADIUS);
                double dx = this.maid.m_20185_() - target.m_20185_();
                double dz = this.maid.m_20189_() - target.m_20189_();
                double hDist = Math.sqrt(dx * dx + dz * dz);

                if (hDist >= MIN_RANGED_DISTANCE && hDist <= MAX_RANGED_DISTANCE) {
                    targetX = this.maid.m_20185_();
                    targetZ = this.maid.m_20189_();
                    // speedMod 0 makes the steering below zero the velocity, so the height target
                    // here only affects the 0.8 closeness check.
                    targetY = owner != null ? owner.m_20186_() + 0.8 : this.maid.m_20186_();
                    speedMod = 0.0;
                } else {
                    // Guards the division when the maid is straight above the target by choosing
                    // the +X direction.
                    if (hDist < 0.01) {
                        dx = 1.0;
                        dz = 0.0;
                        hDist = 1.0;
                    }
                    // A maid at horizontal (2, 0) with the target at (0, 0) gives hDist 2, so the
                    // goal is (0 + 2/2*12, 0 + 0) = (12, 0), 12 blocks out along the line away
                    // from the target.
                    targetX = target.m_20185_() + (dx / hDist * MIN_RANGED_DISTANCE);
                    targetZ = target.m_20189_() + (dz / hDist * MIN_RANGED_DISTANCE);
                    targetY = owner != null ? owner.m_20186_() + 0.8 : this.maid.m_20186_();
                    speedMod = 1.0;
                }
            } else {
                // 近战直接大范围机动追击，需要解除之前的远程机动锁定
                if (this.cachedOriginalRadius > 0.0f) {
                    this.maid.m_20088_().m_135381_(getRestrictRadiusAccessor(maid), this.cachedOriginalRadius);
                    this.cachedOriginalRadius = -1.0f;
                }
                targetX = target.m_20185_();
                // Melee aims at the target's m_20188_ height rather than its m_20186_.
                targetY = target.m_20188_();
                targetZ = target.m_20189_();
                speedMod = 1.0;
            }
            
            // 离主人过远时瞬移回主人身边
            if (owner != null && this.maid.m_20270_(owner) > fightTeleportDist) {
                this.maid.teleportToOwner(owner);
                return;
            }
        } else {
            // 没有敌人
            if (this.cachedOriginalRadius > 0.0f) {
                this.maid.m_20088_().m_135381_(getRestrictRadiusAccessor(maid), this.cachedOriginalRadius);
                this.cachedOriginalRadius = -1.0f;
            }
            if (this.maid.isHomeModeEnable()) {
                // 处于停留状态，原地不动
                targetX = this.maid.m_20185_();
                targetY = this.maid.m_20186_();
                targetZ = this.maid.m_20189_();
                speedMod = 0.0;
            } else {
                var walkTarget = this.maid.m_6274_().m_21952_(MemoryModuleType.f_26370_);

                if (walkTarget.isPresent()) {
                    // 行走目标为实体时，若该实体是主人则改由飞行跟随
                    var tracker = walkTarget.get().m_26420_();
                    // A tracker entity that is no longer alive fails this test and falls through
                    // to the final else, which uses the inherited wanted position and speed.
                    if (tracker instanceof EntityTracker et && et.m_147481_().m_6084_()) {
                        Entity targetEntity = et.m_147481_();
                        LivingEntity owner = this.maid.m_269323_();

                        // 行走目标是主人
                        if (owner != null && targetEntity == owner) {
                            // While the combat timeout is running, the maid hovers even though the
                            // owner is the walk target.
                            if (this.combatTimeout > 0) {
                                // 战斗中：原地悬停
                                targetX = this.maid.m_20185_();
                                targetY = this.maid.m_20186_();
                                targetZ = this.maid.m_20189_();
                                speedMod = 0.0;
                            } else {
                                // 战斗超时后：飞行跟随主人
                                double distToOwner = this.maid.m_20270_(owner);
                                // Within 4 blocks the maid hovers; beyond that, the follow routine
                                // may teleport instead of chasing.
                                if (distToOwner > FLIGHT_FOLLOW_DISTANCE) {
                                    followOwnerWithSpeedSync(owner);
                                    return; // followOwnerWithSpeedSync 已应用速度，直接返回
                                }
                                // 已经够近了，保持不动
                                targetX = this.maid.m_20185_();
                                targetY = this.maid.m_20186_();
                                targetZ = this.maid.m_20189_();
                                speedMod = 0.0;
                            }
                        } else {
                            // 普通游荡/其它指定走动目标，目标实体
                            targetX = targetEntity.m_20185_();
                            // Aims at the entity's m_20186_ plus m_20192_ rather than at its feet.
                            targetY = targetEntity.m_20186_() + targetEntity.m_20192_();
                            targetZ = targetEntity.m_20189_();
                            speedMod = 0.7;
                        }
                    } else if (tracker instanceof BlockPosTracker bpt) {
                        // 定向点追踪
                        BlockPos pos = bpt.m_6675_();
                        // Aims at the horizontal centre of the block, at the block's own Y.
                        targetX = pos.m_123341_() + 0.5;
                        targetY = pos.m_123342_();
                        targetZ = pos.m_123343_() + 0.5;
                        speedMod = 0.7;
                    } else {
                        targetX = this.f_24975_;
                        targetY = this.f_24976_;
                        targetZ = this.f_24977_;
                    }
                } else {
                    // 彻底闲置思考阶段
                    LivingEntity owner = this.maid.m_269323_();
                    // Every condition must hold. If any fails, or combat ended fewer than 40 ticks
                    // ago, the maid hovers in place.
                    boolean shouldFollow = owner != null &&
                                      !owner.m_5833_() &&
                                      !owner.m_21224_() &&
                                      this.maid.m_9236_() == owner.m_9236_() &&
                                      this.maid.canBrainMoving() &&
                                      this.combatTimeout <= 0 && // 仅在战斗超时后（真正闲置）才跟随
                                      !this.maid.m_6274_().m_21954_(Activity.f_37988_);

                    if (shouldFollow) {
                        double distToOwner = this.maid.m_20270_(owner);
                        if (distToOwner > FLIGHT_FOLLOW_DISTANCE) {
                            followOwnerWithSpeedSync(owner);
                            return; // followOwnerWithSpeedSync 已应用速度
                        } else {
                            // 已经在最小距离内，保持静止
                            targetX = this.maid.m_20185_();
                            targetY = this.maid.m_20186_();
                            targetZ = this.maid.m_20189_();
                            speedMod = 0.0;
                        }
                    } else {
                        // 没有主人或战斗中：保持当前阻尼悬停
                        targetX = this.maid.m_20185_();
                        targetY = this.maid.m_20186_();
                        targetZ = this.maid.m_20189_();
                        speedMod = 0.0;
                    }
                }
            }
        }

        // A non-finite coordinate from any branch is replaced by hovering in place, so it never
        // reaches the velocity.
        if (!Double.isFinite(targetX) || !Double.isFinite(targetY) || !Double.isFinite(targetZ)) {
            targetX = this.maid.m_20185_();
            targetY = this.maid.m_20186_();
            targetZ = this.maid.m_20189_();
            speedMod = 0.0;
        }
        this.maid.m_21566_().m_6849_(targetX, targetY, targetZ, speedMod > 0 ? 1.0 : 0.0);

        if (this.maid.m_21573_().m_26572_()) {
            this.maid.m_21573_().m_26573_();
        }

        double dx = targetX - this.maid.m_20185_();
        double dy = targetY - this.maid.m_20186_();
        double dz = targetZ - this.maid.m_20189_();
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);

        // Below 0.8 blocks the velocity is halved each tick (0.4, 0.2, 0.1 …) instead of steered.
        // This also keeps dist at least 0.8 for the divisions below.
        if (dist < 0.8) {
            Vec3 vel = this.maid.m_20184_();
            this.maid.m_20256_(vel.m_82490_(0.5));
            this.maid.m_7910_(0.0F);
            return;
        }

        // A target due +Z (dx 0, dz 1) gives atan2 90 degrees minus 90, so yaw 0.
        float targetYRot = (float) Math.toDegrees(Mth.m_14136_(dz, dx)) - 90F;
        float diff = Mth.m_14177_(targetYRot - this.maid.m_146908_());
        // Turning is capped at 30 degrees per tick: a wrapped difference of 100 moves the yaw by
        // 30 now and finishes over later ticks.
        float step = Math.min(30F, Math.abs(diff));
        this.maid.m_146922_(this.maid.m_146908_() + Math.signum(diff) * step);
        this.maid.f_20883_ = this.maid.m_146908_();
        this.maid.f_20885_ = this.maid.m_146908_();

        // With an attribute value of 0.3: speedMod 1 gives 0.9 per tick, 0.7 gives 0.63, and 0
        // gives 0, which stops the maid in one step.
        float maxSpeed = (float)(speedMod * this.maid.m_21133_(Attributes.f_22279_) * 3.0D);
        double slowdownDist = 0.3;
        double targetSpeed = dist < slowdownDist ? maxSpeed * (dist / slowdownDist) : maxSpeed;

        double nx = dx / dist;
        double ny = dy / dist;
        double nz = dz / dist;

        // The vertical component is scaled to 80%, so climbs and dives are slower than horizontal
        // flight.
        Vec3 targetVel = new Vec3(targetSpeed * nx, targetSpeed * ny * 0.80, targetSpeed * nz);
        Vec3 currentVel = this.maid.m_20184_();
        // A factor of 1 replaces the velocity outright, with no smoothing across ticks.
        double lerpFactor = 1.0;

        this.maid.m_20334_(
            currentVel.f_82479_ + (targetVel.f_82479_ - currentVel.f_82479_) * lerpFactor,
            currentVel.f_82480_ + (targetVel.f_82480_ - currentVel.f_82480_) * lerpFactor,
            currentVel.f_82481_ + (targetVel.f_82481_ - currentVel.f_82481_) * lerpFactor
        );
        // m_7910_ receives the length of the velocity from before this tick's replacement.
        this.maid.m_7910_((float) currentVel.m_82553_());
    }

    /**
     * 当主人距离远时，同步速度追赶主人。
     * 在附近时允许悬停。
     */
    private void followOwnerWithSpeedSync(LivingEntity owner) {
        Vec3 maidPos = this.maid.m_20182_();
        Vec3 ownerPos = owner.m_20182_();
        Vec3 toOwner = ownerPos.m_82546_(maidPos);
        double dist = toOwner.m_82553_();

        // 距离过远时瞬移到主人身边
        double teleportDist = (this.maid.m_21535_() + 4.0) * 0.7;
        if (dist > teleportDist) {
            this.maid.teleportToOwner(owner);
            return;
        }

        Vec3 ownerVel = owner.m_20184_();
        double ownerSpeed = ownerVel.m_82553_();

        // 追逐速度由主人速度与距离决定，距离在 1 以内时只同步主人速度
        double chaseSpeed;
        if (dist > 1.0) {
            // With the owner moving at 0.2 and 6 blocks away, chaseSpeed is 0.1 + 3 = 3.1, added
            // toward the owner on top of the owner's own velocity.
            chaseSpeed = ownerSpeed * 0.5 + dist * 0.5;
        } else {
            chaseSpeed = 0.0;
        }

        Vec3 toOwnerDir = toOwner.m_82541_();
        Vec3 desiredVel = ownerVel.m_82549_(toOwnerDir.m_82490_(chaseSpeed));
        
        // 直接更新速度，而不是通过 MoveControl
        this.maid.m_20256_(desiredVel);
        this.maid.m_7910_((float) desiredVel.m_82553_());

        // 同步朝向主人
        double dx = owner.m_20185_() - this.maid.m_20185_();
        double dz = owner.m_20189_() - this.maid.m_20189_();
        float targetYRot = (float) Math.toDegrees(Mth.m_14136_(dz, dx)) - 90F;
        float diff = Mth.m_14177_(targetYRot - this.maid.m_146908_());
        float step = Math.min(30F, Math.abs(diff));
        this.maid.m_146922_(this.maid.m_146908_() + Math.signum(diff) * step);
        this.maid.f_20883_ = this.maid.m_146908_();
        this.maid.f_20885_ = this.maid.m_146908_();

        // 同时更新 MoveControl 的移动目标
        this.maid.m_21566_().m_6849_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), 1.0);
    }

}
