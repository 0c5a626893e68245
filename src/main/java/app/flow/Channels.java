/*
 * Three process-wide event channels, made once when the class loads. All are built by
 * FlowBuilders.create with the same first three arguments; only the last argument differs, 7, 7
 * and 6.
 */
package app.flow;

import flows.EventChannel;
import flows.FlowBuilders;

/** Shared event channels. */
public abstract class Channels {
    public static final EventChannel eventChannel = FlowBuilders.create(0, 0, null, 7);
    public static final EventChannel stateChannel = FlowBuilders.create(0, 0, null, 7);
    public static final EventChannel sideEffectChannel = FlowBuilders.create(0, 0, null, 6);
}
