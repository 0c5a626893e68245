/*
 * Stateless BaseState singleton; without an equals override, comparisons are by identity.
 */
package app.contentpage;

public final class DefaultState extends BaseState {

    public static final DefaultState INSTANCE = new DefaultState();
}
