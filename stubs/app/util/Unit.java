/*
 * Stand-in for the Kotlin Unit type as the Fotoapparat camera library relocated it under app.util:
 * the "no value" result of a finished camera job. (In Kotlin files of package app.util a bare
 * "Unit" now names this class; write kotlin.Unit there for Kotlin's own.)
 */
package app.util;

public final class Unit {

    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }

    @Override
    public String toString() {
        return "Unit";
    }
}
