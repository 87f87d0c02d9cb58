// Stand-in for Minecraft 1.18.2 net.minecraft.client.resources.language.I18n: client-side lookup in the en_us lang files.
package net.minecraft.client.resources.language;

import net.minecraft.network.chat.TranslatableComponent;

public class I18n {
    public static boolean m_118936_(String key) {
        return TranslatableComponent.translation(key) != null;
    }
}
