/*
 * Implements an item that acts when its holder left-clicks an EntityMaid that passes the m_21830_
 * check against that player. In the branch where the level's f_46443_ flag is false, it empties
 * the maid's hand, armour and Curios slots, tells the player the maid's attribute value, opens the
 * maid's GUI through reflection and puts the item on a 60-tick cooldown. Qualifying maids get a
 * true result on either side, and any other entity gets false.
 */
package com.l.tlmender.Item;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.LazyOptional;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public class EnderClean extends Item {
    public EnderClean(Properties properties) {
        super(properties.m_41487_(1));
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        if (entity instanceof EntityMaid maid && maid.m_21830_(player)) {
            // The ServerPlayer cast below relies on this branch running only for server-side
            // players.
            if (!player.m_9236_().f_46443_) {
                ServerPlayer serverPlayer = (ServerPlayer) player;
                // Equipment is dropped before the GUI opens, so the GUI shows the emptied slots.
                dropAllEquipment(maid, serverPlayer);

                AttributeInstance healthAttr = maid.m_21051_(Attributes.f_22276_);
                // When the attribute lookup yields null, the value message is skipped and the rest
                // still runs.
                if (healthAttr != null) {
                    double currentMaxHealth = healthAttr.m_22135_();
                    // The value is formatted to one decimal with the default locale: 20.0 becomes
                    // "20.0", or "20,0" under a locale that uses a decimal comma.
                    serverPlayer.m_213846_(Component.m_237110_(
                        "message.tlm_emder.ender_clean.desc.1",
                        String.format("%.1f", currentMaxHealth)
                    ).m_130940_(ChatFormatting.GREEN));
                }

                try {
                    // getDeclaredMethod finds only a method declared on EntityMaid itself, not an
                    // inherited one. A lookup failure, an invocation error or a failed unboxing
                    // cast all land in the catch below and show the red desc.3 message.
                    Method openMethod = EntityMaid.class.getDeclaredMethod("openMaidGui", Player.class);
                    openMethod.setAccessible(true);
                    boolean success = (boolean) openMethod.invoke(maid, serverPlayer);
                    if (!success) {
                        serverPlayer.m_213846_(Component.m_237115_("message.tlm_emder.ender_clean.desc.2").m_130940_(ChatFormatting.YELLOW));
                    }
                } catch (Exception e) {
                    serverPlayer.m_213846_(Component.m_237115_("message.tlm_emder.ender_clean.desc.3").m_130940_(ChatFormatting.RED));
                    e.printStackTrace();
                }

                // The catch does not return, so the cooldown is applied whether or not the GUI
                // opened.
                serverPlayer.m_36335_().m_41524_(this, 60);
            }
            return true;
        }
        return false;
    }

    /**
     * Each non-empty slot is cleared before its stack, still held in the local variable, is handed
     * to m_19983_. Hands, then armour, then Curios slots are processed in that order.
     */
    private void dropAllEquipment(EntityMaid maid, ServerPlayer player) {
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND}) {
            ItemStack item = maid.m_6844_(slot);
            if (!item.m_41619_()) {
                maid.m_8061_(slot, ItemStack.f_41583_);
                maid.m_19983_(item);
            }
        }

        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            ItemStack item = maid.m_6844_(slot);
            if (!item.m_41619_()) {
                maid.m_8061_(slot, ItemStack.f_41583_);
                maid.m_19983_(item);
            }
        }

        try {
            // If the maid has no Curios inventory the optional is empty and nothing happens, with
            // no message. Only NoClassDefFoundError is caught here, so other exceptions propagate
            // out of onLeftClickEntity.
            LazyOptional<ICuriosItemHandler> lazyHandler = CuriosApi.getCuriosInventory(maid);
            lazyHandler.ifPresent(handler -> {
                Map<String, ICurioStacksHandler> curios = handler.getCurios();
                for (Map.Entry<String, ICurioStacksHandler> entry : curios.entrySet()) {
                    ICurioStacksHandler stacksHandler = entry.getValue();
                    IDynamicStackHandler stackHandler = stacksHandler.getStacks();

                    // getSlots is read on each pass, and each slot is emptied before its stack
                    // goes to m_19983_.
                    for (int i = 0; i < stackHandler.getSlots(); i++) {
                        ItemStack stack = stackHandler.getStackInSlot(i);
                        if (!stack.m_41619_()) {
                            stackHandler.setStackInSlot(i, ItemStack.f_41583_);
                            maid.m_19983_(stack);
                        }
                    }
                }
            });
        } catch (NoClassDefFoundError e) {
            // Curios API not available
            player.m_213846_(Component.m_237115_("message.tlm_emder.ender_clean.desc.4").m_130940_(ChatFormatting.GRAY));
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // One gray line is appended after whatever the superclass adds.
        tooltip.add(Component.m_237115_("item.tlm_ender.ender_clean.desc.1").m_130940_(ChatFormatting.GRAY));
    }
}
