// 替身：Minecraft
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    protected MoveControl f_21342_ = new MoveControl(this);
    private final PathNavigation navigation = new PathNavigation();

    public Mob(Level level) {super(level);}

    public MoveControl m_21566_() {return f_21342_;}
    public PathNavigation m_21573_() {return navigation;}
}
