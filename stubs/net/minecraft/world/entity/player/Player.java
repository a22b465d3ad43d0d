// 替身：Minecraft
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public Object containerMenu;

    public Player(Level level) {super(level);}

    public ItemCooldowns m_36335_() {return cooldowns;}
}
