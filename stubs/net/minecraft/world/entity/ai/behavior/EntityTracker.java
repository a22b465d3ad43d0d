// 替身：Minecraft
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.Entity;

public class EntityTracker implements PositionTracker {
    private final Entity entity;

    public EntityTracker(Entity entity) {this.entity = entity;}

    public Entity m_147481_() {return entity;}
}
