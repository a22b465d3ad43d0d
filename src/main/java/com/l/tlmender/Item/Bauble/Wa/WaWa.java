/*
 * When the maid equips this bauble, it sets a wheel flag on her through an accessor interface and
 * sends two lines to every player: her name followed by a white translated line, then a gray
 * italic narration.
 */
package com.l.tlmender.Item.Bauble.Wa;

import com.github.tartaricacid.touhoulittlemaid.api.bauble.IMaidBauble;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.l.tlmender.api.EntityMaidAccessor;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;

import org.apache.commons.lang3.mutable.MutableFloat;

public class WaWa implements IMaidBauble {
    @Override
    public boolean onInjured(EntityMaid maid, ItemStack stack, DamageSource damageSource, MutableFloat mutableFloat) {
        // Returns true for every hit, whatever the damage source or amount.
        return true;
    }

    @Override
    public void onPutOn(EntityMaid maid, ItemStack itemStack) {
        ((EntityMaidAccessor) maid).tLM_Ender_0_1$setWheel(true);
        // Messages go out only when this flag of the maid's world is false; the wheel flag above
        // is set either way.
        if (!maid.m_9236_().f_46443_) {
            Component maidMessage = maid.m_7755_().m_6881_()
                    .m_7220_(Component.m_237113_(": "))
                    .m_7220_(Component.m_237115_("message.tlm_emder.wa.desc.1").m_130940_(ChatFormatting.WHITE));
            Component narration = Component.m_237115_("message.tlm_emder.wa.desc.2")
                    .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC);
            // Both lines go to the same player list in this order, so the narration always follows
            // the maid's line.
            maid.m_9236_().m_7654_().m_6846_().m_240416_(maidMessage, false);
            maid.m_9236_().m_7654_().m_6846_().m_240416_(narration, false);
        }
    }
}
