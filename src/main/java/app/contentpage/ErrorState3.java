/*
 * Stateless BaseState singleton; with no equals override, compare against INSTANCE.
 */
package app.contentpage;

public final class ErrorState3 extends BaseState {

    public static final ErrorState3 INSTANCE = new ErrorState3();
}
