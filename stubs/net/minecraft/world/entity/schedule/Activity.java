// 替身：Minecraft
package net.minecraft.world.entity.schedule;

public class Activity {
    public static final Activity f_37982_ = new Activity(); // 休息
    public static final Activity f_37988_ = new Activity(); // 战斗
}
