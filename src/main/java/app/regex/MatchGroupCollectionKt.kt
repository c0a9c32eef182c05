package app.regex

/**
 * Looks up a captured group by its name; only collections that support named groups can do this.
 */
public operator fun MatchGroupCollection.get(name: String): MatchGroup? {
    // Collections without name support throw here instead of returning null.
    val namedGroups = this as? MatchNamedGroupCollection
        ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
    return namedGroups.get(name)
}
