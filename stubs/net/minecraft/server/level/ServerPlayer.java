// 替身：Minecraft；收到的系统消息都留着
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final List<Component> messages = new ArrayList<>();

    public ServerPlayer(Level level) {
        super(level);
        level.m_7654_().m_6846_().getPlayers().add(this);
    }

    /**
     * Messages are only stored here; nothing is sent to a client.
     */
    public void m_213846_(Component message) {messages.add(message);}
}
