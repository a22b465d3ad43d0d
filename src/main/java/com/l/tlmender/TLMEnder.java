/*
 * Forge entry point that owns the mod id and a deferred item registry for three items;
 * constructing the mod attaches that registry to the mod event bus so the items get registered.
 */
package com.l.tlmender;

import com.l.tlmender.Item.EnderClean;

import net.minecraft.world.item.Item;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(TLMEnder.MOD_ID)
public class TLMEnder {
    public static final String MOD_ID = "tlm_ender";
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);

    public static final RegistryObject<Item> ENDER_CLEAN = ITEMS.register("ender_clean", () -> new EnderClean(new Item.Properties()));
    //车轮
    public static final RegistryObject<Item> WA = ITEMS.register("wa", () -> new Item(new Item.Properties()));
    /**
     * This item and WA are plain Items; what they do while worn comes from the bauble handlers
     * bound in MaidExtension.
     */
    public static final RegistryObject<Item> FLIGHT_BAUBLE = ITEMS.register("flight_bauble", () -> new Item(new Item.Properties()));

    public TLMEnder() {
        ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
