// A small replacement for the android-ui library's BackAction, which no registry serves as a jar:
// an arrow pointing left.
package at.markushi.ui.action;

public class BackAction extends Action {
    public BackAction() {
        super(0.2f, 0.5f, 0.45f, 0.25f,
                0.2f, 0.5f, 0.8f, 0.5f,
                0.2f, 0.5f, 0.45f, 0.75f);
    }
}
