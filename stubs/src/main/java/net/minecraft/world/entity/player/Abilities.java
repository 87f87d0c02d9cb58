// Stand-in for Minecraft 1.18.2 net.minecraft.world.entity.player.Abilities: a player's flight, build and damage abilities.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    public boolean f_35935_;
    public boolean f_35936_;
    public boolean f_35937_;
}
