/*
 * Binds this mod's two bauble behaviours to their items through the BaubleManager that Touhou
 * Little Maid hands to bindMaidBauble: the WA item gets WaWa and FLIGHT_BAUBLE gets FlightBauble.
 */
package com.l.tlmender;

import com.github.tartaricacid.touhoulittlemaid.api.ILittleMaid;
import com.github.tartaricacid.touhoulittlemaid.api.LittleMaidExtension;
import com.github.tartaricacid.touhoulittlemaid.item.bauble.BaubleManager;
import com.l.tlmender.Item.Bauble.Flight.FlightBauble;
import com.l.tlmender.Item.Bauble.Wa.WaWa;

@LittleMaidExtension
public class MaidExtension implements ILittleMaid {
    @Override
    public void bindMaidBauble(BaubleManager manager) {
        manager.bind(TLMEnder.WA, new WaWa());
        manager.bind(TLMEnder.FLIGHT_BAUBLE, new FlightBauble());
    }
}
