/*
 * Declares two Curios slot types by sending one inter-mod message per id to Curios. Each slot
 * holds one item and has an icon in the mod's namespace.
 */
package net.obrotia.jiemiexinsheng.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.InterModComms;

import top.theillusivec4.curios.api.SlotTypeMessage;

/**
 * Registers the mod's custom Curios slot types.
 * 注册 mod 自定义的饰品栏位。
 */
public final class ModCurios {

    public static final String SLOT_BEYOND_PATH = "beyond_path";
    public static final String SLOT_NEWBORN_SPROUT = "newborn_sprout";

    private ModCurios() {}

    public static void register() {
        registerSlot(SLOT_BEYOND_PATH, "slot/beyond_path");
        registerSlot(SLOT_NEWBORN_SPROUT, "slot/newborn_sprout");
    }

    /**
     * Passing builder::build as a supplier means Curios builds the message object itself when it
     * reads its queue. The icon path is a texture id, not a file path.
     */
    private static void registerSlot(String id, String iconPath) {
        SlotTypeMessage.Builder builder = new SlotTypeMessage.Builder(id)
                .size(1)
                .icon(new ResourceLocation("jiemiexinsheng", iconPath));
        InterModComms.sendTo("curios", "register_type", builder::build);
    }
}
