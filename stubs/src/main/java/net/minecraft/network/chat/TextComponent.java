// Stand-in for Minecraft 1.18.2 net.minecraft.network.chat.TextComponent: literal text.
package net.minecraft.network.chat;

public class TextComponent extends BaseComponent {
    private final String text;

    public TextComponent(String text) {
        this.text = text;
    }

    /**
     * Unlike the game, this leaves out the text of any appended sibling components.
     */
    @Override
    public String getString() {
        return text;
    }
}
