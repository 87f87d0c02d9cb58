// Stand-in for Minecraft 1.18.2 net.minecraft.network.syncher.EntityDataSerializers: the serializers in use.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    public static final EntityDataSerializer<Byte> f_135027_ = value -> value;
    public static final EntityDataSerializer<Integer> f_135028_ = value -> value;
    public static final EntityDataSerializer<Float> f_135029_ = value -> value;
}
