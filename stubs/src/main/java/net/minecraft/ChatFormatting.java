// Stand-in for Minecraft 1.18.2 net.minecraft.ChatFormatting: colour and style codes.
package net.minecraft;

public enum ChatFormatting {
    DARK_PURPLE('5', false),
    GRAY('7', false),
    GREEN('a', false),
    RED('c', false),
    OBFUSCATED('k', true),
    ITALIC('o', true),
    RESET('r', false);

    /**
     * Holds no RGB colour, unlike Minecraft's ChatFormatting.
     */
    private final char code;
    private final boolean isFormat;

    ChatFormatting(char code, boolean isFormat) {
        this.code = code;
        this.isFormat = isFormat;
    }

    public boolean isFormat() {
        return isFormat;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
