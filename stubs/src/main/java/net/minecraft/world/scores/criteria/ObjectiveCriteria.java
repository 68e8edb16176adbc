// Stand-in for ObjectiveCriteria (Minecraft 1.21.1): not the real code.
package net.minecraft.world.scores.criteria;

public class ObjectiveCriteria {
    public static final ObjectiveCriteria DUMMY = new ObjectiveCriteria("dummy");
    protected ObjectiveCriteria(String name) {}

    public enum RenderType { INTEGER }
}
