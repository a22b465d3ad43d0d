// 替身：Minecraft
package net.minecraft.util;

public class Mth {
    public static double m_14136_(double y, double x) {return Math.atan2(y, x);}

    public static float m_14177_(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) {wrapped -= 360.0F;}
        if (wrapped < -180.0F) {wrapped += 360.0F;}
        return wrapped;
    }
}
