// Stand-in for Curios top.theillusivec4.curios.Curios: the Curios mod's intake of slot types sent over IMC.
package top.theillusivec4.curios;

import net.minecraftforge.fml.InterModComms;
import top.theillusivec4.curios.api.SlotTypeMessage;
import top.theillusivec4.curios.common.CuriosHelper;

import java.util.stream.Stream;

public final class Curios {
    /**
     * Messages of any other method are dropped here, while Curios also acts on modify_type.
     */
    public static void processIMC(Stream<InterModComms.IMCMessage> messages) {
        messages.filter(message -> SlotTypeMessage.REGISTER_TYPE.equals(message.method()))
                .map(message -> message.messageSupplier().get())
                .filter(SlotTypeMessage.class::isInstance)
                .map(SlotTypeMessage.class::cast)
                .forEach(type -> CuriosHelper.registerSlotType(type.getIdentifier(), type.getSize()));
    }
}
