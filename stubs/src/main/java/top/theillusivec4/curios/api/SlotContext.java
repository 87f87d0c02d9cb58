// Stand-in for Curios top.theillusivec4.curios.api.SlotContext: which slot type a curio is in.
package top.theillusivec4.curios.api;

public record SlotContext(String identifier) {
}
