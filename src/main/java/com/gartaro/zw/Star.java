package com.gartaro.zw;

/** A star in a palace; luck is what it adds to (or takes from) the palace's score. */
public class Star {
    /**
     * Matched by exact string against StarTransform's table, so spellings must agree.
     */
    final String name;
    final int luck;

    Star(String name, int luck) {
        this.name = name;
        this.luck = luck;
    }
}
