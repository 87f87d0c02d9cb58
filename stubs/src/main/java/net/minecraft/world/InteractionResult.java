// Stand-in for Minecraft 1.18.2 net.minecraft.world.InteractionResult: outcome of a use/interaction.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    PASS,
    FAIL
}
