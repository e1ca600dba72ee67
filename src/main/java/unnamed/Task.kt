package unnamed

/**
 * A unit of work handed to [TaskScheduler].
 */
abstract class Task : Runnable
