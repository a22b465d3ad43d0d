// 替身：Minecraft
package net.minecraft.world.entity.ai.memory;

import net.minecraft.world.entity.ai.behavior.PositionTracker;

public class WalkTarget {
    private final PositionTracker target;

    public WalkTarget(PositionTracker target) {this.target = target;}

    public PositionTracker m_26420_() {return target;}
}
