// 替身：Minecraft
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;

public class BlockPosTracker implements PositionTracker {
    private final BlockPos pos;

    public BlockPosTracker(BlockPos pos) {this.pos = pos;}

    public BlockPos m_6675_() {return pos;}
}
