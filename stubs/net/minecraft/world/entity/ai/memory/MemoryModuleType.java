// 替身：Minecraft
package net.minecraft.world.entity.ai.memory;

import net.minecraft.world.entity.LivingEntity;

public class MemoryModuleType<U> {
    public static final MemoryModuleType<WalkTarget> f_26370_ = new MemoryModuleType<>(); // 行走目标
    public static final MemoryModuleType<LivingEntity> f_26372_ = new MemoryModuleType<>(); // 攻击目标
}
