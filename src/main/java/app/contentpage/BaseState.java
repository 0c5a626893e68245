/*
 * Empty abstract base for DefaultState and ErrorState3; StateCollector casts emitted values to it.
 */
package app.contentpage;

public abstract class BaseState {}
