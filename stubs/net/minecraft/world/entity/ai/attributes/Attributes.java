// 替身：Minecraft
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22276_ = new Attribute(20.0); // 最大生命
    public static final Attribute f_22279_ = new Attribute(0.7); // 移动速度
}
