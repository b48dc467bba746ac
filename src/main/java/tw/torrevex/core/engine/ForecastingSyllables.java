/*
 * Pairs a list of syllables with a distance and orders such pairs: distance 0 before nonzero, then
 * fewer syllables, then smaller distance.
 */
package tw.torrevex.core.engine;

import java.util.List;

import tw.torrevex.core.Util;

class ForecastingSyllables implements Comparable {
    public final List syllables;
    /**
     * Only a zero distance outranks syllable count; nonzero distances decide only between equal
     * counts.
     */
    public final int distance;

    public ForecastingSyllables(List<String> syllables, int distance) {
        this.syllables = syllables;
        this.distance = distance;
    }

    @Override
    public final int compareTo(Object o) {
        // e.g. {distance 0, 3 syllables} precedes {distance 2, 1 syllable}, and {1, 2 syllables}
        // precedes {3, 2 syllables}.
        ForecastingSyllables other = (ForecastingSyllables) o;
        int distance = this.distance;
        // When both distances are 0 the syllable count decides the order, so the ordering is
        // symmetric for such pairs.
        return distance == 0 && other.distance != 0 ? -1 : (other.distance == 0 && distance != 0 ? 1 : (this.syllables.size() < other.syllables.size() ? -1 : (this.syllables.size() > other.syllables.size() ? 1 : (distance > other.distance ? 1 : (distance < other.distance ? -1 : 0)))));
    }

    @Override
    public final String toString() {
        return "ForecastingSyllables{distance=" + this.distance + ", syllables=" + Util.join(",", this.syllables) + '}';
    }
}
