// 替身：Minecraft
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    protected final Mob f_24974_;
    protected double f_24975_;
    protected double f_24976_;
    protected double f_24977_;
    protected double f_24978_;
    private boolean moveTo;

    public MoveControl(Mob mob) {f_24974_ = mob;}

    public void m_6849_(double x, double y, double z, double speed) {
        f_24975_ = x;
        f_24976_ = y;
        f_24977_ = z;
        f_24978_ = speed;
        moveTo = true;
    }

    /**
     * Only snaps yaw and sets speed; Minecraft also turns gradually, jumps and strafes.
     */
    public void m_8126_() {
        if (moveTo) {
            f_24974_.m_146922_((float) Math.toDegrees(Mth.m_14136_(f_24977_ - f_24974_.m_20189_(), f_24975_ - f_24974_.m_20185_())) - 90.0F);
        }
        f_24974_.m_7910_(moveTo ? (float) (f_24978_ * f_24974_.m_21133_(Attributes.f_22279_)) : 0.0F);
        moveTo = false;
    }
}
