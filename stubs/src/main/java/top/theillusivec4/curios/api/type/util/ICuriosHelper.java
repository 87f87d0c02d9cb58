// Stand-in for Curios top.theillusivec4.curios.api.type.util.ICuriosHelper: queries over an entity's curio slots.
package top.theillusivec4.curios.api.type.util;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotResult;

import java.util.List;
import java.util.function.Predicate;

public interface ICuriosHelper {
    List<SlotResult> findCurios(LivingEntity livingEntity, Predicate<ItemStack> filter);

    List<SlotResult> findCurios(LivingEntity livingEntity, String identifier);

    boolean equip(LivingEntity livingEntity, String identifier, ItemStack stack);
}
