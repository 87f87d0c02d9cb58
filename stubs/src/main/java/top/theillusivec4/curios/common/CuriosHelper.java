// Stand-in for Curios top.theillusivec4.curios.common.CuriosHelper: registered slot types and each entity's curio slots (by UUID).
package top.theillusivec4.curios.common;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.util.ICuriosHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class CuriosHelper implements ICuriosHelper {
    private static final Map<String, Integer> SLOT_TYPES = new LinkedHashMap<>();
    // Empty slots hold null.
    private static final Map<UUID, Map<String, List<ItemStack>>> SLOTS = new HashMap<>();

    public static void registerSlotType(String identifier, int size) {
        SLOT_TYPES.merge(identifier, size, Math::max);
    }

    private static Map<String, List<ItemStack>> slotsOf(LivingEntity entity) {
        // Slots live in a static map keyed by UUID and outlive the entity, while Curios keeps them
        // in the entity's own capability.
        Map<String, List<ItemStack>> slots = SLOTS.computeIfAbsent(entity.m_142081_(), id -> new LinkedHashMap<>());
        SLOT_TYPES.forEach((identifier, size) -> {
            List<ItemStack> stacks = slots.computeIfAbsent(identifier, id -> new ArrayList<>());
            while (stacks.size() < size) {
                stacks.add(null);
            }
        });
        return slots;
    }

    @Override
    public List<SlotResult> findCurios(LivingEntity livingEntity, Predicate<ItemStack> filter) {
        List<SlotResult> results = new ArrayList<>();
        slotsOf(livingEntity).forEach((identifier, stacks) -> {
            for (int i = 0; i < stacks.size(); i++) {
                ItemStack stack = stacks.get(i);
                if (stack != null && !stack.m_41619_() && filter.test(stack)) {
                    // Each result here carries only the stack, while Curios also gives the slot
                    // context with its index.
                    results.add(new SlotResult(stack));
                }
            }
        });
        return results;
    }

    @Override
    public List<SlotResult> findCurios(LivingEntity livingEntity, String identifier) {
        List<SlotResult> results = new ArrayList<>();
        List<ItemStack> stacks = slotsOf(livingEntity).get(identifier);
        if (stacks != null) {
            for (int i = 0; i < stacks.size(); i++) {
                ItemStack stack = stacks.get(i);
                if (stack != null && !stack.m_41619_()) {
                    results.add(new SlotResult(stack));
                }
            }
        }
        return results;
    }

    // Puts the stack in the first empty slot of that type, if the type exists and the item agrees.
    @Override
    public boolean equip(LivingEntity livingEntity, String identifier, ItemStack stack) {
        List<ItemStack> stacks = slotsOf(livingEntity).get(identifier);
        if (stacks == null || stack == null || stack.m_41619_() || !(stack.m_41720_() instanceof ICurioItem curio)) {
            return false;
        }
        for (int i = 0; i < stacks.size(); i++) {
            ItemStack current = stacks.get(i);
            if (current == null || current.m_41619_()) {
                if (!curio.canEquip(new SlotContext(identifier), stack)) {
                    return false;
                }
                stacks.set(i, stack);
                return true;
            }
        }
        return false;
    }
}
