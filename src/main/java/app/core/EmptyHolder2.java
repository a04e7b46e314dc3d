package app.core;

/**
 * Declares a class with no members, so instances carry no state.
 */
public class EmptyHolder2 {}
