/*
 * Mod entry point. The constructor registers a server-side config spec and subscribes this
 * instance to the NeoForge game event bus, so the three annotated handlers tie the mod into the
 * server lifecycle. Command registration hands the dispatcher to CaldaTecCommands, and HomeStorage
 * is told when a server starts and after it has stopped, which brackets all command use of stored
 * homes.
 */
package com.caldatec;

import com.caldatec.command.CaldaTecCommands;
import com.caldatec.config.CaldaTecConfig;
import com.caldatec.data.HomeStorage;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

import org.slf4j.Logger;

@Mod(CaldaTec.MODID)
public class CaldaTec {

    public static final String MODID = "caldatec";

    public static final Logger LOGGER = LogUtils.getLogger();

    public CaldaTec(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.SERVER, CaldaTecConfig.SPEC);
        // Registering the instance rather than the class is what lets the non-static
        // @SubscribeEvent methods below receive game events.
        NeoForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        CaldaTecCommands.register(event.getDispatcher());
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        HomeStorage.onServerStarting(event.getServer());
    }

    @SubscribeEvent
    public void onServerStopped(ServerStoppedEvent event) {
        HomeStorage.onServerStopped();
    }
}
