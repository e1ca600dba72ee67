package unnamed

/**
 * The builder type [StubHolder.getBuilder] declares; StubHolder never hands one out.
 */
class StubBuilder
