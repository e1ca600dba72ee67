package unnamed

/**
 * Marks a receiver of a helper's result of type [T]; the members it answers come from the callbacks it also implements.
 */
interface ResultCallback<T>
