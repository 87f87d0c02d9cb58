// Stand-in for Minecraft 1.18.2 net.minecraft.commands.Commands: the server's command dispatcher and running a typed command.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.logging.LogUtils;
import net.minecraft.network.chat.TextComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CommandEvent;
import org.slf4j.Logger;

public class Commands {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    // Parses, lets CommandEvent listeners cancel, then runs; errors reach the source as failures.
    public int performCommand(CommandSourceStack source, String command) {
        StringReader reader = new StringReader(command);
        if (reader.canRead() && reader.peek() == '/') {
            reader.skip();
        }
        ParseResults<CommandSourceStack> parse = dispatcher.parse(reader, source);
        CommandEvent event = new CommandEvent(parse);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return 0;
        }
        try {
            return dispatcher.execute(event.getParseResults());
        } catch (CommandSyntaxException e) {
            // Both lines go out as plain red text, where Minecraft sends a styled, clickable
            // context ending in a translated marker.
            source.m_81352_(new TextComponent(e.getRawMessage()));
            int cursor = Math.min(e.getInput().length(), e.getCursor());
            source.m_81352_(new TextComponent((cursor > 10 ? "..." : "")
                    + e.getInput().substring(Math.max(0, cursor - 10)) + "<--[HERE]"));
            return 0;
        } catch (RuntimeException e) {
            LOGGER.error("Command exception: {}", command, e);
            source.m_81352_(new TextComponent("An unexpected error occurred trying to execute that command"));
            return 0;
        }
    }
}
