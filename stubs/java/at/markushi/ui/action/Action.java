// A small replacement for the android-ui library's Action, which no registry serves as a jar: an
// icon given as lines in a unit square.
package at.markushi.ui.action;

public abstract class Action {
    /** x1, y1, x2, y2 of each line, in 0..1; every action has three lines, so one can morph into another. */
    public final float[] lineData;

    protected Action(float... lineData) {
        this.lineData = lineData;
    }
}
