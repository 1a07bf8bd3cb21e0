/*
 * Holds the six values of one challenge row. They are set once through the constructor and read
 * back only through getters, since there are no setters. progress and goal are separate ints, and
 * toGo is stored as given; the class never computes it from them.
 */
package app.fragments;

import android.graphics.drawable.Drawable;

/**
 * One challenge row for ChallengeAdapter: flag and check images, progress towards the goal, title
 * and the progress text.
 */
public class ChallengeItem {
    private Drawable flagImage;
    private Drawable checkImage;
    private int progress;
    private int goal;
    private String title;
    private String toGo;

    public ChallengeItem(Drawable flagImage, Drawable checkImage, int progress, int goal, String title, String toGo) {
        this.flagImage = flagImage;
        this.checkImage = checkImage;
        this.progress = progress;
        this.goal = goal;
        this.title = title;
        this.toGo = toGo;
    }

    public Drawable getFlagImage() {
        return flagImage;
    }

    public Drawable getCheckImage() {
        return checkImage;
    }

    public int getProgress() {
        return progress;
    }

    public int getGoal() {
        return goal;
    }

    public String getTitle() {
        return title;
    }

    public String getToGo() {
        return toGo;
    }
}
