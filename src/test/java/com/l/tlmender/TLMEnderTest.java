/*
 * Runs Example.main once before any test, capturing its console output, and checks that output in
 * two ways. The tests that only call printed look for expected lines in it. The rules tests use
 * the per-test instance fields to probe cases the example skips: other removal reasons, a
 * client-side level, clicks by a stranger or on a non-maid, the tooltip and stack size, and flight
 * with a walk target, a far owner and resting.
 */
package com.l.tlmender;

import static net.minecraft.world.entity.Entity.RemovalReason.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.item.bauble.BaubleManager;
import com.l.tlmender.api.EntityMaidAccessor;

import java.io.*;
import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.Entity.RemovalReason;
import net.minecraft.world.entity.ai.behavior.BlockPosTracker;
import net.minecraft.world.entity.ai.memory.*;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.*;

// 先看示例跑出的结果，再测规则
class TLMEnderTest {
    private static String out;
    /**
     * JUnit Jupiter creates a new instance for each test method by default, so every test gets a
     * fresh level, owner, maid and wa stack.
     */
    private final Level level = new Level(new MinecraftServer(), false);
    private final ServerPlayer owner = new ServerPlayer(level);
    private final EntityMaid maid = Example.maid(level, owner);
    private final ItemStack wa = new ItemStack(TLMEnder.WA.get());

    @BeforeAll
    static void runExample() {
        PrintStream console = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // The redirect must happen before main is called: Example copies System.out into a local
        // as it starts, so a later swap would miss its output.
        System.setOut(new PrintStream(buffer));
        Example.main(null);
        System.setOut(console);
        out = buffer.toString();
    }

    private static void printed(String... lines) {
        // The appended newline means each expected text must end a printed line; the text also
        // serves as the failure message.
        for (String line : lines) {assertTrue(out.contains(line + "\n"), line);}
    }

    @Test
    void start() {
        printed("registered ender_clean: EnderClean, bauble null", "registered wa: Item, bauble WaWa", "registered flight_bauble: Item, bauble FlightBauble");
    }

    @Test
    void wheel() {
        printed("wa on, owner got: Reimu: I adapt. [WHITE]", "wa on, owner got: The wheel turns... [GRAY, ITALIC]",
                "hurt cancelled: true", "killed, alive: true", "in slab, alive: false, MakoraWheel: true", "restored wheel: true");
    }

    @Test
    void wheelRules() {
        // With wa worn, each of these reasons must still remove the maid. For KILLED the health is
        // set to 0 first, whereas the example's maid at full health survives KILLED.
        for (RemovalReason reason : List.of(CHANGED_DIMENSION, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, KILLED)) {
            EntityMaid leaving = Example.maid(level, owner);
            leaving.health = reason == KILLED ? 0 : 1;
            BaubleManager.getBauble(wa).onPutOn(leaving, wa);
            leaving.m_142687_(reason);
            assertFalse(leaving.m_6084_(), reason.name());
        }
        maid.m_142687_(KILLED);
        assertFalse(maid.m_6084_());
        // A client-side level with no server: loading an empty tag must leave the wheel flag set,
        // and on the client KILLED still removes the maid.
        EntityMaid client = new EntityMaid(new Level(null, true));
        BaubleManager.getBauble(wa).onPutOn(client, wa);
        client.m_7378_(new CompoundTag());
        assertTrue(((EntityMaidAccessor) client).tLM_Ender_0_1$getWheel());
        client.m_142687_(KILLED);
        assertFalse(client.m_6084_());
    }

    @Test
    void enderClean() {
        printed("owner clicks: true", "dropped sword, helmet, ring: true", "owner got: Max health: 20.0 [GREEN], GUI: true, cooldown 60",
                "stranger clicks: false", "asleep, owner got: Her GUI can't open [YELLOW]");
    }

    @Test
    void enderCleanRules() {
        Item enderClean = TLMEnder.ENDER_CLEAN.get();
        // Even with wa in the offhand, neither a stranger's click nor a click on a non-maid
        // succeeds, and neither leaves any drops or messages.
        maid.m_8061_(EquipmentSlot.OFFHAND, wa);
        ServerPlayer stranger = new ServerPlayer(level);
        assertFalse(enderClean.onLeftClickEntity(wa, stranger, maid));
        assertFalse(enderClean.onLeftClickEntity(wa, owner, stranger));
        assertTrue(level.drops.isEmpty() && stranger.messages.isEmpty() && owner.messages.isEmpty());
        List<Component> tooltip = new ArrayList<>();
        enderClean.m_7373_(wa, level, tooltip, null);
        assertEquals(List.of("Left-click your maid to strip her gear [GRAY]"), tooltip.stream().map(Example::show).toList());
        assertEquals(1, enderClean.getMaxStackSize());
    }

    @Test
    void flight() {
        printed("MaidFlightMoveControl, no bauble, flying: false", "owner 10 off: velocity (5.00, 0.00, 0.00), yaw -30.0",
                "ranged: radius 40.0, velocity (-2.09, 0.19, 0.00)", "cleared: radius 16.0 after 32 ticks");
    }

    @Test
    void flightRules() {
        // An enemy straight above at y 10, plus a walk target and a navigation move to x 9. After
        // one tick the walk target memory must be gone, m_26572_ must be false and the vertical
        // velocity must be positive.
        LivingEntity enemy = new LivingEntity(level);
        enemy.setPos(0, 10, 0);
        maid.m_6274_().setMemory(MemoryModuleType.f_26372_, enemy);
        maid.m_6274_().setMemory(MemoryModuleType.f_26370_, new WalkTarget(new BlockPosTracker(new BlockPos(9, 0, 0))));
        maid.m_21573_().moveTo(9, 0, 0, 1);
        Example.tick(maid);
        assertTrue(maid.m_6274_().m_21952_(MemoryModuleType.f_26370_).isEmpty());
        assertFalse(maid.m_21573_().m_26572_());
        assertTrue(maid.m_20184_().f_82480_ > 0);

        // With the owner 30 blocks along x, one tick must bring the maid's checked coordinate to
        // 30.0.
        EntityMaid far = Example.maid(level, owner);
        owner.setPos(30, 0, 0);
        Example.tick(far);
        assertEquals(30.0, far.m_20185_());

        // In the resting activity, after m_20242_(true), one tick must leave the maid not flying
        // and isNoGravity false.
        far.m_6274_().setActiveActivityIfPossible(Activity.f_37982_);
        far.m_20242_(true);
        Example.tick(far);
        assertFalse(((EntityMaidAccessor) far).tLM_Ender_0_1$isFlying());
        assertFalse(far.isNoGravity());
    }
}
