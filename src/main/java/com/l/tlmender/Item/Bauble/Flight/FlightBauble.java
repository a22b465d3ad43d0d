/*
 * Keeps a per-maid flag, exposed through the EntityMaidAccessor interface, in step with whether
 * this bauble is worn: every tick while worn sets it, and taking the bauble off clears it.
 */
package com.l.tlmender.Item.Bauble.Flight;

import com.github.tartaricacid.touhoulittlemaid.api.bauble.IMaidBauble;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.l.tlmender.api.EntityMaidAccessor;

import net.minecraft.world.item.ItemStack;

public class FlightBauble implements IMaidBauble {
    //每刻都置位，重进世界后也能恢复
    @Override
    public void onTick(EntityMaid maid, ItemStack stack) {
        ((EntityMaidAccessor) maid).tLM_Ender_0_1$setHasFlightBauble(true);
    }

    @Override
    public void onTakeOff(EntityMaid maid, ItemStack stack) {
        ((EntityMaidAccessor) maid).tLM_Ender_0_1$setHasFlightBauble(false);
    }
}
