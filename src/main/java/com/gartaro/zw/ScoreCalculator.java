package com.gartaro.zw;

import java.util.List;

/** Scores a palace: its stars' luck, plus 禄 权 科 and minus 忌 for the flow's transformed stars. */
public class ScoreCalculator {
    private static final int[] TRANSFORM = {3, 2, 2, -3};

    public static int baseScore(List<Star> stars) {
        int score = 0;
        for (Star s : stars) score += s.luck;
        return score;
    }

    public static int transformScore(List<Star> stars, StarTransform transform) {
        int score = 0;
        for (Star s : stars) {
            for (int i = 0; i < 4; i++) {
                if (s.name.equals(transform.stars[i])) score += TRANSFORM[i];
            }
        }
        return score;
    }
}
