// 替身：Minecraft
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    private boolean inProgress;

    /**
     * No path is computed; always true.
     */
    public boolean moveTo(double x, double y, double z, double speed) {return inProgress = true;}
    public boolean m_26572_() {return inProgress;}
    public void m_26573_() {inProgress = false;}
}
