package com.gartaro.zw;

import java.util.List;

/** Scores a palace: its stars' luck, plus 禄 权 科 and minus 忌 for the flow's transformed stars. */
public class ScoreCalculator {

    // What a transformed star adds to its palace, in the order 化禄, 化权, 化科, 化忌.
    private static final int[] TRANSFORM_SCORES = {3, 2, 2, -3};

    /**
     * This is the plain sum of every star's luck, so an empty palace scores 0.
     */
    public static int baseScore(List<Star> stars) {
        int score = 0;
        for (Star star : stars) {
            score += star.luck;
        }
        return score;
    }

    public static int transformScore(List<Star> stars, StarTransform transform) {
        int score = 0;
        for (Star star : stars) {
            for (int i = 0; i < transform.stars.length; i++) {
                // i is the slot in the transform. A star holding two slots scores both, so
                // TRANSFORM_SCORES must follow the stars array's order.
                if (star.name.equals(transform.stars[i])) {
                    score += TRANSFORM_SCORES[i];
                }
            }
        }
        return score;
    }
}
