package unnamed;

/**
 * Gives a channel, creates a value from a context, and binds that value to a node.
 */
public interface ContentSlot {
    SlotChannel getChannel();

    Object createValue(SlotContext focus);

    void bind(SlotNode node, Object value);
}
