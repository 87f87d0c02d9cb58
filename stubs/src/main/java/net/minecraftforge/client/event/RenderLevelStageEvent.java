// Stand-in for Forge 40 net.minecraftforge.client.event.RenderLevelStageEvent: posted at each stage of drawing the level.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final float partialTick;

    public RenderLevelStageEvent(Stage stage, float partialTick) {
        this.stage = stage;
        this.partialTick = partialTick;
    }

    public Stage getStage() {
        return stage;
    }

    public float getPartialTick() {
        return partialTick;
    }

    public enum Stage {
        AFTER_WEATHER
    }
}
