// 替身：Minecraft
package net.minecraft.world.entity.ai.behavior;

public interface PositionTracker {
}
