package app.navigation

/** The owner of a StackState: the navigator whose push or replace builds it. */
interface LifecycleListener
